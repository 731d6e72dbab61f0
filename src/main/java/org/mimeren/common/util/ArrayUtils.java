/*
 * Null-tolerant checks. A null text or array counts as empty, and isEqual treats two nulls as
 * equal.
 */
package org.mimeren.common.util;

public class ArrayUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}

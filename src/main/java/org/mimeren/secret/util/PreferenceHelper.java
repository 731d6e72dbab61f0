/*
 * Static helpers that read and write values in the private SharedPreferences file named "data",
 * fetching it from the given context on each call and saving with commit, which writes
 * synchronously. Writers other than toggleBoolean return the value held before the write.
 */
package org.mimeren.secret.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

public class PreferenceHelper {
    public static int incrementInt(Context context, String key) {
        int value = 0;
        SharedPreferences sp = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        if (sp != null) {
            // Returns the count before the increment, so a missing key stores 1 and returns 0.
            value = sp.getInt(key, 0);
            sp.edit().putInt(key, value + 1).commit();
        }
        return value;
    }

    public static int getInt(Context context, String key) {
        int value = 0;
        SharedPreferences sp = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        if (sp != null) {
            value = sp.getInt(key, 0);
        }
        return value;
    }


    public static int setInt(Context context, String key, int value) {
        // The new value is returned only if no preferences object is obtained; otherwise a missing
        // key reads as 0.
        int oldValue = value;
        SharedPreferences sp = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        if (sp != null) {
            oldValue = sp.getInt(key, 0);
            sp.edit().putInt(key, value).commit();
        }
        return oldValue;
    }


    /**
     * Returns the previous value, false when absent.
     */
    public static boolean setBoolean(Context context, String key, boolean value) {
        boolean oldValue = value;
        SharedPreferences sp = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        if (sp != null) {
            oldValue = sp.getBoolean(key, false);
            sp.edit().putBoolean(key, value).commit();
        }
        return oldValue;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        boolean value = defaultValue;
        SharedPreferences sp = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        if (sp != null) {
            value = sp.getBoolean(key, defaultValue);
        }
        return value;
    }

    public static String getString(Context context, String key,
                                   String defaultValue) {
        String value = defaultValue;
        SharedPreferences sp = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        if (sp != null) {
            value = sp.getString(key, defaultValue);
        }
        return value;
    }

    public static String putString(Context context, String key, String value) {
        String old = value;
        SharedPreferences sp = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        if (sp != null) {
            // The new value doubles as the default, so a missing key returns the value just
            // written.
            old = sp.getString(key, value);
            // A null or empty value removes the key instead of storing an empty string.
            if (!TextUtils.isEmpty(value)) {
                sp.edit().putString(key, value).commit();
            } else {
                sp.edit().remove(key).commit();
            }
        }
        return old;
    }

    public static boolean toggleBoolean(Context context, String key, boolean defaultValue) {
        boolean value = defaultValue;
        SharedPreferences sp = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        if (sp != null) {
            boolean old = sp.getBoolean(key, defaultValue);
            sp.edit().putBoolean(key, !old).commit();
            // Returns the stored value after the flip: with default true and no key, false is
            // written and returned.
            value = sp.getBoolean(key, defaultValue);
        }
        return value;
    }

    public static boolean isActivityAlive(Activity host) {
        // isDestroyed exists only from API 17, so older versions check just finishing and
        // restricted, and the short circuit keeps isDestroyed from being called there.
        return host != null && !host.isFinishing() && !host.isRestricted() && (Build.VERSION.SDK_INT < 17 || !host.isDestroyed());
    }
}

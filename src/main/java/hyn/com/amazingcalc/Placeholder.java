/*
 * Declares an empty package-private class with no members or behavior.
 */
package hyn.com.amazingcalc;

class Placeholder {
}

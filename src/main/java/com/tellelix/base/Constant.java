/*
 * Holds the version string and a shared, reassignable commenKey value.
 */
package com.tellelix.base;

public class Constant {
    public static final String VERSION = "3.0.0";
    public static String commenKey = "YOUR_COMMON_KEY";
}

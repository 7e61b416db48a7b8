/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the compat settings the vendor's server hands the engine; none are handed here, so each key answers its default. */
package com.netease.lava.nertc.compat;

public class Compat {
    public static boolean contains(int key) { return false; }
    public static boolean adaptBoolean(int key, boolean defaultValue) { return defaultValue; }
    public static int adaptInt(int key, int defaultValue) { return defaultValue; }
    public static String adaptString(int key, String defaultValue) { return defaultValue; }
}

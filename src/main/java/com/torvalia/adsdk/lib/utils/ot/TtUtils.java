package com.torvalia.adsdk.lib.utils.ot;

/**
 * Names of the inner module's classes: the module names its classes after the built-in ones they
 * replace.
 */
public class TtUtils {

    public static String getContent(String name) {
        return name;
    }
}

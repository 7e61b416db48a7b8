/*
 * Integer constants for two language choices, ZH as 0 and EN as 1.
 */
package com.hpplay.common.control;

public class Language {
    public static final int ZH = 0;
    public static final int EN = 1;
}

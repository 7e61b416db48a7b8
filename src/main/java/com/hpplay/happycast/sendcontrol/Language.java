/*
 * Holds int codes for the language choices: 0 for Chinese and 1 for English.
 */
package com.hpplay.happycast.sendcontrol;

public class Language {
    public static final int ZH = 0;// chinese;
    public static final int EN = 1;// english
}

/*
 * Integer codes for the two supported interface languages.
 */
package com.hpplay.dongle.common.bean;

public class Language {
    public static final int ZH = 0;//中文
    public static final int EN = 1;//英文
}

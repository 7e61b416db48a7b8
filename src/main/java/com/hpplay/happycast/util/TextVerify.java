package com.hpplay.happycast.util;

import java.util.regex.Pattern;

/**
 * Checks of text that the user types into forms.
 */
public class TextVerify {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }
}

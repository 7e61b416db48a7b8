package com.hpplay.happycast.localmusicplayer.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * Pinyin of a title for sorting the local music library: Chinese characters become their Latin
 * pinyin (without tones), other text stays as it is.
 */
public class PingyinHelper {

    private static Transliterator sHanLatin;

    public static synchronized String getPingYin(String text) {
        if (TextUtils.isEmpty(text)) {
            return " ";
        }
        if (sHanLatin == null) {
            sHanLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return sHanLatin.transliterate(text);
    }
}

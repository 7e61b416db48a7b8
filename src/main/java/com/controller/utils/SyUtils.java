package com.controller.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.draletro.play.api.PlayQualityLevel;

import java.util.regex.Pattern;

/**
 * Screen and text helpers of the game pad.
 */
public class SyUtils {
    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");

    /** The real (full) screen size of the activity's display. */
    public static DisplayMetrics getSystemUi(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /** The longer side of the screen: the width in landscape, where the pad plays. */
    public static int getResolutionWidth(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return Math.max(m.widthPixels, m.heightPixels);
    }

    /** The shorter side of the screen: the height in landscape. */
    public static int getResolutionHeight(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return Math.min(m.widthPixels, m.heightPixels);
    }

    /** height over width of a quality's video, e.g. 720/1280 = 0.5625 for 720p. */
    public static double getAspectRatio(PlayQualityLevel level) {
        int[] size = level.toResolution();
        return size[1] / (double) size[0];
    }

    /** The text without spaces, tabs or line breaks; null stays null. */
    public static String replaceBlank(String text) {
        return text == null ? null : BLANK.matcher(text).replaceAll("");
    }
}

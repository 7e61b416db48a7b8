/*
 * Reports whether an activity is the platform's ProjectionMusicPlayerActivity or a subclass; null
 * gives false.
 */
package com.hpplay.jaltalor;

import android.app.Activity;

import com.jaltalor.platform.flavor.projection.ui.ProjectionMusicPlayerActivity;

public class Utils {

    public static boolean isPlayerActivity(Activity activity) {
        return activity instanceof ProjectionMusicPlayerActivity;
    }
}

/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): how the authorization page opens, closes and is laid out. */
package com.mob.secverify.login.impl.ctcc;

import android.content.pm.ActivityInfo;

public class CtccAuthPageConfig {
    /** The default page: kept in the given orientation, with the plain system exit animation. */
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public boolean backgroundClickClose;
    public boolean keepSystemBarBackground;
    public int exitEnterAnim;
    public int exitExitAnim;
    public boolean translateAnim;
    public boolean rightTranslateAnim;
    public boolean bottomTranslateAnim;
    public boolean zoomAnim;
    public boolean fadeAnim;

    public boolean isBackgroundClickClose() {
        return backgroundClickClose;
    }

    public boolean keepsSystemBarBackground() {
        return keepSystemBarBackground;
    }

    public boolean hasCustomExitAnim() {
        return exitEnterAnim != 0 || exitExitAnim != 0;
    }

    public int getExitEnterAnim() {
        return exitEnterAnim;
    }

    public int getExitExitAnim() {
        return exitExitAnim;
    }

    public boolean isTranslateAnim() {
        return translateAnim;
    }

    public boolean isRightTranslateAnim() {
        return rightTranslateAnim;
    }

    public boolean isBottomTranslateAnim() {
        return bottomTranslateAnim;
    }

    public boolean isZoomAnim() {
        return zoomAnim;
    }

    public boolean isFadeAnim() {
        return fadeAnim;
    }
}

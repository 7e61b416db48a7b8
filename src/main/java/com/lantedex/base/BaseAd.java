/*
 * Shared base for ads: a status field with named stages from loadStart (0) to closed (8), and
 * dp/pixel conversions that use the system display density.
 */
package com.lantedex.base;

import android.content.res.Resources;

public class BaseAd {

    public int status;

    public final static int loadStart = 0;
    public final static int loadSucc = 1;
    public final static int loadFail = 2;
    public final static int cacheSucc = 3;
    public final static int cacheFail = 4;
    public final static int showStart = 5;
    public final static int showSucc = 6;
    public final static int showFail = 7;
    public final static int closed = 8;

    /**
     * Adds 0.5 before truncating in order to round. For example, 10 dp at density 2.75 gives 27.5
     * + 0.5 = 28.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * px --> dp
     *
     * @param px pixel value
     * @return int dp value
     */
    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

package com.bytedance.sdk.commonsdk.biz.proguard.popup2;

import android.content.Context;

/**
 * The playback speed rights popup of the players; see {@link BuySpeedRightsPopupWindow}.
 */
public class o extends BuySpeedRightsPopupWindow {

    public o(Context context) {
        super(context);
    }

    /** Dims the page behind the popup to the given alpha. */
    public void h(float alpha) {
        setWindowAlpha(alpha);
    }
}

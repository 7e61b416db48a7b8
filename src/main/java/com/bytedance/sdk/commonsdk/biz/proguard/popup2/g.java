package com.bytedance.sdk.commonsdk.biz.proguard.popup2;

import android.content.Context;

/**
 * The film VIP purchase popup of the free-watch page; see {@link BuyLeboMovieVipPopupWindow}.
 */
public class g extends BuyLeboMovieVipPopupWindow {

    public g(Context context) {
        super(context);
    }

    /** Dims the page behind the popup to the given alpha. */
    public void h(float alpha) {
        setWindowAlpha(alpha);
    }
}

package com.torvalia.adsdk.lib.helper.interfaces;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalia.ptgapi.component.reward.PtgRoundRectImageView;

/**
 * What the interstitial screen offers the interstitial logic: the layout for an orientation, the
 * views to fill, and going back.
 */
public interface InteractionCallback {
    /**
     * @param advertOrientation 1 portrait, 2 landscape
     */
    void setContentView(int advertOrientation);

    void backPressed();

    LinearLayout getRootAdvertLayout();

    FrameLayout getAdvertLayout();

    ImageView getAdvertIv();

    ImageView getAdvertCloseIv();

    LinearLayout getAdvertBarLayout();

    PtgRoundRectImageView getAdvertLogoIv();

    TextView getAdvertTitleTv();
}

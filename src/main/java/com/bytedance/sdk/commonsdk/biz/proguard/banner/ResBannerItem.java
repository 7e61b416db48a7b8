/*
 * A banner entry whose image source is an Android drawable resource id.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.banner;

import androidx.annotation.DrawableRes;

public class ResBannerItem extends BaseBannerItem {

    @DrawableRes
    private int resId;

    public ResBannerItem(@DrawableRes int resId) {
        this.resId = resId;
    }

    /**
     * Narrows the return type from Object to Integer and autoboxes the stored int, so callers can
     * tell resource entries apart from other source types.
     */
    @Override
    public Integer getXBannerUrl() {
        return resId;
    }
}

/*
 * Abstract base for banner entries: the title is always null here, and subclasses supply only the
 * image source.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.banner;

public abstract class BaseBannerItem implements BannerItem {
    @Override
    public String getXBannerTitle() {
        return null;
    }
}

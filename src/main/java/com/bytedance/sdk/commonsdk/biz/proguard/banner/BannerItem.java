/*
 * Defines one banner entry as a title string and an image source typed as Object, so each
 * implementation picks its own source type.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.banner;

public interface BannerItem {

    String getXBannerTitle();

    Object getXBannerUrl();
}

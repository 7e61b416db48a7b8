package com.bytedance.sdk.commonsdk.biz.proguard.banner;

/**
 * 轮播图的一项：标题与图片地址（或资源）。
 */
public interface a {
    String getXBannerTitle();

    Object getXBannerUrl();
}

package com.bytedance.sdk.commonsdk.biz.proguard.ad;

import com.hpplay.advertisement.AdDataReport;

/**
 * 广告事件上报；每次调用带广告类型，交给 {@link AdDataReport} 上报。
 * 类型在加载前（{@link #f}）记录，之后的事件沿用该次加载的类型。
 */
public class a {
    public static final a a = new a();

    private a() {
    }

    /** 视频播放完成 */
    public void a(String type) {
        AdDataReport.INSTANCE.adPlayComplete();
    }

    /** 点击广告 */
    public void b(String type) {
        AdDataReport.INSTANCE.clickAd();
    }

    /** 获得奖励 */
    public void d(String type) {
        AdDataReport.INSTANCE.getReward();
    }

    /** 加载结果，status 1 成功 0 失败 */
    public void e(int status, String errorCode, String errorMsg, String type) {
        AdDataReport.INSTANCE.loadAdAfter(status, errorCode, errorMsg);
    }

    /** 开始加载 */
    public void f(String type) {
        AdDataReport.INSTANCE.loadAdBefore(type);
    }

    /** 展示广告 */
    public void g(String type) {
        AdDataReport.INSTANCE.showAd();
    }

    /** 展示或播放出错 */
    public void h(String errorCode, String errorMsg, String type) {
        AdDataReport.INSTANCE.showAdError(errorCode, errorMsg);
    }

    /** 跳过广告 */
    public void i(String type) {
        AdDataReport.INSTANCE.skippedAd();
    }
}

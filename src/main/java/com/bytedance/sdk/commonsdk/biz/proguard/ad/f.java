package com.bytedance.sdk.commonsdk.biz.proguard.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.lantedex.api.bean.UMTSplashAd;
import com.lantedex.api.bean.UMTSplashAdListener;

/**
 * 开屏广告入口，交给 {@link SplashAdHelper}。
 */
public class f {
    private static final f INSTANCE = new f();

    public static f b() {
        return INSTANCE;
    }

    /** 释放 */
    public void a() {
        SplashAdHelper.getInstance().destroy();
    }

    /** 初始化广告SDK */
    public void c() {
        SplashAdHelper.getInstance().init();
    }

    /** 加载 */
    public void d() {
        SplashAdHelper.getInstance().loadAd();
    }

    /** 预加载 */
    public void e(Activity activity, UMTSplashAdListener listener) {
        SplashAdHelper.getInstance().preLoad(activity, listener);
    }

    /** 展示 */
    public void f(ViewGroup container, UMTSplashAd splashAd) {
        SplashAdHelper.getInstance().showAd(container, splashAd);
    }
}

/*
 * Wraps a splash ad SDK in a process-wide singleton whose calls must run in order. init starts the
 * ad SDK, and preLoad builds screen-sized request parameters and keeps the listener. loadAd
 * creates and loads the ad from those stored values, showAd attaches it to a container, and
 * destroy releases it. The listener, parameters and ad object live in fields shared by these
 * calls.
 */
package com.hpplay.advertisement;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import com.bytedance.sdk.commonsdk.biz.proguard.ad.ScreenUtils2;
import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkInitializer;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.zaltelio.adtype.splash.api.UMNSplashAd;
import com.zaltelio.adtype.splash.api.UMNSplashListener;
import com.zaltelio.adtype.splash.api.UMNSplashParams;

public class SplashAdHelper {
    private static final String TAG = "SplashAdHelper";
    private static SplashAdHelper instance;
    private UMNSplashListener splashListener;
    private UMNSplashParams umnSplashParams;
    private UMNSplashAd ubixSplashAd;

    /**
     * Creation runs under the class lock, so concurrent first calls get one shared instance.
     */
    public static SplashAdHelper getInstance() {
        synchronized (SplashAdHelper.class) {
            if (instance == null) {
                instance = new SplashAdHelper();
            }
            return instance;
        }
    }

    private SplashAdHelper() {
    }

    public void init() {
        LePlayLog.i(TAG, "init");
        AdSdkInitializer.init(Utils.getContext());
    }

    /**
     * 提前预加载广告请求参数
     */
    public void preLoad(Activity activity, UMNSplashListener splashListener) {
        // When the ad SDK reports it is not initialized, this returns without storing anything.
        // The listener and parameters then keep their previous values, which are null on first
        // use.
        if(!AdSdkInitializer.initialized){
            LePlayLog.online(TAG, "ttad not init+++++");
            return;
        }
        LePlayLog.i(TAG, "preLoad");
        this.splashListener = splashListener;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getRealMetrics(displayMetrics);
        float widthDp = ScreenUtils2.getScreenWidthDp(activity);
        // The request height is 4.3/5 of the ScreenUtils2.px2dp value of the screen height. For
        // example, 800 gives 688, which is truncated to int when passed to the builder.
        float heightDp = ScreenUtils2.px2dp(activity, ScreenUtils2.getScreenHeight(activity)) * 4.3f / 5;
        UMNSplashParams umnSplashParams = new UMNSplashParams.Builder().setSlotId("15011119")
                .setSplashHeight((int) heightDp).setSplashWidth((int) widthDp).build();
        LePlayLog.i(TAG, "广告请求尺寸参数: heightDp " + umnSplashParams.height + " widthDp " + widthDp + " RealH: " + heightDp);
        this.umnSplashParams = umnSplashParams;
    }

    /**
     * 加载广告
     */
    public void loadAd(Activity activity) {
        LePlayLog.i(TAG, "loadAd");
        // Each call creates a new ad object from the parameters and listener that preLoad stored.
        ubixSplashAd = new UMNSplashAd(activity, umnSplashParams, splashListener);
        ubixSplashAd.loadAd();
    }

    /**
     * 显示广告
     */
    public void showAd(ViewGroup splashView) {
        LePlayLog.i(TAG, "showAd");
        if (ubixSplashAd != null) {
            ubixSplashAd.show(splashView);
        }
    }

    /**
     * 销毁广告
     */
    public void destroy(){
        LePlayLog.i(TAG, "destroy");
        if(ubixSplashAd != null){
            ubixSplashAd.destroy();
        }
    }
}

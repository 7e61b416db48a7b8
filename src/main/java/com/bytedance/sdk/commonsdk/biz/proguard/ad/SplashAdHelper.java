/*
 * Drives a splash ad through the UMT SDK using one shared instance. init() starts the SDK through
 * AdSdkInitializer. preLoad() needs the SDK initialized; it stores the Activity and listener and
 * builds a slot config sized from the screen. loadAd() then uses that stored state to request the
 * ad, and results go to the stored listener. showAd() attaches a given ad to a container and keeps
 * it so that destroy() can release it along with the listener and the Activity reference.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.lantedex.UMTSDK;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.UMTSplashAd;
import com.lantedex.api.bean.UMTSplashAdListener;

import java.lang.ref.WeakReference;

/**
 * 开屏广告相关操作
 */
public class SplashAdHelper {

    private static final String TAG = "SplashAdHelper";
    private UMTSplashAd splashAd;
    private UMTAdConfig adConfig;

    private UMTSplashAdListener listener;

    /**
     * Held weakly so that this long-lived singleton does not keep a finished Activity alive.
     * loadAd() treats a null reference as preLoad() not having stored one.
     */
    private WeakReference<Activity> activityRef;

    private static SplashAdHelper instance;
    /**
     * Creates the shared instance lazily under the class lock, so concurrent first calls get one
     * object.
     */
    public static SplashAdHelper getInstance() {
        synchronized (SplashAdHelper.class) {
            if (instance == null) {
                instance = new SplashAdHelper();
            }
        }
        return instance;
    }

    /**
     * 构造函数
     */
    private SplashAdHelper() {

    }

    /**
     * Releases the last shown ad and drops the listener and Activity, so loadAd() skips until
     * preLoad() runs again.
     */
    public void destroy() {
        LePlayLog.i(TAG, "destroy");

        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        listener = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * 初始化广告SDK
     */
    public void init() {
        LePlayLog.i(TAG, "init");
        AdSdkInitializer.init(Utils.getContext());
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // 记录执行加载广告操作
        LePlayLog.i(TAG, "loadAd");
        // 检查预加载条件
        if (activityRef == null) {
            // 记录开屏预加载条件未满足
            LePlayLog.i(TAG, "loadAd: not preloaded (ad sdk not init), skip");
            return;
        }
        // The Activity may already have been collected. Only its application context is handed to
        // the loader.
        Context context = activityRef.get();
        if (context == null) {
            // 记录活动为空
            LePlayLog.i(TAG, "activity is null");
            return;
        }
        // 创建广告加载器并执行开屏广告加载
        UMTSDK.createAdLoader().loadSplashAd(context.getApplicationContext(), adConfig, listener);
    }

    /**
     * 预加载广告
     */
    public void preLoad(Activity activity, UMTSplashAdListener listener) {
        // 先检查广告SDK是否初始化
        if (!AdSdkInitializer.initialized) {
            // 记录广告SDK未初始化
            LePlayLog.online(TAG, "ttad not init+++++");
            // Returns without storing anything, so loadAd() uses only what an earlier successful
            // preLoad() stored, or skips.
            return;
        }
        LePlayLog.i(TAG, "preLoad");
        this.listener = listener;
        activityRef = new WeakReference<>(activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

        float widthDp = ScreenUtils2.getScreenWidthDp(activity);
        // 广告高度取屏幕高度(dp)的 4.3/5
        float heightDp = ScreenUtils2.px2dp(activity, ScreenUtils2.getScreenHeight(activity)) * 4.3f / 5.0f;
        // Both sizes are truncated to ints. Example: if px2dp returns 800 dp for the screen
        // height, the height is 800 * 4.3 / 5 = 688.
        adConfig = new UMTAdConfig.Builder()
                .setSlotId(AdSdkConfig.SPLASH_AD_ID)
                .setHeight((int) heightDp)
                .setWidth((int) widthDp)
                .fetchAdTimeOut(AdSdkConfig.TIMEOUT_MS)
                .build();


        LePlayLog.i(TAG, "广告请求尺寸参数: heightDp " +
                heightDp + " widthDp " + widthDp +
                " RealH: " + heightDp);
    }

    /**
     * 显示广告
     *
     * @param container 容器
     * @param splashAd  开屏广告
     */
    public void showAd(ViewGroup container, UMTSplashAd splashAd) {
        LePlayLog.i(TAG, "showAd");
        // Stored even when null, so destroy() releases only the most recent ad passed here.
        // Showing is skipped for null.
        this.splashAd = splashAd;
        if (splashAd != null) {
            splashAd.show(container);
        }
    }


}

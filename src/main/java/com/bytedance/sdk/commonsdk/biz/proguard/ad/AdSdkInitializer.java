/*
 * Starts the ad SDK with at most one start pending at a time. init sets the app ID and debug flag
 * on the application context, then starts the SDK with a callback. The started flag, held under
 * the class lock, turns away repeat calls while a start is pending. Success sets the volatile
 * initialized flag, and failure clears started so a later init call can try again.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ad;

import android.content.Context;

import com.hpplay.common.logcollector.LePlayLog;
import com.lantedex.UMTSDK;
import com.lantedex.api.init.UMTInitCallBack;
import com.lantedex.api.init.UMTInitConfig;

/**
 * 广告SDK初始化：设置应用ID后启动SDK，成功后置位 {@link #initialized}。
 */
public class AdSdkInitializer {
    private static final String TAG = "AdSdkInitializer";

    /**
     * 广告SDK是否已初始化成功
     */
    public static volatile boolean initialized = false;

    /**
     * Set while a start is pending and left set after success; it is read and written only under
     * the class lock.
     */
    private static boolean started = false;

    /**
     * 初始化广告SDK；已初始化或正在初始化时不重复启动。
     */
    public static synchronized void init(Context context) {
        if (initialized || started || context == null) {
            return;
        }
        started = true;
        LePlayLog.i(TAG, "init ad sdk");
        UMTInitConfig config = new UMTInitConfig.Builder()
                .setAppId(AdSdkConfig.APP_ID)
                .setDebug(BuildConfigConstants.DEBUG_ENABLED)
                .build();
        UMTSDK.setInitConfig(context.getApplicationContext(), config);
        UMTSDK.init(new UMTInitCallBack() {
            @Override
            public void onSucc() {
                LePlayLog.i(TAG, "ad sdk init success");
                initialized = true;
            }

            @Override
            public void onFail(int code, String message) {
                LePlayLog.online(TAG, "ad sdk init failed: " + code + " " + message);
                // 失败后允许下次重新初始化
                synchronized (AdSdkInitializer.class) {
                    started = false;
                }
            }
        });
    }
}

/*
 * Runs the SDK's one-time start: it initialises the projection helper, and tells the push platform
 * that the app started if one is set in PushHolder.
 */
package com.jaltalor.platform.sdk.core.start;

import com.jaltalor.platform.flavor.projection.XMProjectionHelper;
import com.jaltalor.platform.sdk.push.MessagePush;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.Log2;

/**
 * SDK 启动：初始化投屏 flavor，并通知推送平台应用已启动
 */
public class SdkStarter {
    private static boolean started;

    public static synchronized void start() {
        // The synchronized method plus this flag make repeated or concurrent calls no-ops.
        if (started) {
            return;
        }
        started = true;
        XMProjectionHelper.getInstance().init();
        if (MessagePush.PushHolder.instance != null) {
            MessagePush.PushHolder.instance.onAppStart(AppContext.get());
        }
        Log2.d("SdkStarter", "start()");
    }
}

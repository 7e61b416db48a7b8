/*
 * Runs a fixed sequence of calls when the service is created, passing the application context to
 * each and logging progress and callback results. It returns no binder, so it is meant to be
 * started rather than bound.
 */
package com.hpplay.happycast.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hpplay.happycast.util.LogUtil;
import com.tencent.smtt.sdk.d;
import com.tencent.smtt.sdk.h;

public class PreLoadX5Service extends Service {
    private static final String TAG = "PreLoadX5Service";

    /**
     * Both callbacks only log; the boolean overload logs the flag it receives.
     */
    d.a_2 initCallback = new d.a_2() {
        @Override
        public void a() {
            LogUtil.i(TAG, " onCoreInitFinished");
        }

        @Override
        public void a(boolean isSuccess) {
            LogUtil.i(TAG, " onViewInitFinished is " + isSuccess);
        }
    };

    private void initX5() {
        d.b(this.getApplicationContext(), initCallback);
        LogUtil.d(TAG, "initX5...");
    }

    private void preinitX5WebCore() {
        LogUtil.i(TAG, " preinitX5WebCore");
        // d.a runs only when d.c() returns false, and it is given a null second argument.
        if (!d.c()) {
            //预加载x5内核
            d.a(getApplicationContext(), null);
            LogUtil.i(TAG, " preInit");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This runs first, then initX5, then preinitX5WebCore.
        h.a(this.getApplicationContext(), false);
        //预加载x5内核
        initX5();
        preinitX5WebCore();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
}

package com.hpplay.dongle.helper;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.common.logcollector.LePlayLog;

/**
 * GATT link to a dongle for helpers that follow a lost connection through their own callbacks:
 * the shared link of BaseWifiListGatt, with a lost connection only logged.
 */
public abstract class BaseGatt extends BaseWifiListGatt {
    private static final String TAG = "BaseGatt";
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onStateDisconnect() {
        LePlayLog.i(TAG, "gatt disconnected: " + (mDevice == null ? null : mDevice.getAddress()));
    }
}

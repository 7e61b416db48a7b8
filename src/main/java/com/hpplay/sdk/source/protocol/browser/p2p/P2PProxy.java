/*
 * Keeps one process-wide Wi-Fi direct connect attempt. connect() records the target, arms a 30 s
 * timeout on the main thread and asks the P2P delegate to connect by the receiver's uid. The
 * delegate set here is used ahead of the global one from P2PConnectBridge. Success reaches the
 * last listener set as onConnect. Errors, a lost link, a thrown exception or the timeout reach it
 * as onDisconnect through fail(). The current field ties these together: a success for a target
 * that is no longer current is dropped, and disconnect() only tears down the link of the current
 * target.
 */
package com.hpplay.sdk.source.protocol.browser.p2p;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.protocol.connect.P2PConnectBridge;

/**
 * The Wi-Fi direct link a WifiP2PConnectBridge rides on, shared by all bridges: it is made through
 * the P2P delegate the app registered with P2PConnectBridge; its result goes to the last listener
 * set.
 */
public class P2PProxy {
    private static final String TAG = "P2PProxy";
    private static final int CONNECT_TIMEOUT_MS = 30_000;
    /**
     * Volatile so that the double-checked getInstance() never hands out a half-built instance.
     */
    private static volatile P2PProxy sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IConnectListener connectListener;
    private P2PConnectBridge.P2PConnectDelegate delegate;
    private LelinkServiceInfo current;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            SourceLog.w(TAG, "p2p connect timeout");
            // Read before disconnect() clears current, so fail() reports the receiver that timed
            // out.
            LelinkServiceInfo info = current;
            disconnect(info);
            fail(info);
        }
    };

    public static P2PProxy getInstance() {
        if (sInstance == null) {
            synchronized (P2PProxy.class) {
                if (sInstance == null) {
                    sInstance = new P2PProxy();
                }
            }
        }
        return sInstance;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setDelegate(P2PConnectBridge.P2PConnectDelegate delegate) {
        this.delegate = delegate;
    }

    public void connect(final LelinkServiceInfo info) {
        // Set before the checks, so even an ignored request replaces the previous target and a
        // late success for that target is dropped.
        current = info;
        P2PConnectBridge.P2PConnectDelegate d = delegate != null ? delegate : P2PConnectBridge.getGlobalDelegate();
        if (info == null || TextUtils.isEmpty(info.getUid()) || d == null) {
            SourceLog.w(TAG, "connect ignore, info " + info + " delegate " + d);
            fail(info);
            return;
        }
        // Removing first keeps a single timeout pending: a new attempt restarts the 30 s instead
        // of adding a second timer.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, CONNECT_TIMEOUT_MS);
        try {
            d.connect(HapplayUtils.getApplication(), info.getUid(), new P2PConnectBridge.P2PConnectDelegate.Callback() {
                @Override
                public void onConnected(String selectType) {
                    // An identity check: a success from an earlier attempt, after connect() has
                    // moved on to another info, is ignored and leaves the timeout running.
                    if (info != current) {
                        return;
                    }
                    handler.removeCallbacks(timeout);
                    if (connectListener != null) {
                        connectListener.onConnect(info, 10);
                    }
                }

                @Override
                public void onDisconnected() {
                    fail(info);
                }

                @Override
                public void onError(int errorCode, String detail) {
                    SourceLog.w(TAG, "p2p error " + errorCode + " " + detail);
                    fail(info);
                }
            });
        } catch (Exception e) {
            SourceLog.w(TAG, e);
            fail(info);
        }
    }

    /**
     * Each failure path cancels the timeout, so the timer cannot report the same attempt a second
     * time afterwards.
     */
    private void fail(LelinkServiceInfo info) {
        handler.removeCallbacks(timeout);
        if (connectListener != null) {
            connectListener.onDisconnect(info, 212010, 212011);
        }
    }

    public void disconnect(LelinkServiceInfo info) {
        handler.removeCallbacks(timeout);
        P2PConnectBridge.P2PConnectDelegate d = delegate != null ? delegate : P2PConnectBridge.getGlobalDelegate();
        // Only the current target's link is torn down. Either way the timeout is cancelled and no
        // target stays current.
        if (d != null && info != null && info == current) {
            try {
                d.disconnect();
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }
        current = null;
    }
}

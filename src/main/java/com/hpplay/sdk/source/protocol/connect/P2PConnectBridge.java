/*
 * Connects to a device over P2P by handing the work to a delegate supplied from outside, and maps
 * its results onto the bridge's listener. connect() picks the instance delegate, or else the
 * static global one, and posts a 30-second timeout on a main-looper Handler. It then passes the
 * device uid and one shared callback to the delegate. onConnected, onError and the timeout each
 * cancel or end that timer and report to mAppListener: failures use codes 212010/212011 and
 * disconnections use 212000/212001. disconnect() and release() run their work once per connect
 * cycle, because connect() clears both guard flags.
 */
package com.hpplay.sdk.source.protocol.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.bean.PassBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.utils.CreateUtil;

/**
 * P2P connect bridge.
 */
public class P2PConnectBridge extends AbsConnectBridge {
    private static final String TAG = "P2PConnectBridge";
    /**
     * 30 seconds, counted from just before the delegate's connect() is called.
     */
    private static final int CONNECT_TIMEOUT_MS = 30_000;

    /**
     * Message code for the connect timeout, and the only message the handler acts on.
     */
    private static final int WHAT_CONNECT_TIMEOUT = 1;

    // --- Global delegate (shared across all instances) ---
    private static P2PConnectDelegate sGlobalDelegate;

    // --- Public delegate interface ---

    /**
     * SDK P2P 连接委托。
     * <p>
     * 可通过 {@link #setDelegate(P2PConnectDelegate)} 设置，未设置时使用 {@link #registerGlobalDelegate(P2PConnectDelegate)} 注册的全局委托。
     */
    public interface P2PConnectDelegate {
        /**
         * 发起 P2P 连接。
         *
         * @param context  应用上下文
         * @param deviceId 目标设备唯一标识
         * @param callback 回调，实现方在连接结果确定后调用
         */
        void connect(Context context, String deviceId, Callback callback);

        /**
         * 断开 P2P 连接并释放相关资源。
         */
        void disconnect();

        /**
         * P2P 连接结果回调。
         */
        interface Callback {
            /** P2P 连接成功 */
            void onConnected(String selectType);

            /** P2P 连接断开 */
            void onDisconnected();

            /** P2P 连接失败 */
            void onError(int errorCode, String detail);
        }
    }

    // --- Static registration ---

    /**
     * 全局注册 P2P 委托，所有 P2PConnectBridge 实例共享。
     */
    public static void registerGlobalDelegate(P2PConnectDelegate delegate) {
        // Replaces the global delegate, but an instance that already copied it into mDelegate
        // during connect() keeps the old one.
        sGlobalDelegate = delegate;
    }

    public static P2PConnectDelegate getGlobalDelegate() {
        return sGlobalDelegate;
    }

    // --- Instance state ---
    private Context mContext;
    /**
     * Once filled, from setDelegate or from the global delegate at connect(), it is used again for
     * later connects and for disconnect, release and timeout.
     */
    private P2PConnectDelegate mDelegate;
    /**
     * Set by release() and cleared by connect(), so release work runs at most once per connect
     * cycle.
     */
    private boolean isRelease = false;
    /**
     * Set by disconnect() and cleared by connect(), so disconnect work and its listener report
     * happen at most once per cycle.
     */
    private boolean isCallDisconnect = false;

    public P2PConnectBridge(Context context) {
        mContext = context;
        SourceLog.i(TAG, "P2PConnectBridge created");
    }

    public void setDelegate(P2PConnectDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public boolean isSupportReconnect() {
        // Reconnect is the only capability this bridge reports; every other check below returns
        // false.
        return true;
    }

    @Override
    public boolean isSupportSrt() {
        return false;
    }

    @Override
    public boolean isSupportWr() {
        return false;
    }

    @Override
    public boolean isSupportUrlList() {
        return false;
    }

    @Override
    public boolean isSupportImageList() {
        return false;
    }

    @Override
    public boolean isSupportTrack() {
        return false;
    }

    @Override
    public boolean isSupportImMonitor() {
        return false;
    }

    @Override
    public boolean isSupportSmoothPlayer() {
        return false;
    }

    @Override
    public boolean isSupport4K() {
        return false;
    }

    @Override
    public boolean isSupportH265() {
        return false;
    }

    @Override
    public void connect(LelinkServiceInfo info) {
        super.connect(info);
        SourceLog.online(TAG, "connect, info: " + info);
        isRelease = false;
        isCallDisconnect = false;
        // A new session id is made on every call, including calls that return early below.
        mConnectSession = CreateUtil.createSessionId();

        // A null info returns without notifying mAppListener, unlike a missing delegate or an
        // empty uid.
        if (info == null) {
            SourceLog.w(TAG, "connect ignore, info is null");
            return;
        }

        // 解析委托：优先使用 setDelegate 设置的，其次使用全局注册的
        if (mDelegate == null) {
            // The global delegate is copied into the instance, so registering a different one
            // later does not affect this bridge.
            mDelegate = sGlobalDelegate;
        }
        if (mDelegate == null) {
            SourceLog.w(TAG, "connect failed, no P2PConnectDelegate registered");
            if (mAppListener != null) {
                // A missing delegate is reported with the same failure codes as errors and
                // timeouts.
                mAppListener.onDisconnect(info, 212010, 212011);
            }
            return;
        }

        // The uid is what the delegate receives as deviceId.
        String deviceId = info.getUid();
        if (TextUtils.isEmpty(deviceId)) {
            SourceLog.w(TAG, "connect ignore, target device id is empty");
            if (mAppListener != null) {
                mAppListener.onDisconnect(info, 212010, 212011);
            }
            return;
        }

        // If the delegate throws, the failure is reported immediately and no timeout is left pending.
        try {
            // P2P 连接超时控制
            mHandler.removeMessages(WHAT_CONNECT_TIMEOUT);
            // Any timer left from an earlier connect is dropped, so only one is pending. The timer
            // is posted before connect() is called, so a result delivered inside connect() clears it.
            mHandler.sendEmptyMessageDelayed(WHAT_CONNECT_TIMEOUT, CONNECT_TIMEOUT_MS);
            mDelegate.connect(mContext, deviceId, mDelegateCallback);
        } catch (Exception e) {
            // Removes the timer posted just before the failing connect(), so no timeout fires
            // later for this attempt.
            mHandler.removeMessages(WHAT_CONNECT_TIMEOUT);
            SourceLog.w(TAG, "connect error: " + e.toString());
            if (mAppListener != null) {
                mAppListener.onDisconnect(info, 212010, 212011);
            }
        }
    }

    @Override
    public void sendPassData(int subType, String passCmdTarget, String body) {
        // Nothing is sent over P2P; a PassBean with result 0 that carries back subType and body is
        // returned through callbackPass at once.
        SourceLog.i(TAG, "sendPassData (P2P, not supported yet)");
        PassBean passBean = new PassBean();
        passBean.result = 0;
        passBean.cmd = subType;
        passBean.passBody = body;
        callbackPass(passBean);
    }

    @Override
    public void disconnect(int reason) {
        super.disconnect(reason);
        // super.disconnect runs on every call, but the steps below run only on the first call
        // after connect().
        if (isCallDisconnect) {
            return;
        }
        isCallDisconnect = true;
        SourceLog.online(TAG, "disconnect, stopType: " + reason);
        mHandler.removeMessages(WHAT_CONNECT_TIMEOUT);
        if (mDelegate != null) {
            try {
                mDelegate.disconnect();
            } catch (Exception e) {
                SourceLog.w(TAG, "disconnect error: " + e.toString());
            }
        }
        setConnected(false);
        if (mAppListener != null) {
            // Reports against mServiceInfo rather than an argument, using the normal disconnect
            // codes 212000/212001.
            mAppListener.onDisconnect(mServiceInfo, 212000, 212001);
        }
    }

    @Override
    public void release() {
        SourceLog.i(TAG, "release");
        if (isRelease) {
            return;
        }
        isRelease = true;
        if (mHandler != null) {
            // Removes every pending message, including the timeout; unlike disconnect, release
            // does not notify mAppListener.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mDelegate != null) {
            try {
                mDelegate.disconnect();
            } catch (Exception e) {
                SourceLog.w(TAG, "release error: " + e.toString());
            }
        }
        setConnected(false);
    }

    /**
     * One callback serves every connect on this instance, and it reports results against
     * mServiceInfo, not the info passed to connect().
     */
    private final P2PConnectDelegate.Callback mDelegateCallback = new P2PConnectDelegate.Callback() {
        @Override
        public void onConnected(String selectType) {
            SourceLog.online(TAG, "onConnected, type: " + selectType);
            // Cancelling the timer keeps a late timeout from ending a connection that has
            // succeeded; onConnect is passed extra 10.
            mHandler.removeMessages(WHAT_CONNECT_TIMEOUT);
            setConnected(true);
            if (mAppListener != null) {
                mAppListener.onConnect(mServiceInfo, 10);
            }
        }

        @Override
        public void onDisconnected() {
            SourceLog.online(TAG, "onDisconnected");
            // A drop on the delegate side is reported with the normal disconnect codes
            // 212000/212001.
            setConnected(false);
            if (mAppListener != null) {
                mAppListener.onDisconnect(mServiceInfo, 212000,
                        212001);
            }
        }

        @Override
        public void onError(int errorCode, String detail) {
            SourceLog.online(TAG, "onError, code: " + errorCode + " msg: " + detail);
            mHandler.removeMessages(WHAT_CONNECT_TIMEOUT);
            setConnected(false);
            if (mAppListener != null) {
                mAppListener.onDisconnect(mServiceInfo, 212010,
                        212011);
            }
        }
    };

    /**
     * Bound to the main looper, so the timeout and the delegate and listener calls it makes run on
     * the main thread, whatever thread called connect().
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == WHAT_CONNECT_TIMEOUT) {
                SourceLog.online(TAG, "P2P connect timeout");
                // On timeout the delegate is told to disconnect so that its attempt stops, and the
                // failure is then reported the same way as onError.
                if (mDelegate != null) {
                    try {
                        mDelegate.disconnect();
                    } catch (Exception e) {
                        SourceLog.w(TAG, "timeout disconnect error: " + e.toString());
                    }
                }
                setConnected(false);
                if (mAppListener != null) {
                    mAppListener.onDisconnect(mServiceInfo, 212010,
                            212011);
                }
            }
            // Returning false lets Handler also call its own handleMessage, which is the empty
            // default here.
            return false;
        }
    });
}

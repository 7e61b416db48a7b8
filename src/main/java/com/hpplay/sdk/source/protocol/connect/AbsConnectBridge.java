package com.hpplay.sdk.source.protocol.connect;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.bean.PassBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One connection to a receiver: the app's listener hears connect and disconnect, the registered
 * pass listeners hear the receiver's pass-through messages. Subclasses open the link and say which
 * features it carries.
 */
public abstract class AbsConnectBridge {

    public interface OnPassReceivedListener {
        void onPassReceived(PassBean passBean);
    }

    protected IConnectListener mAppListener;
    protected LelinkServiceInfo mServiceInfo;
    /**
     * The id of the current connect attempt, for the reports.
     */
    protected String mConnectSession;
    private volatile boolean connected;
    private final Map<Object, OnPassReceivedListener> passListeners = new ConcurrentHashMap<>();

    public void setConnectListener(IConnectListener listener) {
        mAppListener = listener;
    }

    public void connect(LelinkServiceInfo info) {
        mServiceInfo = info;
    }

    public void disconnect(int reason) {
    }

    public void release() {
        setConnected(false);
        passListeners.clear();
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        if (mServiceInfo != null) {
            mServiceInfo.setConnect(connected);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public LelinkServiceInfo getServiceInfo() {
        return mServiceInfo;
    }

    public void addOnPassReceivedListener(Object owner, OnPassReceivedListener listener) {
        if (owner != null && listener != null) {
            passListeners.put(owner, listener);
        }
    }

    public void removeOnPassReceivedListener(Object owner) {
        if (owner != null) {
            passListeners.remove(owner);
        }
    }

    /** Hands a pass message (or the result of one sent) to every pass listener. */
    protected void callbackPass(PassBean passBean) {
        for (OnPassReceivedListener listener : passListeners.values()) {
            listener.onPassReceived(passBean);
        }
    }

    public abstract void sendPassData(int subType, String passCmdTarget, String body);

    public abstract boolean isSupportReconnect();

    public abstract boolean isSupportSrt();

    public abstract boolean isSupportWr();

    public abstract boolean isSupportUrlList();

    public abstract boolean isSupportImageList();

    public abstract boolean isSupportTrack();

    public abstract boolean isSupportImMonitor();

    public abstract boolean isSupportSmoothPlayer();

    public abstract boolean isSupport4K();

    public abstract boolean isSupportH265();
}

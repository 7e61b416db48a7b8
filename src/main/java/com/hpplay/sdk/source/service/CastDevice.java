package com.hpplay.sdk.source.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.IRelevantInfoListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowseDevice;
import com.hpplay.sdk.source.player.BasePlayer;
import com.hpplay.sdk.source.util.Logger;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One connection to a receiver over one link type (1 Lelink, 3 DLNA, 4 cloud, 5 Lelink v2). connect()
 * reaches the receiver off the main thread; on success the device joins LelinkServicePool with its
 * player and the connect listener hears of it, on failure the ConnectFailedCallback gets the error so
 * that the controller can try the next link.
 */
public abstract class CastDevice {
    private static final String TAG = "CastDevice";
    /**
     * connect type of a receiver in the same network
     */
    public static final int CONNECT_TYPE_LOCAL = 1;
    /**
     * connect type of a receiver reached through the cloud
     */
    public static final int CONNECT_TYPE_CLOUD = 2;
    public LelinkServiceInfo serviceInfo;
    /**
     * The pass-through channel of the receiver, where it has one.
     */
    public RelevantInfoChannel relevantInfo;
    public boolean stopped;
    protected Context context;
    protected IConnectListener connectListener;
    protected IRelevantInfoListener relevantInfoListener;
    protected ConnectFailedCallback connectFailedCallback;
    protected BasePlayer player;
    protected volatile boolean connected;
    protected final ExecutorService executor = Executors.newSingleThreadExecutor();
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String id = UUID.randomUUID().toString();
    private final String castId = UUID.randomUUID().toString();

    public interface ConnectFailedCallback {
        void onConnectFailed(int errcode);
    }

    /**
     * Pass-through messages to the receiver (manifest type and its values).
     */
    public interface RelevantInfoChannel {
        void send(int manifestType, Object... values);

        boolean isSupported(int manifestType);
    }

    public void setServiceInfo(LelinkServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public LelinkServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setConnectListener(IConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void setRelevantInfoListener(IRelevantInfoListener relevantInfoListener) {
        this.relevantInfoListener = relevantInfoListener;
    }

    public void setConnectFailedCallback(ConnectFailedCallback callback) {
        this.connectFailedCallback = callback;
    }

    public BasePlayer getPlayer() {
        return player;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getId() {
        return id;
    }

    public String getCastId() {
        return castId;
    }

    public int getConnectType() {
        return CONNECT_TYPE_LOCAL;
    }

    /**
     * The LinkServiceController link type this device connects over.
     */
    public abstract int getLinkType();

    /**
     * Reaches the receiver and makes its player; runs off the main thread. Returns 0 on success, else
     * the error code.
     */
    protected abstract int doConnect() throws Exception;

    public void connect() {
        executor.execute(() -> {
            int result;
            try {
                result = doConnect();
            } catch (Exception e) {
                Logger.warn(TAG, "connect " + getClass().getSimpleName() + " failed: " + e);
                result = IConnectListener.EXTRA_CONNECT_DEVICE_OFFLINE;
            }
            final int code = result;
            mainHandler.post(() -> {
                if (code == 0 && player != null) {
                    onConnected();
                } else if (connectFailedCallback != null) {
                    connectFailedCallback.onConnectFailed(code);
                }
            });
        });
    }

    private void onConnected() {
        connected = true;
        stopped = false;
        player.deviceInfo = serviceInfo;
        player.castId = castId;
        player.context = context;
        if (serviceInfo != null) {
            serviceInfo.setConnect(true);
        }
        LelinkServicePool.getInstance().addService(this);
        if (connectListener != null) {
            connectListener.onConnect(serviceInfo, getLinkType());
        }
    }

    /**
     * The browse entry of the given protocol key, or null.
     */
    protected BrowseDevice browseDevice(int key) {
        if (serviceInfo == null) {
            return null;
        }
        Map<Integer, ? extends BrowseDevice> infos = serviceInfo.getBrowserInfos();
        return infos == null ? null : infos.get(key);
    }

    public void disconnect() {
        if (!connected) {
            return;
        }
        connected = false;
        if (serviceInfo != null) {
            serviceInfo.setConnect(false);
        }
        if (connectListener != null) {
            connectListener.onDisconnect(serviceInfo, IConnectListener.WHAT_DISCONNECT, IConnectListener.EXTRA_DISCONNECT_NORMAL);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
        }
        disconnect();
        executor.shutdown();
    }
}

package com.hpplay.sdk.source.mirror;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.mirror.connection.MirrorClient;
import com.hpplay.sdk.source.protocol.ConnectionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * The main-thread side of LelinkMirrorPlayer: it runs the player's posted work, connects the
 * control connection of a staff mirror, turns devices into the JSON the player's device updates
 * read, and hands the player's pass-through options to the receiver.
 */
public class PlayerHandler extends Handler {
    private static final String TAG = "PlayerHandler";
    /**
     * Pass-through type whose answer lists the conference actions of the receiver.
     */
    private static final int TYPE_CONFERENCE_DATA = 9;
    private final ConnectionManager connectionManager;
    private final LelinkMirrorPlayer player;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;
    private volatile BrowserInfo browserInfo;

    public PlayerHandler(Context context, ConnectionManager connectionManager, LelinkMirrorPlayer player) {
        super(Looper.getMainLooper());
        this.connectionManager = connectionManager;
        this.player = player;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayerListener(ILelinkPlayerListener listener) {
        playerListener = listener;
    }

    /**
     * Connects to the receiver's Lelink entry; getBrowserInfo() holds it once connected.
     */
    public void connect(final LelinkServiceInfo serviceInfo) {
        final BrowserInfo info = serviceInfo.getBrowserInfos() == null ? null : serviceInfo.getBrowserInfos().get(1);
        browserInfo = null;
        if (info == null) {
            SourceLog.w(TAG, "connect: no Lelink entry for " + serviceInfo.getName());
            if (connectListener != null) {
                connectListener.onDisconnect(serviceInfo, IConnectListener.WHAT_CONNECT_FAILED,
                        IConnectListener.EXTRA_CONNECT_DEVICE_OFFLINE);
            }
            return;
        }
        connectionManager.connect(serviceInfo, info, new IConnectListener() {
            @Override
            public void onConnect(final LelinkServiceInfo connected, final int extra) {
                browserInfo = info;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (connectListener != null) {
                            connectListener.onConnect(connected, extra);
                        }
                    }
                });
            }

            @Override
            public void onDisconnect(final LelinkServiceInfo disconnected, final int what, final int extra) {
                browserInfo = null;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (connectListener != null) {
                            connectListener.onDisconnect(disconnected, what, extra);
                        }
                    }
                });
            }
        });
    }

    public BrowserInfo getBrowserInfo() {
        return browserInfo;
    }

    /**
     * [{"ip", "port", "name", "uid"}] of the devices' Lelink entries; devices without one are left
     * out.
     */
    public String toDeviceJson(List<LelinkServiceInfo> serviceInfos) {
        JSONArray array = new JSONArray();
        for (LelinkServiceInfo serviceInfo : serviceInfos) {
            BrowserInfo info = serviceInfo.getBrowserInfos() == null ? null : serviceInfo.getBrowserInfos().get(1);
            String ip = info != null ? info.getIp() : serviceInfo.getIp();
            if (TextUtils.isEmpty(ip)) {
                continue;
            }
            try {
                int port = info != null ? MirrorClient.mirrorPort(info.getExtras(), info.getPort()) : serviceInfo.getPort();
                array.put(new JSONObject().put("ip", ip).put("port", String.valueOf(port))
                        .put("name", serviceInfo.getName()).put("uid", serviceInfo.getUid()));
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }
        return array.toString();
    }

    /**
     * A pass-through option: value[0] is the message type, the rest its values.
     */
    public void handleOption(Object... value) {
        if (!(value[0] instanceof Integer)) {
            SourceLog.w(TAG, "handleOption without a type: " + Arrays.toString(value));
            return;
        }
        connectionManager.sendRelevantInfo((Integer) value[0], Arrays.copyOfRange(value, 1, value.length));
    }

    /**
     * Asks the receiver for its conference actions with these values; the answer reaches the
     * player's relevant-info listener.
     */
    public void handleExtraOption(Object... value) {
        connectionManager.sendRelevantInfo(TYPE_CONFERENCE_DATA, value);
    }

    public void release() {
        removeCallbacksAndMessages(null);
        connectionManager.disconnect();
        connectListener = null;
        playerListener = null;
        SourceLog.i(TAG, "released " + player);
    }
}

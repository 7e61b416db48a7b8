package com.hpplay.sdk.source.browse.handler;

import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.IAPICallbackListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.util.Logger;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks whether the given receivers are online, on its own thread, and hands the list back with
 * their online state set (option 65539). A receiver counts as online when one of its LAN channels
 * accepts a connection on its announced address; one with no LAN address keeps its state.
 */
public class InteractThread extends Thread {
    private static final String TAG = "InteractThread";
    public static final int OPTION_INTERACT = 65539;
    private static final int CONNECT_TIMEOUT_MS = 2000;

    private IAPICallbackListener listener;
    private final List<LelinkServiceInfo> serviceInfos;
    private volatile boolean finished;
    private volatile boolean released;

    public InteractThread(IAPICallbackListener listener, List<LelinkServiceInfo> serviceInfos) {
        super(TAG);
        this.listener = listener;
        this.serviceInfos = new ArrayList<>(serviceInfos);
    }

    @Override
    public void run() {
        try {
            for (LelinkServiceInfo info : serviceInfos) {
                if (released) {
                    return;
                }
                if (info == null) {
                    continue;
                }
                Boolean online = checkOnline(info);
                if (online != null) {
                    info.setOnLine(online);
                }
            }
            IAPICallbackListener l = listener;
            if (!released && l != null) {
                l.onResult(OPTION_INTERACT, serviceInfos);
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
        } finally {
            finished = true;
        }
    }

    /**
     * null when the receiver has no LAN address to try.
     */
    private Boolean checkOnline(LelinkServiceInfo info) {
        boolean tried = false;
        for (BrowserInfo channel : info.getBrowserInfos().values()) {
            if (!channel.isLocalWifi() || TextUtils.isEmpty(channel.getIp()) || channel.getPort() <= 0) {
                continue;
            }
            tried = true;
            if (canConnect(channel.getIp(), channel.getPort())) {
                return true;
            }
        }
        if (!tried && !TextUtils.isEmpty(info.getIp()) && info.getPort() > 0) {
            return canConnect(info.getIp(), info.getPort());
        }
        return tried ? Boolean.FALSE : null;
    }

    private boolean canConnect(String ip, int port) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
            return true;
        } catch (Exception e) {
            Logger.debug(TAG, "checkOnline " + ip + ":" + port + " " + e);
            return false;
        } finally {
            try {
                socket.close();
            } catch (Exception e) {
                // already closed
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * No result is delivered after this.
     */
    public void release() {
        released = true;
        listener = null;
        interrupt();
    }
}

package com.hpplay.sdk.source.service;

import android.text.TextUtils;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.data.BrowseDevice;
import com.hpplay.sdk.source.player.MirrorPlayer;
import com.hpplay.sdk.source.util.Logger;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Connects over the Lelink protocol: the receiver's cast port (its "airplay" entry, else "lelinkport",
 * else the browsed port) must accept a TCP connection; the player then pushes over HTTP to it.
 */
public class LelinkConnector extends CastDevice {
    private static final String TAG = "LelinkConnector";
    private static final int CONNECT_TIMEOUT_MS = 3000;

    @Override
    public int getLinkType() {
        return 1;
    }

    @Override
    protected int doConnect() throws Exception {
        BrowseDevice device = browseDevice(1);
        if (device == null || TextUtils.isEmpty(device.getIp())) {
            return IConnectListener.EXTRA_CONNECT_DEVICE_OFFLINE;
        }
        int port = castPort(device);
        Logger.info(TAG, "connect " + device.getIp() + ":" + port);
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(device.getIp(), port), CONNECT_TIMEOUT_MS);
        } finally {
            socket.close();
        }
        MirrorPlayer mirrorPlayer = createPlayer(device.getIp(), port);
        mirrorPlayer.browseDevice = device;
        player = mirrorPlayer;
        relevantInfo = new PassThrough(mirrorPlayer);
        return 0;
    }

    /**
     * Pass-through messages go to the receiver's cast port as POST /passthrough?type=N, the first value (the
     * message's JSON) as the body, through the connection's player; sent off the main thread.
     */
    private class PassThrough implements RelevantInfoChannel {
        private final MirrorPlayer player;

        PassThrough(MirrorPlayer player) {
            this.player = player;
        }

        @Override
        public void send(int manifestType, Object... values) {
            byte[] body = String.valueOf(values.length > 0 ? values[0] : "").getBytes(StandardCharsets.UTF_8);
            executor.execute(() -> {
                try {
                    int status = player.request("POST", "/passthrough?type=" + manifestType, "application/json", body);
                    Logger.info(TAG, "pass-through " + manifestType + " answered " + status);
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
            });
        }

        @Override
        public boolean isSupported(int manifestType) {
            return true;
        }
    }

    protected MirrorPlayer createPlayer(String ip, int port) {
        return new MirrorPlayer(ip, port);
    }

    static int castPort(BrowseDevice device) {
        String[] keys = {"airplay", "lelinkport"};
        if (device.getExtras() != null) {
            for (String key : keys) {
                String value = device.getExtras().get(key);
                if (!TextUtils.isEmpty(value)) {
                    try {
                        return Integer.parseInt(value.trim());
                    } catch (NumberFormatException e) {
                        Logger.warn(TAG, "bad " + key + " " + value);
                    }
                }
            }
        }
        return device.getPort();
    }
}

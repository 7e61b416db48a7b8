package com.hpplay.sdk.source.service;

import android.text.TextUtils;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.IRelevantInfoListener;
import com.hpplay.sdk.source.browse.data.BrowseDevice;
import com.hpplay.sdk.source.player.MirrorPlayer;
import com.hpplay.sdk.source.protocol.RequestClient;
import com.hpplay.sdk.source.util.Logger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Connects over the Lelink protocol: the receiver's cast port (its "airplay" entry, else "lelinkport",
 * else the browsed port) must accept a TCP connection; the player then pushes over HTTP to it. The receiver's own
 * messages come on a reverse connection to that port (see readReverse).
 */
public class LelinkConnector extends CastDevice {
    private static final String TAG = "LelinkConnector";
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private volatile Socket reverse;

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
        final String ip = device.getIp();
        Thread reader = new Thread(() -> readReverse(ip, port), "lelink-reverse");
        reader.setDaemon(true);
        reader.start();
        return 0;
    }

    /**
     * The receiver's messages (its connect message, type 4, first): a reverse connection to its cast port
     * (POST /reverse, Upgrade: PTTH/1.0), which its 101 switches; it then sends each message as
     * POST /passthrough?type=N with the message's JSON as the body. Each is answered 200 and handed to the
     * relevant-info listener (onReverseInfoResult) on the main thread. Ends when either side closes it.
     */
    private void readReverse(String ip, int port) {
        try (Socket socket = new Socket()) {
            reverse = socket;
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            out.write(("POST /reverse HTTP/1.1\r\nUpgrade: PTTH/1.0\r\nConnection: Upgrade\r\nX-LeLink-Session-ID: "
                    + getCastId() + "\r\nContent-Length: 0\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            InputStream in = new BufferedInputStream(socket.getInputStream());
            if (RequestClient.statusCode(new String(RequestClient.readResponse(in), StandardCharsets.UTF_8)) != 101) {
                return;
            }
            while (!socket.isClosed()) {
                String message = new String(RequestClient.readResponse(in), StandardCharsets.UTF_8);
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
                String line = message.substring(0, message.indexOf("\r\n"));
                String prefix = "POST /passthrough?type=";
                if (line.startsWith(prefix)) {
                    int type = Integer.parseInt(line.substring(prefix.length(), line.indexOf(' ', prefix.length())));
                    String body = message.substring(message.indexOf("\r\n\r\n") + 4);
                    mainHandler.post(() -> {
                        IRelevantInfoListener listener = relevantInfoListener;
                        if (listener != null) {
                            listener.onReverseInfoResult(type, body);
                        }
                    });
                }
            }
        } catch (Exception e) {
            Logger.info(TAG, "reverse connection ended: " + e);
        }
    }

    @Override
    public void disconnect() {
        Socket socket = reverse;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Logger.error(TAG, e);
            }
        }
        super.disconnect();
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

package com.hpplay.sdk.source.mirror.connection;

import android.content.Context;
import android.text.TextUtils;

import com.dd.plist.BinaryPropertyListWriter;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;
import com.hpplay.component.common.ParamsMap;
import com.hpplay.component.common.protocol.IMirrorStateListener;
import com.hpplay.sdk.source.bean.MirrorInfoBean;
import com.hpplay.sdk.source.browse.model.BrowseDevice;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.protocol.RequestBuilder;
import com.hpplay.sdk.source.protocol.RequestClient;
import com.hpplay.sdk.source.utils.CreateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The Lelink mirror stream to one receiver over TCP. The setup is "POST /stream" with a binary
 * plist of the stream (deviceID, sessionID, uri, width, height, fps, bitrate, audio, mode, latency,
 * pin); a 200 answer carries the receiver's plist (width, height, refreshRate, vv) and then the
 * packets of {@link MirrorConnection} follow on the same socket. The receiver ends the stream by
 * closing it.
 */
public class MirrorClient extends MirrorConnection {
    private static final String TAG = "MirrorClient";
    private static final String USER_AGENT = "HappyCast5,0/500.0";
    private static final int CONNECT_TIMEOUT_MS = 10000;
    /**
     * The receiver asks for the cast code (pin) with this status.
     */
    public static final int STATUS_NEED_PIN = 403;

    private String ip;
    private int port;
    private int width = 1920;
    private int height = 1080;
    private int fps = 30;
    private int bitrate = 4194304;
    private boolean audio = true;
    private String sessionId = CreateUtil.createSessionId();
    private String uri = CreateUtil.createMirrorUri();
    private String mode = "game";
    private int latency;
    private String pinCode;
    private int sendTimeout = 10000;
    private volatile Socket socket;
    private volatile OutputStream output;
    private int statusCode = -1;
    private int sinkWidth;
    private int sinkHeight;
    private int sinkFps;
    private String sinkVersion = "";

    public MirrorClient(Context context) {
    }

    /**
     * A stream to the receiver of browserInfo: its "lelinkport" (else "raop", else the browsed port),
     * with the size, session and uri of info.
     */
    public MirrorClient(Context context, BrowseDevice browserInfo, MirrorInfoBean info) {
        this(context);
        ip = browserInfo.getIp();
        port = mirrorPort(browserInfo.getExtras(), browserInfo.getPort());
        if (info != null) {
            width = info.getWidth() > 0 ? info.getWidth() : width;
            height = info.getHeight() > 0 ? info.getHeight() : height;
            bitrate = info.getBitRate() > 0 ? info.getBitRate() : bitrate;
            audio = info.isAudioEnable();
            if (!TextUtils.isEmpty(info.getSessionId())) {
                sessionId = info.getSessionId();
            }
            if (!TextUtils.isEmpty(info.getUri())) {
                uri = info.getUri();
            }
        }
    }

    public static int mirrorPort(Map<String, String> extras, int fallback) {
        if (extras != null) {
            for (String key : new String[]{"lelinkport", "raop"}) {
                String value = extras.get(key);
                if (!TextUtils.isEmpty(value)) {
                    try {
                        return Integer.parseInt(value.trim());
                    } catch (NumberFormatException e) {
                        SourceLog.w(TAG, "bad " + key + " " + value);
                    }
                }
            }
        }
        return fallback;
    }

    /**
     * The settings of a bridge: "ip", "airplay_port", "phone_width", "phone_height",
     * "mirror_audio".
     */
    public void setMirrorProtocolInfos(ParamsMap map) {
        ip = map.getStringParam("ip");
        port = map.getIntParam("airplay_port");
        int w = map.getIntParam("phone_width");
        int h = map.getIntParam("phone_height");
        if (w > 0 && h > 0) {
            // the stream is landscape: the long side is its width
            width = Math.max(w, h);
            height = Math.min(w, h);
        }
        Object mirrorAudio = map.get("mirror_audio");
        if (mirrorAudio != null) {
            audio = Boolean.parseBoolean(String.valueOf(mirrorAudio));
        }
    }

    public void setMirrorMode(String mode, int latency) {
        this.mode = mode;
        this.latency = latency;
    }

    public void setSendDataTimeout(int timeoutMs) {
        if (timeoutMs > 0) {
            sendTimeout = timeoutMs;
        }
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setStreamInfo(int width, int height, int fps, int bitrate) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bitrate = bitrate;
    }

    /**
     * Connects on its own thread; the listener hears onSinkPrepared with the receiver's size and
     * frame rate, or onError with the status (-1 when the receiver was not reached), and
     * onSinkStop when the receiver closes the stream.
     */
    public void startGetSinkInfos(final IMirrorStateListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!connect()) {
                    if (listener != null) {
                        listener.onError(statusCode, "mirror setup to " + ip + ":" + port + " answered " + statusCode);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onSinkPrepared(sinkWidth, sinkHeight, sinkFps, 0, ip, 0);
                }
                watchClose(listener);
            }
        }, TAG);
        thread.start();
    }

    @Override
    public boolean connect() {
        close();
        if (TextUtils.isEmpty(ip) || port <= 0) {
            SourceLog.w(TAG, "connect without receiver " + ip + ":" + port);
            return false;
        }
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
            s.setSoTimeout(sendTimeout);
            s.setTcpNoDelay(true);
            byte[] body = BinaryPropertyListWriter.writeToArray(streamPlist());
            String request = new RequestBuilder().create().streamRequest().setUserAgent(USER_AGENT)
                    .setDeviceId("0x" + Session.getInstance().getMac()).setSessionId(sessionId)
                    .setContentType("application/x-apple-binary-plist")
                    .setContentLength(String.valueOf(body.length)).build(true);
            OutputStream out = s.getOutputStream();
            out.write(request.getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
            byte[] response = RequestClient.readResponse(s.getInputStream());
            statusCode = RequestClient.statusCode(new String(response, StandardCharsets.UTF_8));
            SourceLog.i(TAG, "stream setup " + ip + ":" + port + " -> " + statusCode);
            if (statusCode != 200) {
                s.close();
                return false;
            }
            readSinkInfo(HapplayUtils.removeHeader(response));
            socket = s;
            output = s.getOutputStream();
            return true;
        } catch (Exception e) {
            SourceLog.w(TAG, "connect " + ip + ":" + port + " " + e);
            try {
                s.close();
            } catch (IOException ignored) {
            }
            return false;
        }
    }

    NSDictionary streamPlist() {
        NSDictionary dict = new NSDictionary();
        dict.put("deviceID", "0x" + Session.getInstance().getMac());
        dict.put("sessionID", sessionId);
        dict.put("uri", uri);
        dict.put("width", width);
        dict.put("height", height);
        dict.put("fps", fps);
        dict.put("bitrate", bitrate);
        dict.put("audio", audio);
        dict.put("mode", mode);
        dict.put("latency", latency);
        if (!TextUtils.isEmpty(pinCode)) {
            dict.put("pin", pinCode);
        }
        return dict;
    }

    /**
     * The receiver's plist: its size, refresh rate and protocol version ("vv"); missing values
     * keep the stream's own.
     */
    private void readSinkInfo(byte[] plist) {
        sinkWidth = width;
        sinkHeight = height;
        sinkFps = fps;
        if (plist == null || plist.length == 0) {
            return;
        }
        try {
            NSDictionary dict = (NSDictionary) PropertyListParser.parse(plist);
            sinkWidth = intValue(dict.get("width"), width);
            sinkHeight = intValue(dict.get("height"), height);
            sinkFps = intValue(dict.get("refreshRate"), fps);
            NSObject vv = dict.get("vv");
            sinkVersion = vv == null ? "" : vv.toString();
        } catch (Exception e) {
            SourceLog.w(TAG, "sink info " + e);
        }
    }

    private static int intValue(NSObject value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Blocks until the receiver closes the stream, then tells the listener.
     */
    private void watchClose(IMirrorStateListener listener) {
        Socket s = socket;
        if (s == null) {
            return;
        }
        try {
            s.setSoTimeout(0);
            InputStream in = s.getInputStream();
            while (in.read() >= 0) {
                // the receiver sends nothing on the stream; anything it does is skipped
            }
        } catch (IOException e) {
            SourceLog.i(TAG, "stream read ended " + e);
        }
        if (socket == s) {
            close();
            if (listener != null) {
                listener.onSinkStop(ip, 0);
            }
        }
    }

    @Override
    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    @Override
    public String getIp() {
        return ip;
    }

    public int getSinkWidth() {
        return sinkWidth;
    }

    public int getSinkHeight() {
        return sinkHeight;
    }

    public String getSinkVersion() {
        return sinkVersion;
    }

    /**
     * Sends one Annex-B frame of the encoder as a codec packet (it starts with an SPS or PPS) or a
     * video packet.
     */
    public void sendVideo(ByteBuffer frame, long ptsUs) throws IOException {
        sendFrame(frameType(frame), frame, ptsUs);
    }

    @Override
    public synchronized void sendFrame(int type, ByteBuffer payload, long ptsUs) throws IOException {
        OutputStream out = output;
        if (out == null) {
            throw new IOException("not connected");
        }
        ByteBuffer data = payload == null ? ByteBuffer.allocate(0) : payload.duplicate();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        out.write(buildHeader(type, bytes.length, ptsUs, width, height));
        out.write(bytes);
        out.flush();
    }

    /**
     * The NAL type of the first unit after a start code: SPS (7) and PPS (8) make a codec packet.
     */
    public static int frameType(ByteBuffer frame) {
        int start = frame.position();
        int end = frame.limit();
        for (int i = start; i + 3 < end; i++) {
            if (frame.get(i) == 0 && frame.get(i + 1) == 0) {
                int offset = frame.get(i + 2) == 1 ? 3 : (frame.get(i + 2) == 0 && frame.get(i + 3) == 1 ? 4 : 0);
                if (offset > 0 && i + offset < end) {
                    int nal = frame.get(i + offset) & 0x1f;
                    return nal == 7 || nal == 8 ? TYPE_CODEC : TYPE_VIDEO;
                }
            }
        }
        return TYPE_VIDEO;
    }

    @Override
    public void close() {
        Socket s = socket;
        socket = null;
        output = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                SourceLog.w(TAG, e);
            }
        }
    }
}

package com.hpplay.sdk.source.mirror.connection;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dd.plist.BinaryPropertyListWriter;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;
import com.hpplay.component.common.ParamsMap;
import com.hpplay.component.common.protocol.IMirrorStateListener;
import com.hpplay.component.protocol.AirplayRequestBuilder;
import com.hpplay.component.protocol.PacketBuilder;
import com.hpplay.sdk.source.bean.MirrorInfoBean;
import com.hpplay.sdk.source.browse.model.BrowseDevice;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.log.SourceLog;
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
 * The Lelink mirror stream to one receiver: an RTSP session on the receiver's mirror port, made of
 * the SDK's AirPlay-style requests. SETUP carries a binary plist (deviceID, sessionID, uri, audio,
 * pin); its answer may carry the receiver's plist (width, height, refreshRate, vv, dataPort).
 * SET_PARAMETER gives the picture and mode as text/parameters, RECORD starts the stream, and the
 * packets of {@link MirrorConnection} then go to the data port; TEARDOWN ends it. A receiver that
 * wants the cast code answers SETUP with 403; one that ends the mirror closes the session.
 */
public class MirrorClient extends MirrorConnection {
    private static final String TAG = "MirrorClient";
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
    private volatile Socket dataSocket;
    private int dataPort;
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
        statusCode = -1;
        if (TextUtils.isEmpty(ip) || port <= 0) {
            SourceLog.w(TAG, "connect without receiver " + ip + ":" + port);
            return false;
        }
        Socket s = new Socket();
        Socket data = null;
        try {
            s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
            s.setSoTimeout(sendTimeout);
            s.setTcpNoDelay(true);
            String deviceId = "0x" + Session.getInstance().getMac();
            byte[] plist = BinaryPropertyListWriter.writeToArray(streamPlist());
            byte[] response = exchange(s, new AirplayRequestBuilder().setupRequest(ip, 1, plist.length)
                    .setDeviceId(deviceId).setSessionId(sessionId), plist);
            if (statusCode != 200) {
                s.close();
                return false;
            }
            readSinkInfo(HapplayUtils.removeHeader(response));
            byte[] parameters = streamParameters().getBytes(StandardCharsets.UTF_8);
            exchange(s, new AirplayRequestBuilder().setParameterRequest(ip, 2, parameters.length), parameters);
            if (statusCode == 200) {
                exchange(s, new AirplayRequestBuilder().recordRequest(ip, 3, "0"), new byte[0]);
            }
            if (statusCode != 200) {
                s.close();
                return false;
            }
            if (dataPort > 0) {
                data = new Socket();
                data.connect(new InetSocketAddress(ip, dataPort), CONNECT_TIMEOUT_MS);
                data.setSoTimeout(sendTimeout);
                data.setTcpNoDelay(true);
                output = data.getOutputStream();
            } else {
                SourceLog.w(TAG, ip + " gave no data port: the stream carries no frames");
            }
            dataSocket = data;
            socket = s;
            return true;
        } catch (Exception e) {
            SourceLog.w(TAG, "connect " + ip + ":" + port + " " + e);
            closeQuietly(data);
            closeQuietly(s);
            return false;
        }
    }

    /**
     * One request of the session (its headers, then the body) and the receiver's answer, whose
     * status goes to statusCode.
     */
    private byte[] exchange(Socket s, PacketBuilder request, byte[] body) throws IOException {
        OutputStream out = s.getOutputStream();
        out.write(request.build(true));
        out.write(body);
        out.flush();
        byte[] response = RequestClient.readResponse(s.getInputStream());
        statusCode = RequestClient.statusCode(new String(response, StandardCharsets.ISO_8859_1));
        SourceLog.i(TAG, "mirror session " + ip + ":" + port + " -> " + statusCode);
        return response;
    }

    /**
     * The stream's picture and mode as text/parameters lines, for SET_PARAMETER.
     */
    String streamParameters() {
        return "width: " + width + "\r\n" + "height: " + height + "\r\n" + "fps: " + fps + "\r\n"
                + "bitrate: " + bitrate + "\r\n" + "mode: " + mode + "\r\n" + "latency: " + latency + "\r\n";
    }

    NSDictionary streamPlist() {
        NSDictionary dict = new NSDictionary();
        dict.put("deviceID", "0x" + Session.getInstance().getMac());
        dict.put("sessionID", sessionId);
        dict.put("uri", uri);
        dict.put("audio", audio);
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
        dataPort = 0;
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
            dataPort = intValue(dict.get("dataPort"), 0);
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
            if (isConnected()) {
                // the receiver gave no data port: the stream carries no frames
                return;
            }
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

    /**
     * Ends the session: TEARDOWN on the control connection, then both connections close.
     */
    @Override
    public void close() {
        Socket s = socket;
        Socket data = dataSocket;
        socket = null;
        dataSocket = null;
        output = null;
        if (s != null) {
            try {
                s.getOutputStream().write(new AirplayRequestBuilder().teardownRequest(4, 0, ip,
                        "0x" + Session.getInstance().getMac(), Build.MODEL).build(true));
                s.getOutputStream().flush();
            } catch (IOException e) {
                SourceLog.i(TAG, "teardown " + e);
            }
        }
        closeQuietly(data);
        closeQuietly(s);
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                SourceLog.w(TAG, e);
            }
        }
    }
}

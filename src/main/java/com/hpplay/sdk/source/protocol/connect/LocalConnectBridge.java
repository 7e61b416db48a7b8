/*
 * Connects to a receiver on the local network by opening a TCP socket, on a new thread with a 5 s
 * timeout, to the address in its Lelink browse entry. The outcome is posted to the main thread as
 * onConnect or onDisconnect of the app listener, after the connected flag is already set.
 * sendPassData writes each message over the open socket as one JSON line on its own thread and
 * reports the write result to the pass listeners. disconnect and release close the socket. The
 * feature checks read flags from the same browse entry.
 */
package com.hpplay.sdk.source.protocol.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.sdk.source.bean.PassBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.utils.CastUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A connection to a receiver on the local network: a TCP link to the Lelink entry's address. The
 * link is up once the socket connects; pass data goes over it as one JSON text line each.
 */
public class LocalConnectBridge extends AbsConnectBridge {
    private static final String TAG = "LocalConnectBridge";
    /**
     * Bounds only the TCP handshake in connect().
     */
    static final int CONNECT_TIMEOUT_MS = 5000;

    protected final Context mContext;
    /**
     * Main-thread handler for the app-listener callbacks of connect; release() drops any that have
     * not run yet.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BrowserInfo browserInfo;
    /**
     * Volatile because the connect thread sets it while disconnect, release and sendPassData read
     * it from other threads.
     */
    private volatile Socket socket;

    public LocalConnectBridge(Context context) {
        mContext = context;
    }

    @Override
    public void connect(LelinkServiceInfo info) {
        // Looks up the receiver's pre-connect local entry; a receiver without one fails at once
        // with the no-entry result below.
        connect(info, CastUtil.getPreConnectInfo(info));
    }

    public void connect(final LelinkServiceInfo info, final BrowserInfo browserInfo) {
        super.connect(info);
        // Stored before the check, so the feature methods follow the entry of the latest attempt
        // and answer false when it is null.
        this.browserInfo = browserInfo;
        if (browserInfo == null || TextUtils.isEmpty(browserInfo.getIp())) {
            SourceLog.w(TAG, "connect ignore, no local entry");
            notifyDisconnect(info, 212010, 212011);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(browserInfo.getIp(), browserInfo.getPort()), CONNECT_TIMEOUT_MS);
                    // The socket is stored and the flag set before the callback is posted, so a
                    // listener that sends pass data at once finds the link.
                    socket = s;
                    setConnected(true);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAppListener != null) {
                                mAppListener.onConnect(info, 1);
                            }
                        }
                    });
                } catch (IOException e) {
                    SourceLog.w(TAG, "connect " + browserInfo.getIp() + ":" + browserInfo.getPort() + " failed: " + e.getMessage());
                    // The socket never got stored, so it is closed here.
                    closeQuietly(s);
                    notifyDisconnect(info, 212010, 212011);
                }
            }
        }, TAG).start();
    }

    private void notifyDisconnect(final LelinkServiceInfo info, final int what, final int extra) {
        // The flag drops at once on the calling thread; only the listener call waits for the main
        // thread.
        setConnected(false);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAppListener != null) {
                    mAppListener.onDisconnect(info, what, extra);
                }
            }
        });
    }

    @Override
    public void disconnect(int reason) {
        super.disconnect(reason);
        // Captured before the flag is cleared, so only a link that was up is reported, and a
        // second disconnect reports nothing. Unlike the results of connect, this report runs on
        // the caller's thread.
        boolean wasConnected = isConnected();
        closeQuietly(socket);
        socket = null;
        setConnected(false);
        if (wasConnected && mAppListener != null) {
            mAppListener.onDisconnect(mServiceInfo, 212000, 212001);
        }
    }

    @Override
    public void release() {
        closeQuietly(socket);
        socket = null;
        // Drops connect and disconnect reports that were posted but not yet delivered, so the app
        // hears no more from this bridge after release.
        mainHandler.removeCallbacksAndMessages(null);
        super.release();
    }

    @Override
    public void sendPassData(final int subType, final String passCmdTarget, final String body) {
        // A snapshot of the socket: a disconnect during the write makes the write fail and report
        // 0, and a cleared field is never read.
        final Socket s = socket;
        final PassBean passBean = new PassBean();
        passBean.cmd = subType;
        passBean.passBody = body;
        if (s == null) {
            // Without a link the failure is reported at once on the caller's thread; with a link,
            // the report comes from the writer thread.
            passBean.result = 0;
            callbackPass(passBean);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null target or body leaves its key out of the JSON, since org.json's put
                    // removes a key whose value is null.
                    org.json.JSONObject json = new org.json.JSONObject();
                    json.put("cmd", subType);
                    json.put("target", passCmdTarget);
                    json.put("body", body);
                    OutputStream out = s.getOutputStream();
                    // The trailing newline ends the message; toString escapes newlines inside
                    // strings, so the line break only ever marks the end of a message.
                    out.write((json.toString() + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    // 1 means only that the bytes were written and flushed; no reply from the
                    // receiver is read.
                    passBean.result = 1;
                } catch (Exception e) {
                    SourceLog.w(TAG, "sendPassData failed: " + e.getMessage());
                    passBean.result = 0;
                }
                callbackPass(passBean);
            }
        }, TAG + "-pass").start();
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** A feature is on when the receiver's Lelink entry announces it with "1". */
    private boolean feature(String key) {
        if (browserInfo == null) {
            return false;
        }
        Map<String, String> extras = browserInfo.getExtras();
        // Only the exact string "1" counts; a missing key, a null map or a value such as "true"
        // gives false.
        return extras != null && "1".equals(extras.get(key));
    }

    @Override
    public boolean isSupportReconnect() {
        // Always true, whatever the browse entry says.
        return true;
    }

    @Override
    public boolean isSupportSrt() {
        return feature("srt");
    }

    @Override
    public boolean isSupportWr() {
        return feature("wr");
    }

    @Override
    public boolean isSupportUrlList() {
        return feature("urllist");
    }

    @Override
    public boolean isSupportImageList() {
        return feature("imagelist");
    }

    @Override
    public boolean isSupportTrack() {
        return feature("track");
    }

    @Override
    public boolean isSupportImMonitor() {
        return feature("immonitor");
    }

    @Override
    public boolean isSupportSmoothPlayer() {
        return feature("smooth");
    }

    @Override
    public boolean isSupport4K() {
        return feature("4k");
    }

    @Override
    public boolean isSupportH265() {
        return feature("h265");
    }
}

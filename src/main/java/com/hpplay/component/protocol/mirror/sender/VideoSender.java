package com.hpplay.component.protocol.mirror.sender;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.hpplay.component.common.enet.IENetSender;
import com.hpplay.component.common.protocol.IMirrorStateListener;
import com.hpplay.component.common.quic.IQuicheSender;
import com.hpplay.component.common.srt.ISrtSender;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.component.protocol.ProtocolCore;
import com.hpplay.component.protocol.ByteArrayUtils;
import com.hpplay.component.protocol.TquicParams;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoSender extends ProtocolCore {
    private static final String LOG_TAG = "VideoSender";

    /**
     * Used for SRT, TQUIC and prepared TCP connects, and also as the TCP read timeout. The ENet
     * connect passes a literal 10000 instead.
     */
    public static final int CONNECT_TIMEOUT_MS = 10000;
    /**
     * initSrtSender passes this value to the sndbuf parameter as the decimal string "20971520".
     */
    private static final int SNDBUF_SIZE = 20 * 1024 * 1024;  // 20MB SRT send buffer
    private static final int KEYFRAME_FLAG_INDEX = 127;       // offset of the flag byte checked before an SRT send
    private static final int KEYFRAME_FLAG_VALUE = 1;          // keyframe flag value

    // Largest frame that is sent over SRT in one call.
    public static final int MAX_SRT_CHUNK_SIZE = 1_105_920;

    // Thrown by sendData when an SRT frame exceeds MAX_SRT_CHUNK_SIZE.
    public static class OversizeFrameException extends Exception {
        /**
         * Carries the rejected length and the cap so a caller can act on them, for example
         * actualSize 1200000 against limitSize 1105920.
         */
        public final int actualSize;
        public final int limitSize;
        public OversizeFrameException(int actual, int limit) {
            super("SRT chunked oversize frame " + actual + " > " + limit);
            this.actualSize = actual;
            this.limitSize = limit;
        }
    }

    /**
     * Byte count of the latest frame copied into sendBuffer on the ENet, SRT and QUIC paths. TCP
     * writes do not update it.
     */
    private int lastFrameSize;
    /**
     * Starts at 2 (TCP). writeFrame reads it on every frame without the instance monitor, so it is
     * volatile.
     */
    private volatile int channelType = 2;
    /**
     * Raised by each commit and by preemptWrite, and lowered inside commitLock once a swap is done
     * or by clearPreempting. sendData reads it only when writeFrame throws.
     */
    private volatile boolean preempting = false;
    /**
     * Throttles the transport log in writeFrame to at most once every 10 seconds.
     */
    private long lastSendLogTime;
    /**
     * The four pendingTcp fields are set together by prepareTcpConnection and cleared together by
     * abortPendingTcpSocket and commitTcpSwitchBack.
     */
    private volatile Socket pendingTcpSocket;
    private ParcelFileDescriptor pendingTcpPfd;
    private ParcelFileDescriptor.AutoCloseInputStream pendingTcpInputStream;
    private FileOutputStream pendingTcpOutputStream;
    private volatile ISrtSender pendingSrtSender;
    private volatile IQuicheSender pendingQuicSender;
    private volatile IMirrorStateListener mirrorStateListener;
    /**
     * ENet, SRT and QUIC frames are copied here before sending. A frame longer than 2097152 bytes
     * makes ByteBuffer.get throw IndexOutOfBoundsException, which sendData passes on. SRT frames
     * are capped below that size first.
     */
    private byte[] sendBuffer = new byte[2 * 1024 * 1024]; // send buffer 2MB
    private IQuicheSender quicSender;
    private IENetSender enetSender;
    private ISrtSender srtSender;
    /**
     * Static, so it is shared by every VideoSender. It counts consecutive failed QUIC
     * connectChannel calls and drops back to 0 on the first success.
     */
    private static int connectFailCount = 0;
    /**
     * Stays null until loadTquicParams finds stored JSON. Once set, it is kept even when a later
     * load finds nothing.
     */
    private TquicParams tquicParams = null;
    private long lastQuicSendStartTime = 0;
    private final Object commitLock = new Object(); // guards channel swaps against concurrent sendData

    /**
     * Nulling the field makes the next ENet connectChannel load and init a fresh module.
     */
    private void closeEnetSender() {
        if (enetSender != null) {
            enetSender.close();
            enetSender = null;
        }
    }

    /**
     * The listener is detached before close. Nulling the field afterwards makes a later
     * connectChannel create a new sender.
     */
    private void closeQuicSender() {
        if (quicSender != null) {
            quicSender.setMirrorStateListener(null);
            quicSender.close();
            CLog.i(LOG_TAG, "......quic close......");
            quicSender = null;
        }
    }

    private void closeSrtSender() {
        if (srtSender != null) {
            srtSender.close();
            srtSender = null;
        }
    }

    /**
     * Closes the inherited TCP socket, output stream and input stream in that order. Each
     * IOException is only logged so the remaining closes still run, and all three fields are
     * nulled at the end.
     */
    private void closeTcpChannel() {

        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                CLog.w(LOG_TAG, e);
            }
        }

        if (mLocalFileOutputStream != null) {
            try {
                mLocalFileOutputStream.close();
            } catch (IOException e) {
                CLog.w(LOG_TAG, e);
            }
        }

        if (mLocalAutoCloseInputStream != null) {
            try {
                mLocalAutoCloseInputStream.close();
            } catch (IOException e) {
                CLog.w(LOG_TAG, e);
            }
        }
        mSocket = null;
        mLocalAutoCloseInputStream = null;
        mLocalFileOutputStream = null;
    }

    /**
     * Returns true only when the chosen transport connected. channelType is set before release()
     * so the release log already shows the new type. Because release() nulls every sender, each
     * branch below loads a fresh module.
     */
    public boolean connectChannel(String IP, int Port, int channel, int seq) {
        channelType = channel;
        release();
        CLog.i(LOG_TAG, "connect   type " + channelType + "  ip " + IP + " port" + Port);
        if (channelType == 2) {
            // TCP connection setup is delegated to createMirrorSocket.
            return createMirrorSocket(IP, Port);
        } else if (channelType == 4) {
            if (enetSender == null) {
                try {
                    enetSender = (IENetSender) ModuleLinker.getInstance().loadModule("D3DF74E07EB2E31FC0EBC64303BA51F8");
                    CLog.i(LOG_TAG, ">>>>>>>>>>>>>>>>>>>" + enetSender);
                } catch (Exception e) {
                    CLog.w(LOG_TAG, e);
                    return false;
                }

                enetSender.init(true, 3);
            }
            if (mirrorStateListener != null) {
                enetSender.setMirrorStateListener(mirrorStateListener);
            }
            // The stats interval is set only after a successful connect.
            boolean ret = enetSender.connect(IP, Port, 10000);
            if (ret) {
                enetSender.setStatsInterval(300);
            }
            return ret;
        } else if (channelType == 5) {
            if (srtSender == null) {
                try {
                    srtSender = (ISrtSender) ModuleLinker.getInstance().loadModule("9C2D48B1CBFC2EEA86816F7F7285D5A8");
                    CLog.i(LOG_TAG, "SRT sender loaded: " + srtSender + " type=" + channelType);
                } catch (Exception e) {
                    CLog.w(LOG_TAG, e);
                    return false;
                }

                if (!initSrtSender(srtSender)) {
                    CLog.e(LOG_TAG, "SRT init failed");
                    return false;
                }
            }
            if (mirrorStateListener != null) {
                srtSender.setMirrorStateListener(mirrorStateListener);
            }
            return srtSender.connect(IP, Port, CONNECT_TIMEOUT_MS);
        } else {
            // Any type other than 2, 4 or 5 takes this QUIC branch.
            if (quicSender == null) {
                quicSender = createQuicSender(seq);
                if (quicSender == null) {
                    return false;
                }
            }
            // createQuicSender raised this persistent counter just before loading the module.
            // Resetting it here means a non-zero stored value remains only if the process stopped
            // in between.
            ByteArrayUtils.saveInt("tquic_connect_crash", 0);
            boolean connected = false;
            // Tries at most twice, each try up to CONNECT_TIMEOUT_MS, so a dead peer costs up to
            // 20 seconds.
            for (int i = 0; i < 2; i++) {
                connected = quicSender.connect(IP, Port, CONNECT_TIMEOUT_MS);
                if (connected) {
                    break;
                }
            }
            try {
                if (connected) {
                    ByteArrayUtils.saveInt("tquic_connect_fail", 0);
                    connectFailCount = 0;
                } else {
                    // The persistent tquic_connect_fail counter is bumped only from the second
                    // consecutive failed call onward. Starting from 0: the first failure stores
                    // nothing, the second stores 1, the third stores 2. Any success resets both
                    // counters.
                    connectFailCount++;
                    if (connectFailCount >= 2) {
                        int connetErrCount = ByteArrayUtils.getInt("tquic_connect_fail");
                        connetErrCount++;
                        ByteArrayUtils.saveInt("tquic_connect_fail", connetErrCount);
                        CLog.i(LOG_TAG, "connect tquic_connect_fail save:" + connetErrCount);
                    }
                }
            } catch (Exception e) {
            }
            return connected;
        }
    }

    // Close any pending SRT sender without committing
    public void abortPendingSrtSender() {
        // The pending sender is taken and cleared under the monitor, and close() runs after the
        // monitor is released. A concurrent commit then sees null and cannot adopt a sender that
        // is being closed.
        ISrtSender pending;
        synchronized (this) {
            pending = pendingSrtSender;
            pendingSrtSender = null;
        }
        if (pending != null) {
            CLog.i(LOG_TAG, "[SRT-LATENCY] abort pending SRT sender");
            pending.close();
        }
    }

    // Close any pending TCP switch-back socket without committing
    public void abortPendingTcpSocket() {
        // Same take-then-close pattern as the SRT abort, and nothing is closed unless a pending
        // socket exists. Output is closed first, then input, then the socket. Each IOException is
        // only logged.
        Socket pendingSocket;
        ParcelFileDescriptor.AutoCloseInputStream pendingInput;
        FileOutputStream pendingOutput;
        synchronized (this) {
            pendingSocket = pendingTcpSocket;
            pendingInput = pendingTcpInputStream;
            pendingOutput = pendingTcpOutputStream;
            pendingTcpSocket = null;
            pendingTcpPfd = null;
            pendingTcpInputStream = null;
            pendingTcpOutputStream = null;
        }
        if (pendingSocket != null) {
            CLog.i(LOG_TAG, "[CH-SWITCH-BACK] abort pending TCP socket");
            if (pendingOutput != null) {
                try {
                    pendingOutput.close();
                } catch (IOException e) {
                    CLog.w(LOG_TAG, e);
                }
            }
            if (pendingInput != null) {
                try {
                    pendingInput.close();
                } catch (IOException e) {
                    CLog.w(LOG_TAG, e);
                }
            }
            try {
                pendingSocket.close();
            } catch (IOException e) {
                CLog.w(LOG_TAG, e);
            }
        }
    }

    /**
     * Raises the flag ahead of time so a write that fails afterwards reports
     * PreemptedWriteException. The flag stays up until clearPreempting or a commit lowers it.
     */
    public void preemptWrite() {
        preempting = true;
    }

    /**
     * Does not take commitLock, so it can close the QUIC sender while a sendData call holds that
     * lock.
     */
    public synchronized void interruptQuicSend() {
        if (quicSender == null) {
            return;
        }
        closeQuicSender();
        CLog.i(LOG_TAG, "......quic close for interrupt send......");
    }

    // Switch back to QUIC: close the old SRT sender, then swap the prepared
    // QUIC sender in under commitLock and flip channelType to QUIC.
    public synchronized boolean commitQuicSwitchBack() {
        // The pending sender is cleared before the null check, so each prepared sender can be
        // committed at most once.
        IQuicheSender pending = pendingQuicSender;
        pendingQuicSender = null;
        if (pending == null) {
            CLog.e(LOG_TAG, "[CH-SWITCH-BACK] commit without prepared QUIC sender");
            return false;
        }
        this.preempting = true;
        int oldType = channelType;
        // The SRT sender is closed outside commitLock. An in-flight SRT write that fails from this
        // close sees preempting already true.
        closeSrtSender();
        synchronized (commitLock) {
            // The current QUIC sender, if any, is replaced inside the lock, so no write can still
            // be using it.
            closeQuicSender();
            this.quicSender = pending;
            channelType = 3;
            preempting = false;
            CLog.i(LOG_TAG, "[CH-SWITCH-BACK] committed (preempt in-flight write), oldType=" + oldType + " -> QUIC, SRT closed");
            return true;
        }
    }

    // Switch to SRT: close the old TCP, ENet and QUIC channels, then swap the
    // prepared SRT sender in under commitLock and flip channelType to SRT.
    public synchronized boolean commitSrtSwitch() {
        ISrtSender pending = pendingSrtSender;
        pendingSrtSender = null;
        if (pending == null) {
            CLog.e(LOG_TAG, "[CH-SWITCH] commit without prepared SRT sender");
            return false;
        }
        this.preempting = true;
        int oldType = channelType;

        // The old transports are closed before commitLock is taken. A blocked write on one of them
        // fails and is then reported as preempted.
        closeTcpChannel();
        closeEnetSender();
        closeQuicSender();

        synchronized (commitLock) {
            this.srtSender = pending;
            channelType = 5;
            preempting = false;
            CLog.i(LOG_TAG, "[CH-SWITCH] committed (preempt in-flight write), oldType=" + oldType
                    + " -> SRT, old channel closed");
            return true;
        }
    }

    // Same-channel SRT reconnect: close the old SRT sender, then swap the
    // prepared one in under commitLock.
    public synchronized boolean commitSrtReconnect() {
        ISrtSender pending = pendingSrtSender;
        pendingSrtSender = null;
        if (pending == null) {
            CLog.e(LOG_TAG, "[SRT-LATENCY] commit reconnect without prepared SRT sender");
            return false;
        }
        this.preempting = true;
        ISrtSender old = this.srtSender;

        // Close failures on the old SRT sender are logged so the swap still happens.
        if (old != null) {
            try {
                old.close();
            } catch (Exception e) {
                CLog.w(LOG_TAG, e);
            }
        }
        synchronized (commitLock) {
            this.srtSender = pending;
            channelType = 5;
            preempting = false;
            CLog.i(LOG_TAG, "[SRT-LATENCY] committed SRT->SRT reconnect, old SRT closed");
            return true;
        }
    }

    // Switch back to TCP: close the old SRT sender, then swap the pending TCP
    // fields into the main fields under commitLock and flip channelType to TCP.
    // Pending fields are cleared before anything else, so a commit can only
    // use a prepared socket once.
    public synchronized boolean commitTcpSwitchBack() {
        Socket pending;
        ParcelFileDescriptor pendingPfd;
        ParcelFileDescriptor.AutoCloseInputStream pendingInput;
        FileOutputStream pendingOutput;
        pending = pendingTcpSocket;
        pendingPfd = pendingTcpPfd;
        pendingInput = pendingTcpInputStream;
        pendingOutput = pendingTcpOutputStream;
        pendingTcpSocket = null;
        pendingTcpPfd = null;
        pendingTcpInputStream = null;
        pendingTcpOutputStream = null;

        // The input stream is not required here. A prepared socket, descriptor and output stream
        // are enough to commit.
        if (pending == null || pendingPfd == null || pendingOutput == null) {
            CLog.e(LOG_TAG, "[CH-SWITCH-BACK] commit without prepared TCP socket");
            return false;
        }

        this.preempting = true;
        int oldType = channelType;

        // Old SRT is closed outside commitLock; preempting=true lets a failing
        // in-flight sendData report a preempted write.
        closeSrtSender();

        // sendData holds commitLock, so the new TCP fields are swapped in under it too.
        synchronized (commitLock) {
            // Done under commitLock because sendData writes through mLocalFileOutputStream.
            closeTcpChannel();
            mSocket = pending;
            mPfd = pendingPfd;
            // The descriptor comes from the prepared ParcelFileDescriptor, so the committed
            // socket, descriptor and streams all refer to one connection.
            mLocalFileDescriptor = pendingPfd.getFileDescriptor();
            mLocalAutoCloseInputStream = pendingInput;
            mLocalFileOutputStream = pendingOutput;
            channelType = 2;
            preempting = false;
            CLog.i(LOG_TAG, "[CH-SWITCH-BACK] committed (preempt in-flight write), oldType=" + oldType + " -> TCP, SRT closed");
            return true;
        }
    }

    /**
     * Lowers a flag raised by preemptWrite when no commit follows it.
     */
    public void clearPreempting() {
        preempting = false;
    }

    /**
     * Fixed at 10,000,000 whatever channel is active.
     */
    public int getMaxBitrate() {
        return 10000000;
    }

    public int getChannelType() {
        return channelType;
    }

    /**
     * Returns the committed SRT sender, never the pending one, and may return null.
     */
    public ISrtSender getSrtSender() {
        return srtSender;
    }

    /**
     * Reads stored JSON into tquicParams, and a missing or empty value leaves the field unchanged.
     * optString yields "" for an absent key. createQuicSender's Long.valueOf then throws
     * NumberFormatException on that string, which ends its parameter loop. Malformed JSON throws
     * JSONException to the caller.
     */
    public void loadTquicParams() throws JSONException {
        String tquicParamsStr = ByteArrayUtils.getString("key_tquic_params");
        if (TextUtils.isEmpty(tquicParamsStr)) {
            return;
        }
        JSONObject jsonObjectCache = new JSONObject(tquicParamsStr);
        tquicParams = new TquicParams();
        tquicParams.congestionControlAlgorithm = jsonObjectCache.optString("congestion_control_algorithm");
        tquicParams.initSendBitrate = jsonObjectCache.optString("init_send_bitrate");
        tquicParams.initSendFps = jsonObjectCache.optString("init_send_fps");
        tquicParams.maxConnectionWindow = jsonObjectCache.optString("max_connection_window");
        tquicParams.maxIdleTimeout = jsonObjectCache.optString("max_idle_timeout");
        tquicParams.maxSendBitrate = jsonObjectCache.optString("max_send_bitate");
        tquicParams.maxSendFps = jsonObjectCache.optString("max_send_fps");
        tquicParams.maxStreamWindow = jsonObjectCache.optString("max_stream_window");
        tquicParams.maxUdpPayloadSize = jsonObjectCache.optString("max_udp_payload_size");
        tquicParams.minSendBitrate = jsonObjectCache.optString("min_send_bitrate");
        tquicParams.tquicLogLevel = jsonObjectCache.optString("tquic_log_level");
        CLog.i(LOG_TAG, "==============initTquicParams:" + tquicParams.toString());
    }

    /**
     * Pending connections are aborted first, then the committed TCP, SRT, ENet and QUIC channels
     * are closed. Afterwards every sender field is null.
     */
    @Override
    public synchronized void release() {
        CLog.i(LOG_TAG, "==============release ==" + channelType);
        // Also close any pending resources
        abortPendingSrtSender();
        abortPendingTcpSocket();
        abortPendingQuicSender();
        closeTcpChannel();
        closeSrtSender();
        closeEnetSender();
        closeQuicSender();
    }

    // Connect a TCP socket and store it in pending fields.
    // Commit (swap into mSocket) happens later via commitTcpSwitchBack().
    public boolean prepareTcpConnection(String ip, int port) {
        // Any earlier pending socket is dropped first, so at most one pending TCP connection
        // exists.
        abortPendingTcpSocket();
        Socket socket = null;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
            socket.setSoTimeout(CONNECT_TIMEOUT_MS);
            socket.setPerformancePreferences(2, 1, 3);
            socket.setTrafficClass(24);
            socket.setPerformancePreferences(0, 1, 2);
            socket.setReuseAddress(true);
            // ParcelFileDescriptor.fromSocket holds a duplicate of the socket's descriptor. The
            // streams below read and write through that duplicate.
            ParcelFileDescriptor pfd = ParcelFileDescriptor.fromSocket(socket);
            ParcelFileDescriptor.AutoCloseInputStream input = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
            FileOutputStream output = new FileOutputStream(pfd.getFileDescriptor());
            // All four fields are published together under the monitor, so abort and commit see
            // either all of them or none.
            synchronized (this) {
                pendingTcpSocket = socket;
                pendingTcpPfd = pfd;
                pendingTcpInputStream = input;
                pendingTcpOutputStream = output;
            }
            CLog.i(LOG_TAG, "[CH-SWITCH-BACK] prepare TCP connected " + ip + ":" + port);
            return true;
        } catch (Exception e) {
            CLog.w(LOG_TAG, e);
            // On any failure the raw socket is closed and nothing is left pending.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ex) {
                    // ignore
                }
            }
            return false;
        }
    }

    /**
     * Throws on any failed send. It is called only from sendData, which holds commitLock.
     */
    private void writeFrame(ByteBuffer buf) throws Exception {
        if (System.currentTimeMillis() - lastSendLogTime > 10000) {
            // The label reads "UDP" for both ENet and QUIC.
            String type = (channelType == 2) ? "TCP"
                    : ((channelType == 5) ? "SRT" : "UDP");
            CLog.i(LOG_TAG, "==============sendData ==" + type);
            lastSendLogTime = System.currentTimeMillis();
        }

        if (channelType == 2) {
            mLocalFileOutputStream.getChannel().write(buf);
            mLocalFileOutputStream.flush();
        } else if (channelType == 4) {
            lastFrameSize = buf.remaining();
            buf.get(sendBuffer, 0, lastFrameSize);
            if (!enetSender.sendData(sendBuffer, 0, lastFrameSize)) {
                throw new Exception("ENet send data error ...");
            }
        } else if (channelType == 5) {
            lastFrameSize = buf.remaining();
            // Checked before copying, so an oversize frame leaves buf's position unchanged. For
            // example, 1200000 bytes is rejected with limit 1105920.
            if (lastFrameSize > MAX_SRT_CHUNK_SIZE) {
                throw new OversizeFrameException(lastFrameSize, MAX_SRT_CHUNK_SIZE);
            }
            buf.get(sendBuffer, 0, lastFrameSize);
            boolean ok;
            // A frame needs at least 128 bytes for index 127 to exist. A 100-byte frame always
            // goes out with flag 0; a 2000-byte frame whose byte 127 equals 1 goes out with flag
            // 1.
            if (lastFrameSize > KEYFRAME_FLAG_INDEX && sendBuffer[KEYFRAME_FLAG_INDEX] == KEYFRAME_FLAG_VALUE) {
                ok = srtSender.sendDataWithFlags(sendBuffer, 0, lastFrameSize, 1);
            } else {
                ok = srtSender.sendDataWithFlags(sendBuffer, 0, lastFrameSize, 0);
            }
            if (!ok) {
                throw new Exception("SRT chunked send data error ...");
            }
        } else {
            lastFrameSize = buf.remaining();
            buf.get(sendBuffer, 0, lastFrameSize);
            lastQuicSendStartTime = System.currentTimeMillis();
            // The persistent counter is raised before each send and reset to 0 only after a
            // success, so consecutive failures accumulate. For example, three failed sends leave
            // 3, and the next send stores 4 and then 0 if it succeeds.
            int failed = ByteArrayUtils.getInt("tquic_send_fail");
            ByteArrayUtils.saveInt("tquic_send_fail", failed + 1);
            boolean sendQuicOk = quicSender.sendData(sendBuffer, 0, lastFrameSize);
            if (!sendQuicOk) {
                if (System.currentTimeMillis() - lastQuicSendStartTime > 30 * 1000) {
                    CLog.i(LOG_TAG, "sendData tquic_connect_fail save");
                }
            }
            if (!sendQuicOk) {
                throw new Exception("RUDP send data error ...");
            }
            ByteArrayUtils.saveInt("tquic_send_fail", 0);
        }
    }

    /**
     * The listener is stored so senders created later receive it, and it is also pushed to each
     * sender that exists now.
     */
    public void applyMirrorStateListener(IMirrorStateListener mirrorStateListener) {
        this.mirrorStateListener = mirrorStateListener;
        if (quicSender != null) {
            quicSender.setMirrorStateListener(mirrorStateListener);
        }
        if (enetSender != null) {
            enetSender.setMirrorStateListener(mirrorStateListener);
        }
        if (srtSender != null) {
            srtSender.setMirrorStateListener(mirrorStateListener);
        }
    }

    /**
     * Returns false only when init fails; the parameters are then passed as strings. The listener
     * is attached here so a prepared sender reports state before it is committed.
     */
    private boolean initSrtSender(ISrtSender sender) {
        if (!sender.init(true, ByteArrayUtils.getSeq())) {
            return false;
        }
        sender.setParam("maxbw", "2500000");
        sender.setParam("lossmaxttl", "20");
        sender.setParam("sndbuf", String.valueOf(SNDBUF_SIZE));
        if (mirrorStateListener != null) {
            sender.setMirrorStateListener(mirrorStateListener);
        }
        return true;
    }

    // Create, init and connect an SRT sender, kept pending until commit
    public boolean prepareSrtConnection(String ip, int port) {
        // Any earlier pending SRT sender is closed first. On init or connect failure the new
        // sender is closed and nothing is left pending.
        abortPendingSrtSender();
        ISrtSender sender;
        try {
            sender = (ISrtSender) ByteArrayUtils.loadModule("9C2D48B1CBFC2EEA86816F7F7285D5A8");
            CLog.i(LOG_TAG, "[SRT-LATENCY] prepare SRT sender loaded: " + sender);
        } catch (Exception e) {
            CLog.w(LOG_TAG, e);
            return false;
        }
        if (!initSrtSender(sender)) {
            CLog.e(LOG_TAG, "[SRT-LATENCY] prepare SRT init failed");
            sender.close();
            return false;
        }
        if (!sender.connect(ip, port, CONNECT_TIMEOUT_MS)) {
            CLog.e(LOG_TAG, "[SRT-LATENCY] prepare SRT connect failed " + ip + ":" + port);
            sender.close();
            return false;
        }
        // Assigned without the monitor. The field is volatile, so a later commit on another thread
        // sees it.
        pendingSrtSender = sender;
        CLog.i(LOG_TAG, "[SRT-LATENCY] prepare SRT connected " + ip + ":" + port);
        return true;
    }

    /**
     * Each write runs under commitLock, so no commit can swap the channel fields partway through a
     * frame.
     */
    public void sendData(ByteBuffer buf) throws Exception {
        synchronized (commitLock) {
            try {
                writeFrame(buf);
            } catch (OversizeFrameException oe) {
                // Size rejections pass through unchanged even while preempting is true.
                throw oe;
            } catch (Exception e) {
                // Any other failure during a commit is replaced by PreemptedWriteException, and
                // the original exception is dropped.
                if (preempting) {
                    throw new PreemptedWriteException();
                }
                throw e;
            }
        }
    }

    /**
     * Returns null when the parameter load or module load throws, when the module is null, or when
     * init fails; an init failure closes the sender first.
     */
    private IQuicheSender createQuicSender(int seq) {
        IQuicheSender sender;
        try {
            loadTquicParams();
            // The persistent crash counter is raised before the module load and reset by callers
            // once a connect or create completes.
            int connetErrCount = ByteArrayUtils.getInt("tquic_connect_crash");
            connetErrCount++;
            ByteArrayUtils.saveInt("tquic_connect_crash", connetErrCount);
            sender = (IQuicheSender) ModuleLinker.getInstance().loadModule("FAF648748BE04075D4C0F66F72D7F47B");
        } catch (Exception e) {
            CLog.w(LOG_TAG, e);
            return null;
        }
        if (sender == null) {
            return null;
        }

        if (!sender.init(true, seq)) {
            try {
                sender.close();
            } catch (Exception e2) {
                CLog.w(LOG_TAG, e2);
            }
            return null;
        }

        // Each numeric parameter is applied only when its value is at least 0, and init_send_fps
        // only when it is above 0. The first string that Long.valueOf cannot parse throws and
        // skips every later parameter. For example, an empty initSendFps leaves only the log
        // level, congestion algorithm and init bitrate applied, and the sender is still returned.
        if (tquicParams != null) {
            try {
                if (!TextUtils.isEmpty(tquicParams.tquicLogLevel)) {
                    sender.setStringParam("tquic_log_level", tquicParams.tquicLogLevel);
                }
                if (Long.valueOf(tquicParams.congestionControlAlgorithm) >= 0) {
                    sender.setLongParam("congestion_control_algorithm", Long.valueOf(tquicParams.congestionControlAlgorithm));
                }
                if (Long.valueOf(tquicParams.initSendBitrate) >= 0) {
                    sender.setLongParam("init_send_bitrate", Long.valueOf(tquicParams.initSendBitrate));
                }
                if (Long.valueOf(tquicParams.initSendFps) > 0) {
                    sender.setLongParam("init_send_fps", Long.valueOf(tquicParams.initSendFps));
                }
                if (Long.valueOf(tquicParams.maxConnectionWindow) >= 0) {
                    sender.setLongParam("max_connection_window", Long.valueOf(tquicParams.maxConnectionWindow));
                }
                if (Long.valueOf(tquicParams.maxIdleTimeout) >= 0) {
                    sender.setLongParam("max_idle_timeout", Long.valueOf(tquicParams.maxIdleTimeout));
                }
                if (Long.valueOf(tquicParams.maxSendBitrate) >= 0) {
                    sender.setLongParam("max_send_bitate", Long.valueOf(tquicParams.maxSendBitrate));
                }
                if (Long.valueOf(tquicParams.maxSendFps) >= 0) {
                    sender.setLongParam("max_send_fps", Long.valueOf(tquicParams.maxSendFps));
                }
                if (Long.valueOf(tquicParams.maxStreamWindow) >= 0) {
                    sender.setLongParam("max_stream_window", Long.valueOf(tquicParams.maxStreamWindow));
                }
                if (Long.valueOf(tquicParams.maxUdpPayloadSize) >= 0) {
                    sender.setLongParam("max_udp_payload_size", Long.valueOf(tquicParams.maxUdpPayloadSize));
                }
                if (Long.valueOf(tquicParams.minSendBitrate) >= 0) {
                    sender.setLongParam("min_send_bitrate", Long.valueOf(tquicParams.minSendBitrate));
                }
            } catch (Exception e) {
                CLog.w(LOG_TAG, e);
            }
        }
        return sender;
    }

    // Connect a TQUIC sender and keep it as pendingQuicSender until commitQuicSwitchBack.
    public boolean prepareQuicConnection(String ip, int port, int seq) {
        // Any earlier pending QUIC sender is closed first, so at most one is pending.
        abortPendingQuicSender();
        IQuicheSender sender = createQuicSender(seq);
        if (sender == null) {
            CLog.w(LOG_TAG, "[CH-SWITCH-BACK] quic sender create/init failed");
            return false;
        }
        if (mirrorStateListener != null) {
            sender.setMirrorStateListener(mirrorStateListener);
        }
        boolean connected = false;
        try {
            connected = sender.connect(ip, port, CONNECT_TIMEOUT_MS);
        } catch (Exception e) {
            CLog.w(LOG_TAG, e);
            connected = false;
        }
        if (!connected) {
            CLog.w(LOG_TAG, "[CH-SWITCH-BACK] quic pending connect failed ip=" + ip + " port=" + port);
            try {
                sender.setMirrorStateListener(null);
                sender.close();
            } catch (Exception e) {
                CLog.w(LOG_TAG, e);
            }
            return false;
        }
        // Only a successful connect clears the crash counter raised in createQuicSender.
        ByteArrayUtils.saveInt("tquic_connect_crash", 0);
        synchronized (this) {
            pendingQuicSender = sender;
        }
        CLog.i(LOG_TAG, "[CH-SWITCH-BACK] quic pending channel connected ip=" + ip + " port=" + port + " seq=" + seq);
        return true;
    }

    /**
     * Same take-then-close pattern as the other aborts. The listener is detached before close, and
     * close failures are only logged.
     */
    public void abortPendingQuicSender() {
        IQuicheSender pending;
        synchronized (this) {
            pending = pendingQuicSender;
            pendingQuicSender = null;
        }
        if (pending != null) {
            CLog.i(LOG_TAG, "[CH-SWITCH-BACK] abort pending QUIC sender");
            try {
                pending.setMirrorStateListener(null);
                pending.close();
            } catch (Exception e) {
                CLog.w(LOG_TAG, e);
            }
        }
    }

    /**
     * Thrown only by sendData while preempting is true. That covers every commit path and
     * preemptWrite, not only SRT reconnects.
     */
    public static class PreemptedWriteException extends Exception {
        public PreemptedWriteException() {
            super("in-flight write preempted by srt reconnect commit");
        }
    }
}

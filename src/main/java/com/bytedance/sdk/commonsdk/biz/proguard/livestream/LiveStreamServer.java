/*
 * Serves a live MPEG-TS stream to receivers over a minimal HTTP server. H.264 frames from the
 * caller are muxed straight into TS packets. PCM audio goes through the AAC encoder, whose
 * callback muxes the encoded audio. Both tracks fan out to every connected client's queue, and
 * each queue is drained by its own writer thread. startServer must run before frames are pushed,
 * since stopServer drops the muxer and pushes then do nothing. When the last client leaves, a
 * check is posted on the main thread 3 seconds later and notifies the idle listener unless another
 * client has connected by then.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.livestream;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.commonsdk.biz.proguard.codec.AacEncoder;
import com.bytedance.sdk.commonsdk.biz.proguard.codec.TsMuxer;
import com.hpplay.common.log.LeLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class LiveStreamServer {
    private static final String LOG_TAG = "LiveStreamMgr";
    private static final long DISCONNECT_DELAY_MS = 3000;
    /**
     * Shared by the HEAD, 200 and 206 responses; with "Connection: close" every request is
     * answered on its own socket.
     */
    private static final String DLNA_HEADERS = "Content-Type: video/MP2T\r\n"
            + "Accept-Ranges: bytes\r\n"
            + "transferMode.dlna.org: Streaming\r\n"
            + "contentFeatures.dlna.org: DLNA.ORG_PN=MPEG_TS_HD_NA;DLNA.ORG_OP=00;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=01300000000000000000000000000000\r\n"
            + "Connection: close\r\n";
    /**
     * Advertised as the full length in Content-Range so a receiver treats the live stream as a
     * very large file; open-ended ranges are capped to it.
     */
    private static final long TOTAL_SIZE_BYTES = 1000000000000L;
    
    private volatile boolean running = false;
    private ServerSocket serverSocket;
    private Thread serverThread;
    /**
     * Adding a client and fanning out packets both lock this list, while the copy-on-write type
     * lets disconnect remove entries during iteration.
     */
    private final List<ClientConnection> clients = new CopyOnWriteArrayList<>();
    private volatile StreamIdleListener streamIdleListener;
    private volatile ClientReadyListener clientReadyListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Delayed idle check posted on mainHandler; it is cancelled when a client connects or the
     * server stops.
     */
    private Runnable pendingIdleCheck;
    private long baseTimestamp = 0;
    private int sampleRate = 48000;
    private int channelCount = 2;
    /**
     * Timestamp origin taken from the first video frame after startServer; video and audio
     * timestamps are both made relative to it.
     */
    private long firstTimestamp = -1;
    
    private TsMuxer tsMuxer = new TsMuxer();
    private AacEncoder audioEncoder = new AacEncoder();
    
    /**
     * TS packets of the latest keyframe, with PSI packets in front, used to jump-start newly
     * connected clients.
     */
    private volatile byte[] cachedKeyframe;
    
    public interface StreamIdleListener {
        void onStreamIdle();
    }
    
    public interface ClientReadyListener {
        void onClientReady();
    }
    
    public LiveStreamServer() {
        // Encoded AAC is muxed under the same muxer lock as video, so audio and video packetizing
        // never run at once on the shared muxer.
        audioEncoder.setListener(new AacEncoder.Callback() {
            @Override
            public void onOutputFormat(MediaFormat format) {
            }
            
            @Override
            public void onEncodedData(byte[] aac, long ptsUs) {
                // stopServer nulls the muxer, so encoder output that arrives after a stop is
                // discarded.
                if (tsMuxer == null) return;
                synchronized (tsMuxer) {
                    byte[] tsPackets = tsMuxer.packetizeAudio(aac, ptsUs);
                    sendToClients(tsPackets, false);
                }
            }
        });
    }
    
    /**
     * Each client copies the data into its own queue; isKeyFrame decides whether a client that is
     * dropping data resumes.
     */
    private void sendToClients(byte[] data, boolean isKeyFrame) {
        if (data == null || data.length == 0) return;
        synchronized (clients) {
            for (ClientConnection client : clients) {
                client.enqueue(data, data.length, isKeyFrame);
            }
        }
    }
    
    /**
     * Runs on the accept thread, so each client is handed to its own thread and a slow request
     * cannot stall accepting.
     */
    private void acceptClient(Socket clientSocket) {
        LeLog.i(LOG_TAG, "Client connected: " + clientSocket.getInetAddress().getHostAddress());
        // 新客户端连接，取消待触发的 idle 检测（3秒重连窗口内有客户端重连）
        Runnable idleCheck = pendingIdleCheck;
        if (idleCheck != null) {
            mainHandler.removeCallbacks(idleCheck);
            pendingIdleCheck = null;
        }
        Thread clientThread = new Thread(() -> serveClient(clientSocket));
        clientThread.start();
    }
    
    /**
     * Reads the request line and the headers up to the blank line, keeping only the last Range
     * header. A HEAD gets headers only, a valid Range gets a 206 with a byte budget, and anything
     * else gets an unbounded 200.
     */
    private void serveClient(Socket clientSocket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
            String requestLine = reader.readLine();
            // A null request line, from a client that closed at once, is treated as a GET.
            boolean isHead = requestLine != null && requestLine.startsWith("HEAD ");
            String rangeLine = null;
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                String lower = line.toLowerCase();
                if (lower.startsWith("range:")) {
                    rangeLine = line;
                }
            }

            OutputStream output = clientSocket.getOutputStream();

            if (isHead) {
                String headers = "HTTP/1.1 200 OK\r\n" + DLNA_HEADERS + "\r\n";
                output.write(headers.getBytes());
                output.flush();
                clientSocket.close();
                return;
            }

            long start = -1;
            long end = -1;
            if (rangeLine != null) {
                try {
                    // Example: "bytes=1000-" gives start 1000 and leaves end at -1, so it is
                    // capped to TOTAL_SIZE_BYTES-1. "bytes=0-499" gives end 499 and a length of
                    // 500. A suffix form such as "bytes=-500" fails to parse, so start stays -1
                    // and a plain 200 follows.
                    String range = rangeLine.substring(rangeLine.indexOf('=') + 1).trim();
                    int dash = range.indexOf('-');
                    String startStr = dash >= 0 ? range.substring(0, dash) : range;
                    start = Long.parseLong(startStr.trim());
                    if (dash >= 0 && dash < range.length() - 1) {
                        String endStr = range.substring(dash + 1).trim();
                        if (!endStr.isEmpty()) {
                            end = Long.parseLong(endStr);
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            long sendByteLimit = 0;
            String response;
            if (rangeLine != null && start >= 0) {
                if (end < 0 || end >= TOTAL_SIZE_BYTES) {
                    end = TOTAL_SIZE_BYTES - 1;
                }
                long contentLength = end - start + 1;
                // If end is below start the length becomes 0, and a limit of 0 means writeLoop
                // never closes on byte count.
                if (contentLength < 0) contentLength = 0;
                sendByteLimit = contentLength;
                response = "HTTP/1.1 206 Partial Content\r\n"
                        + DLNA_HEADERS
                        + "Content-Range: bytes " + start + "-" + end + "/" + TOTAL_SIZE_BYTES + "\r\n"
                        + "Content-Length: " + contentLength + "\r\n"
                        + "\r\n";
            } else {
                response = "HTTP/1.1 200 OK\r\n" + DLNA_HEADERS + "\r\n";
            }
            output.write(response.getBytes());
            output.flush();

            LeLog.i(LOG_TAG, "[REQ] " + clientSocket.getInetAddress().getHostAddress()
                    + " response headers flushed, sendByteLimit=" + sendByteLimit);

            ClientConnection conn = new ClientConnection(clientSocket, output, sendByteLimit);
            // The cached keyframe is queued under the same lock that sendToClients takes, so it
            // lands ahead of any packets fanned out afterwards.
            synchronized (clients) {
                clients.add(conn);

                // 立即推送缓存的关键帧，让接收端能马上开始解码
                byte[] cached = cachedKeyframe;
                if (cached != null) {
                    conn.enqueue(cached, cached.length, true);
                    LeLog.i(LOG_TAG, "[REQ] " + clientSocket.getInetAddress().getHostAddress()
                            + " jumpstart from cached keyframe " + cached.length + " bytes");
                }
            }

            // Called on this client's thread, only after the connection is registered.
            ClientReadyListener readyListener = clientReadyListener;
            if (readyListener != null) {
                readyListener.onClientReady();
            }
        } catch (Exception e) {
            LeLog.e(LOG_TAG, "Client handle error: " + e.getClass().getName() + ": " + e.getMessage(), e);
            try { clientSocket.close(); } catch (IOException ignored) {}
        }
    }
    
    /**
     * stopServer closes the server socket, which makes accept throw; running is false by then, so
     * nothing is logged and the loop ends.
     */
    private void acceptLoop(int port) {
        LeLog.i(LOG_TAG, "HTTP Server started on port " + port);
        while (running) {
            try {
                Socket clientSocket = serverSocket.accept();
                acceptClient(clientSocket);
            } catch (IOException e) {
                if (running) {
                    LeLog.e(LOG_TAG, "Server accept failed", e);
                }
            }
        }
    }
    
    /**
     * Expects one encoded frame per call with pts in microseconds. Example: if the first frame has
     * pts 5,000,000, a later frame at 5,033,333 is muxed at 33,333.
     */
    public void pushVideoFrame(byte[] h264Data, boolean isKeyFrame, long ptsUs) {
        TsMuxer muxer = tsMuxer;
        if (muxer == null) return;

        if (firstTimestamp < 0) {
            firstTimestamp = ptsUs;
        }
        long relativePtsUs = ptsUs - firstTimestamp;

        synchronized (muxer) {
            // PSI packets are rebuilt ahead of every keyframe and cached with it, so a receiver
            // joining mid-stream can begin decoding there.
            if (isKeyFrame) {
                byte[] psiPackets = muxer.buildPsiPackets();
                byte[] videoPackets = muxer.packetizeVideo(h264Data, true, relativePtsUs);
                byte[] combined = new byte[psiPackets.length + videoPackets.length];
                System.arraycopy(psiPackets, 0, combined, 0, psiPackets.length);
                System.arraycopy(videoPackets, 0, combined, psiPackets.length, videoPackets.length);
                cachedKeyframe = combined;
                sendToClients(psiPackets, true);
                sendToClients(videoPackets, true);
            } else {
                byte[] tsPackets = muxer.packetizeVideo(h264Data, false, relativePtsUs);
                sendToClients(tsPackets, false);
            }
        }
    }
    
    /**
     * Audio arriving before the first video frame, or stamped earlier than it, is encoded with pts
     * 0.
     */
    public void pushAudioFrame(byte[] pcmData, int length, long ptsUs) {
        if (audioEncoder != null) {
            long relativePtsUs = 0;
            if (firstTimestamp >= 0 && ptsUs >= firstTimestamp) {
                relativePtsUs = ptsUs - firstTimestamp;
            }
            audioEncoder.encodePcm(pcmData, length, relativePtsUs);
        }
    }
    
    /**
     * Ignored after stopServer; startServer creates a new muxer that receives none of the calls
     * made on the old one, so set these after starting.
     */
    public void setCodecConfig(byte[] sps, byte[] pps) {
        if (tsMuxer != null) {
            tsMuxer.setParameterSets(sps, pps);
        }
    }
    
    public void setStreamIdleListener(StreamIdleListener listener) {
        this.streamIdleListener = listener;
    }
    
    public void setClientReadyListener(ClientReadyListener listener) {
        this.clientReadyListener = listener;
    }
    
    /**
     * Only passes the video-only flag through to the muxer.
     */
    public void setDiscontinuity(boolean videoOnly) {
        if (tsMuxer != null) {
            tsMuxer.setVideoOnly(videoOnly);
        }
    }

    /**
     * Stops and restarts the encoder so the new sample rate, channel count and bitrate take
     * effect.
     */
    public void configureAudio(int sampleRate, int channelCount, int bitrate) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.baseTimestamp = 0;
        if (audioEncoder != null) {
            audioEncoder.stop();
            audioEncoder.start(sampleRate, channelCount, bitrate);
        }
    }
    
    /**
     * Returns true at once if already running. Otherwise it resets the timestamp origin and the
     * keyframe cache. Reuse-address is set before bind so the port can be bound again soon after a
     * stop. On bind failure it returns false with running still false.
     */
    public boolean startServer(int port) {
        if (running) return true;

        firstTimestamp = -1;
        cachedKeyframe = null;
        if (tsMuxer == null) {
            tsMuxer = new TsMuxer();
        }

        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(port));
            running = true;
            serverThread = new Thread(() -> acceptLoop(port));
            serverThread.start();
            return true;
        } catch (IOException e) {
            LeLog.e(LOG_TAG, "Failed to start HTTP server", e);
            return false;
        }
    }
    
    /**
     * running is cleared first, so accept and writer loops exit and the disconnects below post no
     * idle check. Closing the server socket unblocks accept, and nulling the muxer makes later
     * pushes no-ops.
     */
    public void stopServer() {
        LeLog.i(LOG_TAG, "stopServer: stopping live stream manager");
        running = false;
        mainHandler.removeCallbacksAndMessages(null);
        pendingIdleCheck = null;
        for (ClientConnection client : clients) {
            client.disconnect();
        }
        clients.clear();
        if (serverSocket != null) {
            try { serverSocket.close(); } catch (Exception ignored) {}
            serverSocket = null;
        }
        if (audioEncoder != null) {
            audioEncoder.stop();
        }
        tsMuxer = null;
        cachedKeyframe = null;
    }

    /**
     * One receiver socket with its own byte-counted queue and a writer thread that drains it.
     */
    private class ClientConnection {
        /**
         * Queue size above which everything pending is discarded.
         */
        private static final int MAX_QUEUE_BYTES = 300 * 1024;
        private final LinkedBlockingQueue<byte[]> frameQueue = new LinkedBlockingQueue<>();
        private final AtomicInteger queuedBytes = new AtomicInteger(0);
        /**
         * Set after an overflow; from then on only keyframe data is queued, and the first keyframe
         * chunk clears it.
         */
        private volatile boolean dropping = false;
        private int dropCount = 0;
        private final Socket socket;
        private final String clientAddress;
        private final Thread writerThread;
        /**
         * Byte budget from a 206 response; 0 means unlimited.
         */
        private final long sendByteLimit;
        private long sentBytes = 0;

        public ClientConnection(Socket socket, OutputStream output, long sendByteLimit) {
            this.socket = socket;
            this.sendByteLimit = sendByteLimit;
            this.clientAddress = socket.getInetAddress().getHostAddress();
            try {
                socket.setTcpNoDelay(true);
            } catch (Exception ignored) {
            }
            this.writerThread = new Thread(() -> writeLoop(output, sendByteLimit));
            this.writerThread.start();
        }

        /**
         * Runs on the main thread after the delay and fires only if no client has reconnected and
         * the server is still running.
         */
        private void notifyIdle() {
            if (clients.isEmpty() && running) {
                LeLog.i(LOG_TAG, "[CONN] No client reconnected, notifying listener");
                StreamIdleListener listener = streamIdleListener;
                if (listener != null) listener.onStreamIdle();
            }
        }

        /**
         * Blocks on take until data arrives; the interrupt from disconnect ends the wait through
         * the catch block. Once the sent bytes reach the budget, the socket is closed so the
         * receiver sends its next Range request.
         */
        private void writeLoop(OutputStream output, long sendByteLimit) {
            int totalWrites = 0;
            try {
                while (running) {
                    byte[] data = frameQueue.take();
                    queuedBytes.addAndGet(-data.length);
                    output.write(data);
                    output.flush();
                    totalWrites++;
                    if (sendByteLimit > 0) {
                        sentBytes += data.length;
                        if (sentBytes >= sendByteLimit) {
                            LeLog.i(LOG_TAG, "[CONN] " + clientAddress
                                    + " sendByteLimit " + sendByteLimit
                                    + " reached (" + sentBytes + " sent), closing so receiver sends next Range");
                            disconnect();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                LeLog.e(LOG_TAG, "[CONN] " + clientAddress
                        + " writer exception after " + totalWrites + " successful writes: "
                        + e.getClass().getName() + ": " + e.getMessage());
                disconnect();
            }
        }

        /**
         * Can be reached from the writer, from enqueue, from the byte budget or from stopServer;
         * removing from the list again has no effect. If this leaves the list empty while running,
         * any pending idle check is replaced by a new one delayed 3 seconds.
         */
        public void disconnect() {
            try { socket.close(); } catch (Exception ignored) {}
            writerThread.interrupt();
            clients.remove(this);
            if (clients.isEmpty() && running) {
                LeLog.i(LOG_TAG, "[CONN] All clients disconnected, scheduling check in " + DISCONNECT_DELAY_MS + "ms");
                mainHandler.removeCallbacks(pendingIdleCheck);
                pendingIdleCheck = () -> notifyIdle();
                mainHandler.postDelayed(pendingIdleCheck, DISCONNECT_DELAY_MS);
            }
        }

        /**
         * Example: with 310 KB queued and no drop in progress, the whole queue and the incoming
         * chunk are discarded and dropping is set. Non-keyframe chunks are then skipped until the
         * next keyframe chunk is queued.
         */
        public void enqueue(byte[] data, int length, boolean isKeyFrame) {
            int currentQueuedBytes = queuedBytes.get();

            if (currentQueuedBytes > MAX_QUEUE_BYTES && !dropping) {
                dropCount++;
                frameQueue.size();
                int clearedBytes = 0;
                byte[] dropped;
                while ((dropped = frameQueue.poll()) != null) {
                    clearedBytes += dropped.length;
                }
                queuedBytes.addAndGet(-clearedBytes);
                dropping = true;
                LeLog.w(LOG_TAG, "[DROP] " + clientAddress + " queue overflow! droppedKB=" + clearedBytes/1024 + " dropCount=" + dropCount);
                return;
            }

            // 丢帧后需等到下一个关键帧才恢复发送
            if (dropping) {
                if (!isKeyFrame) {
                    return;
                }
                dropping = false;
            }

            if (currentQueuedBytes > 10 * 1024 * 1024) {
                LeLog.e(LOG_TAG, "[DEAD] " + clientAddress + " queue > 10MB! Forced disconnect!");
                disconnect();
                return;
            }

            // Data is copied so the caller may reuse its buffer, and queuedBytes is raised before
            // offer so the writer's decrement never runs ahead of it.
            byte[] copy = new byte[length];
            System.arraycopy(data, 0, copy, 0, length);
            queuedBytes.addAndGet(length);
            frameQueue.offer(copy);
        }
    }
}

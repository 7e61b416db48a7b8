package com.hpplay.sdk.source.mirror.session;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;

import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.mirror.connection.MirrorClient;
import com.hpplay.sdk.source.mirror.connection.MirrorConnection;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Distributes one stream of encoded frames to several receivers (the conference mirror). Frames come
 * from the app (pushed into the controller's frame queue) or, with a MediaProjection, from the
 * session's own screen encoder. The session thread connects the connections it was given (the
 * caller wakes it through getLock()), sends each frame to every connected receiver and drops a
 * receiver whose send fails.
 */
public class MirrorSession implements Runnable {
    private static final String TAG = "DistributeSession";
    private static final int ERROR_WHAT = 211000;
    private static final int ERROR_NO_RECEIVER = 211001;
    private static final long POLL_MS = 100;
    private static final int MAX_QUEUED_FRAMES = 120;

    public volatile boolean running;
    private final ILelinkPlayerListener listener;
    private final boolean distribute;
    private final MediaProjection projection;
    private final Context context;
    private final Object lock = new Object();
    private final Controller controller = new Controller();
    private final List<String> connectedDevices = new CopyOnWriteArrayList<>();
    private final List<MirrorConnection> active = new CopyOnWriteArrayList<>();
    private List<MirrorConnection> pending;
    private com.hpplay.sdk.source.mirror.MirrorSession.ScreenEncoder encoder;
    private Thread thread;
    private boolean started;
    private int bitrate = 4194304;
    private int width = 1920;
    private int height = 1080;

    public MirrorSession(ILelinkPlayerListener listener, boolean distribute) {
        this(listener, distribute, null, null);
    }

    public MirrorSession(ILelinkPlayerListener listener, boolean distribute, MediaProjection projection, Context context) {
        this.listener = listener;
        this.distribute = distribute;
        this.projection = projection;
        this.context = context;
    }

    public Controller getController() {
        return controller;
    }

    /**
     * The receivers connected since the caller last cleared this list.
     */
    public List<String> getConnectedDevices() {
        return connectedDevices;
    }

    public Object getLock() {
        return lock;
    }

    /**
     * The connections to open next time the session thread wakes.
     */
    public void setConnections(List<MirrorConnection> connections) {
        synchronized (lock) {
            pending = new ArrayList<>(connections);
        }
    }

    public void resetConnections() {
        for (MirrorConnection connection : active) {
            connection.close();
        }
        active.clear();
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(this, TAG);
        thread.start();
        if (projection != null) {
            startEncoder();
        }
    }

    private void startEncoder() {
        int dpi = DisplayMetrics.DENSITY_DEFAULT;
        if (context != null) {
            dpi = context.getResources().getDisplayMetrics().densityDpi;
        }
        encoder = new com.hpplay.sdk.source.mirror.MirrorSession.ScreenEncoder(projection, width, height, bitrate, 30, dpi,
                (frame, ptsUs) -> {
                    MirrorFrame mirrorFrame = new MirrorFrame();
                    mirrorFrame.data = frame;
                    mirrorFrame.timestamp = ptsUs;
                    controller.getFrameQueue().push(mirrorFrame);
                });
        if (!encoder.start()) {
            notifyError(ERROR_WHAT, ERROR_NO_RECEIVER);
        }
    }

    @Override
    public void run() {
        SourceLog.i(TAG, "session start, distribute " + distribute);
        while (running) {
            List<MirrorConnection> toOpen;
            synchronized (lock) {
                toOpen = pending;
                pending = null;
                if (toOpen == null && active.isEmpty()) {
                    try {
                        lock.wait(1000);
                    } catch (InterruptedException e) {
                        break;
                    }
                    continue;
                }
            }
            if (toOpen != null) {
                open(toOpen);
            }
            MirrorFrame frame;
            try {
                frame = controller.frames.poll(POLL_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                break;
            }
            if (frame != null) {
                sendToAll(frame);
            }
        }
        running = false;
        SourceLog.i(TAG, "session end");
    }

    private void open(List<MirrorConnection> connections) {
        for (MirrorConnection connection : connections) {
            if (!running) {
                return;
            }
            if (connection.connect()) {
                active.add(connection);
                connectedDevices.add(connection.getIp());
                if (!started) {
                    started = true;
                    if (listener != null) {
                        listener.onStart();
                    }
                }
                if (encoder != null) {
                    encoder.requestKeyFrame();
                }
            } else {
                SourceLog.w(TAG, "connect failed " + connection.getIp());
            }
        }
        if (active.isEmpty()) {
            notifyError(ERROR_WHAT, ERROR_NO_RECEIVER);
        }
    }

    private void sendToAll(MirrorFrame frame) {
        int type = MirrorClient.frameType(frame.data);
        for (MirrorConnection connection : active) {
            try {
                connection.sendFrame(type, frame.data, frame.timestamp);
            } catch (Exception e) {
                SourceLog.w(TAG, "send to " + connection.getIp() + " failed " + e);
                connection.close();
                active.remove(connection);
            }
        }
    }

    private void notifyError(int what, int extra) {
        if (listener != null) {
            listener.onError(what, extra);
        }
    }

    /**
     * Stops the encoder and the session thread; the receivers are told by the closing stream.
     */
    public synchronized void stopEncode() {
        if (encoder != null) {
            encoder.stop();
            encoder = null;
        }
        running = false;
        synchronized (lock) {
            lock.notifyAll();
        }
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public void release() {
        stopEncode();
        resetConnections();
        controller.frames.clear();
    }

    /**
     * What the player reaches of a running session: its queue, data channel, receivers and encoder
     * settings.
     */
    public class Controller {
        private final FrameQueue frames = new FrameQueue();
        private final DataChannel dataChannel = new DataChannel();

        public boolean isActive() {
            return running;
        }

        public FrameQueue getFrameQueue() {
            return frames;
        }

        public DataChannel getDataChannel() {
            return dataChannel;
        }

        public List<String> getDistributeDevices() {
            List<String> devices = new ArrayList<>();
            for (MirrorConnection connection : active) {
                devices.add(connection.getIp());
            }
            return devices;
        }

        /**
         * Levels as the mirror manager reads them: 4 high (7 Mbit/s), 5 middle (4), 6 low (1);
         * the encoder takes them when it starts.
         */
        public void setBitrateLevel(int level) {
            if (level == 4) {
                bitrate = 7340032;
            } else if (level == 5) {
                bitrate = 4194304;
            } else if (level == 6) {
                bitrate = 1048576;
            }
        }

        /**
         * 1 is 1080p, 2 is 720p; other levels keep the size.
         */
        public void setResolutionLevel(int level) {
            if (level == 1) {
                width = 1920;
                height = 1080;
            } else if (level == 2) {
                width = 1280;
                height = 720;
            }
        }

        /**
         * The receiver at ip is opened again (after it came back on the network).
         */
        public void updateDevice(String ip) {
            for (MirrorConnection connection : active) {
                if (ip != null && ip.equals(connection.getIp())) {
                    active.remove(connection);
                    connection.close();
                    List<MirrorConnection> again = new ArrayList<>();
                    again.add(connection);
                    synchronized (lock) {
                        if (pending != null) {
                            again.addAll(pending);
                        }
                        pending = again;
                        lock.notifyAll();
                    }
                }
            }
        }

        /**
         * Receivers need a key frame to pick the picture up again.
         */
        public void resume() {
            if (encoder != null) {
                encoder.requestKeyFrame();
            }
        }
    }

    /**
     * The frames waiting to be sent; the oldest is dropped once the queue is full, so a slow
     * receiver costs frames and not memory.
     */
    public static class FrameQueue extends LinkedBlockingQueue<MirrorFrame> {
        public FrameQueue() {
            super(MAX_QUEUED_FRAMES);
        }

        public void push(MirrorFrame frame) {
            while (!offer(frame)) {
                poll();
            }
        }
    }

    /**
     * Data of the app (a pass-through message) sent to every connected receiver as a data packet.
     */
    public class DataChannel {
        public void write(byte[] data) {
            for (MirrorConnection connection : active) {
                try {
                    connection.sendFrame(MirrorConnection.TYPE_DATA, ByteBuffer.wrap(data), System.nanoTime() / 1000);
                } catch (Exception e) {
                    SourceLog.w(TAG, "data to " + connection.getIp() + " failed " + e);
                }
            }
        }
    }
}

/*
 * Runs one HTTP download on a worker thread that start creates and the end of run clears, so a
 * task can be started again once it has finished. The worker writes each chunk it reads to a
 * temporary file and sums the bytes twice: per interval for the live speed, and in total for the
 * mean. It always deletes the file and reports onFinish last. Cancel sets a flag that the read
 * loop checks before each read, and a cancelled run reports neither success nor failure.
 */
package com.draletro.lpestimate.network.download;

import com.draletro.lpestimate.util.EstimateLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads one test file on its own thread and measures the speed: every RT_INTERVAL_MS it reports
 * the speed of that interval (kB/s) and the progress (0..100 of the expected length), and on the
 * end the mean speed of the whole download.
 */
public class DownloadTask {
    public interface DownloadCallback {
        void onStart();

        void onFinish();

        void onRTSpeed(int kBps);

        void onSuccess(int kBps);

        void onProgress(int progress);

        void onFailed(String message);
    }

    static final long RT_INTERVAL_MS = 500;

    private final String url;
    private final String savePath;
    private final Map<String, String> headers;
    private final String name;
    /**
     * Copy-on-write, so callbacks may be added or removed while the worker is iterating the list.
     */
    private final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile boolean cancelled;
    private Thread worker;

    DownloadTask(String url, String savePath, Map<String, String> headers, String name) {
        this.url = url;
        this.savePath = savePath;
        this.headers = headers;
        this.name = name;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void addCallback(DownloadCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(DownloadCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * A second start while a worker is running is ignored.
     */
    public synchronized void start() {
        if (worker != null) {
            return;
        }
        worker = new Thread(this::run, "LightPlay download " + name);
        worker.start();
    }

    /**
     * The flag alone stops the read loop at its next check and silences the failure report; the
     * interrupt is sent in addition.
     */
    public synchronized void cancel() {
        cancelled = true;
        if (worker != null) {
            worker.interrupt();
        }
    }

    private void run() {
        for (DownloadCallback c : callbacks) {
            c.onStart();
        }
        HttpURLConnection conn = null;
        File file = new File(savePath, name + ".tmp");
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            // This is -1 when the server names no length; progress then stays 0 until the final
            // 100.
            long total = conn.getContentLengthLong();
            long startNs = System.nanoTime();
            long intervalStartNs = startNs;
            long read = 0;
            long intervalRead = 0;
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while (!cancelled && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    read += n;
                    intervalRead += n;
                    long now = System.nanoTime();
                    long intervalMs = (now - intervalStartNs) / 1_000_000;
                    // Example: 1,024,000 bytes read in a 500 ms interval give
                    // 1,024,000*1000/1024/500 = 2000 kB/s; with total 10,485,760 and read
                    // 5,242,880, progress is 50.
                    if (intervalMs >= RT_INTERVAL_MS) {
                        int rt = kBps(intervalRead, intervalMs);
                        int progress = total > 0 ? (int) (read * 100 / total) : 0;
                        for (DownloadCallback c : callbacks) {
                            c.onRTSpeed(rt);
                            c.onProgress(progress);
                        }
                        intervalStartNs = now;
                        intervalRead = 0;
                    }
                }
            }
            // A cancelled read loop ends here without onSuccess; the finally block still
            // disconnects, deletes the file and reports onFinish.
            if (cancelled) {
                return;
            }
            // At least 1 ms, so a download that ends at once does not divide by zero.
            int mean = kBps(read, Math.max(1, (System.nanoTime() - startNs) / 1_000_000));
            for (DownloadCallback c : callbacks) {
                c.onProgress(100);
                c.onSuccess(mean);
            }
        } catch (Exception e) {
            EstimateLog.debug("DownloadTask", "download failed: " + e.getMessage());
            // A failure after cancel is not reported; onFinish still follows.
            if (!cancelled) {
                for (DownloadCallback c : callbacks) {
                    c.onFailed(String.valueOf(e.getMessage()));
                }
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // The file only gives the download somewhere to write; it is removed whether the run
            // succeeds, fails or is cancelled.
            file.delete();
            for (DownloadCallback c : callbacks) {
                c.onFinish();
            }
            // Cleared under the same lock as start, so a later start can make a new worker.
            synchronized (this) {
                worker = null;
            }
        }
    }

    /** bytes over ms as kB/s (1 kB = 1024 bytes). */
    static int kBps(long bytes, long ms) {
        // Example: 4,096 bytes in 2 ms give 4096*1000/1024/2 = 2000 kB/s; any ms below 1 counts as
        // 1.
        return (int) (bytes * 1000 / 1024 / Math.max(1, ms));
    }
}

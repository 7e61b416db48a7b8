/*
 * Runs SSP ad downloads on a two-thread pool and reports to each DownloadAdView.DownloadTask on
 * the main thread. dispatch skips a task whose pause flag is set or whose id is already running.
 * The worker then streams the URL into a ".part" file beside the save path, asking only for the
 * missing bytes when a partial file exists. It polls the pause flag after each chunk and stops
 * there, leaving the partial file for the next dispatch. A complete file is renamed to the save
 * path, and every outcome reaches the task as a callback.
 */
package com.evvolin.ssp.ad.core.download;

import android.os.Handler;
import android.os.Looper;

import com.evvolin.ssp.ad.DownloadAdView;
import com.evvolin.ssp.open.AdError;
import com.hpplay.common.manager.ServerAddress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the downloads of the SSP's ads, one at a time per task. A dispatched task downloads its file
 * (continuing a paused one where it stopped) and reports start, progress, pause, finish or error to
 * itself, on the main thread.
 */
public class DownloadManager {
    /**
     * Code placed in the AdError of every failed download; the exception's message is passed
     * separately.
     */
    public static final int ERROR_DOWNLOAD = 40001;
    private static final int TIMEOUT_MS = 15000;
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Callbacks are posted here so that tasks are only touched on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Ids of tasks whose worker is queued or running. The set is guarded by its own lock because
     * dispatch and the workers' finally blocks run on different threads.
     */
    private final Set<Integer> running = new HashSet<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the task unless it is running or was paused (a paused task goes on once resumed and
     * dispatched again).
     *
     * @param info the file to download instead of the task's own, or null
     */
    public void dispatch(final DownloadAdView.DownloadTask task, DownloadInfo info) {
        final DownloadInfo target = info != null ? info : task.getDownloadInfo();
        // Checked before the running set, so a paused task is never queued; DownloadAdView clears
        // the flag with resume() before dispatching.
        if (task.isPauseRequested()) {
            return;
        }
        synchronized (running) {
            // add returns false for an id that is already present, so a second dispatch during a
            // download does not start a second worker on the same part file.
            if (!running.add(task.getId())) {
                return;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(task, target);
                } finally {
                    synchronized (running) {
                        // Removed in finally so that a failed or paused download can be dispatched
                        // again.
                        running.remove(task.getId());
                    }
                }
            }
        });
    }

    private void download(final DownloadAdView.DownloadTask task, DownloadInfo info) {
        final int id = task.getId();
        File part = new File(info.getSavePath() + ".part");
        HttpURLConnection connection = null;
        try {
            // Bytes left over from an earlier, paused run; they decide whether a range is
            // requested.
            long done = part.exists() ? part.length() : 0;
            connection = (HttpURLConnection) new URL(ServerAddress.of(info.getUrl())).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (done > 0) {
                // Asks for the rest of the file: with 1000 bytes already on disk the header is
                // "bytes=1000-".
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new java.io.IOException("HTTP " + status);
            }
            // Only a 206 answer means the server honoured the range. Any other success status
            // resets done to 0, and the part file is overwritten rather than appended to.
            boolean append = status == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            long total = connection.getContentLengthLong();
            // The Content-Length of a 206 counts only the remaining bytes, so the bytes already on
            // disk are added: 1000 on disk plus 3000 sent gives 4000. An unknown length stays -1,
            // which keeps every reported percent at 0.
            total = total < 0 ? -1 : total + done;
            main.post(new Runnable() {
                @Override
                public void run() {
                    task.onStart(id);
                }
            });
            File dir = part.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // For example, 2500 of 4000 bytes gives 62. A callback is posted only when the
                    // whole percent changes, not for every 8 KB chunk.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    final int shown = percent;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                task.onProgress(id, shown);
                                task.onUpdate(id, shown);
                            }
                        });
                    }
                    // Checked after the chunk has been written, so the part file holds everything
                    // read so far and the next run resumes from its length.
                    if (task.isPauseRequested()) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                task.onPause(id, shown);
                            }
                        });
                        return;
                    }
                }
            }
            final File file = new File(info.getSavePath());
            // The file only appears under its final name once it is complete; a failed rename is
            // reported like any other error.
            if (!part.renameTo(file)) {
                throw new java.io.IOException("cannot write " + file);
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    task.onFinish(id, file.getAbsolutePath());
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    // e.getMessage() may be null; String.valueOf turns that into the text "null".
                    task.onError(id, new AdError(ERROR_DOWNLOAD, "download failed"), String.valueOf(e.getMessage()));
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

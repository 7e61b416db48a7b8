/*
 * Runs app downloads shared by URL and probes whether a URL is a direct app package. The tasks
 * map, guarded by its own lock, holds the callbacks of each URL being downloaded; Task.submit
 * creates the entry and starts download on an IO thread, while later submits or isDownloading with
 * attach add their callback to it. download streams into a ".part" file, reports through copies of
 * the callback list, then renames the file and removes the entry through finish.
 * checkDownloadUrlType sends a HEAD request and answers with URL_TYPE_APK, URL_TYPE_PAGE or
 * URL_TYPE_ERROR.
 */
package com.torvalia.ptgapi.download;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common.manager.ServerAddress;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.utils.ThreadUtils;
import com.torvalia.ptgapi.utils.DownloadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads the apps of download ads into the ad download folder, one task per URL; a task's
 * progress goes to every callback attached to it. It also tells whether an ad's URL is a direct
 * app download.
 */
public class DownloadManager {
    public static final int URL_TYPE_ERROR = 0;
    public static final int URL_TYPE_PAGE = 1;
    public static final int URL_TYPE_APK = 2;
    private static final String APK_MIME = "application/vnd.android.package-archive";
    private static final int TIMEOUT_MS = 15000;

    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Maps a URL to the callbacks of its running download; an entry exists from submit until
     * finish, and its presence alone means the URL is downloading.
     */
    private final Map<String, List<DownloadCallback>> tasks = new HashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the URL is being downloaded; when attach is set, the callback joins that task.
     */
    public boolean isDownloading(String fileName, String url, String fileSuffix, DownloadCallback callback, boolean attach) {
        synchronized (tasks) {
            // Looked up by URL only, so the same URL under another file name still counts as
            // downloading.
            List<DownloadCallback> callbacks = tasks.get(url);
            if (callbacks == null) {
                return false;
            }
            if (attach && callback != null) {
                callbacks.add(callback);
            }
            return true;
        }
    }

    /**
     * A download of the URL into the ad download folder; it starts on submit(). With attach set, a
     * callback for a URL that is already downloading joins that task instead.
     */
    public Task addTask(String appName, String url, String fileSuffix, DownloadCallback callback, boolean attach) {
        // Only builds the task; nothing is registered or started until submit().
        return new Task(DownloadUtils.buildFileName(appName, fileSuffix), url, callback, attach);
    }

    public class Task {
        private final String fileName;
        private final String url;
        private final DownloadCallback callback;
        private final boolean attach;

        Task(String fileName, String url, DownloadCallback callback, boolean attach) {
            this.fileName = fileName;
            this.url = url;
            this.callback = callback;
            this.attach = attach;
        }

        public void submit(Context context) {
            synchronized (tasks) {
                // Lookup and insert share one lock, so two submits of the same URL start a single
                // download; the second only attaches its callback when attach is set.
                List<DownloadCallback> running = tasks.get(url);
                if (running != null) {
                    if (attach && callback != null) {
                        running.add(callback);
                    }
                    return;
                }
                List<DownloadCallback> callbacks = new ArrayList<>();
                if (callback != null) {
                    callbacks.add(callback);
                }
                // The entry is made even without a callback, so the URL still counts as
                // downloading.
                tasks.put(url, callbacks);
            }
            final File target = DownloadUtils.getLocalFile(context, fileName);
            final DownloadResult result = new DownloadResult(url, fileName, target.getAbsolutePath());
            // Callbacks attached between the put and this point also receive onDownloadWaiting.
            for (DownloadCallback c : snapshot(url)) {
                c.onDownloadWaiting(result);
            }
            ThreadUtils.runIO(new Runnable() {
                @Override
                public void run() {
                    download(url, target, result);
                }
            });
        }
    }

    private void download(String url, File target, DownloadResult result) {
        // Bytes go into a sibling ".part" file and the target name appears only after a full read,
        // so a partial file never carries the final name.
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ServerAddress.of(url)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // A status of 400 or above becomes an IOException and takes the error path below.
            if (connection.getResponseCode() >= 400) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            // getContentLengthLong returns -1 when the length is unknown, and percent then stays
            // 0.
            result.totalBytes = connection.getContentLengthLong();
            for (DownloadCallback c : snapshot(url)) {
                c.onDownloadStart(result);
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                int lastPercent = -1;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    result.currentBytes += n;
                    // Progress is reported only when the whole percent changes, e.g. totalBytes
                    // 200000 after 16384 bytes gives 16384*100/200000 = 8; with an unknown length
                    // 0 is reported once.
                    int percent = result.totalBytes > 0 ? (int) (result.currentBytes * 100 / result.totalBytes) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        // Each report iterates a copy of the list, so callbacks run outside the
                        // lock and may attach others meanwhile.
                        for (DownloadCallback c : snapshot(url)) {
                            c.onDownloading(result, percent);
                        }
                    }
                }
            }
            if (!part.renameTo(target)) {
                throw new java.io.IOException("cannot write " + target);
            }
            // The entry is removed before callbacks run, so a submit from a completion callback
            // starts a new download, and callbacks attached after this point hear nothing.
            List<DownloadCallback> callbacks = finish(url);
            for (DownloadCallback c : callbacks) {
                c.onDownloadCompleted(result);
            }
        } catch (Exception e) {
            // Any failure, a failed rename included, deletes the partial file and reports the
            // error to every callback attached so far.
            part.delete();
            List<DownloadCallback> callbacks = finish(url);
            for (DownloadCallback c : callbacks) {
                c.onDownloadError(result, e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Answers on the main thread: 2 when the URL serves an app package (by its type or a ".apk"
     * path), 1 for any other page, 0 with an error when it cannot be reached.
     */
    public void checkDownloadUrlType(final Ad ad, final DownloadHelper.IDownloadUrlCheckListener listener) {
        final String url = ad.getUrl();
        ThreadUtils.runIO(new Runnable() {
            @Override
            public void run() {
                int type;
                int errorCode = -1;
                String msg = "";
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(ServerAddress.of(url)).openConnection();
                    // HEAD reads only headers; the status code is read but any answer that
                    // arrives, 404 included, is judged by content type and path.
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.getResponseCode();
                    String contentType = connection.getContentType();
                    // Read after the response, getURL gives the address after any redirects
                    // HttpURLConnection followed, so a page that redirects to an .apk path counts
                    // as an app.
                    String path = connection.getURL().getPath();
                    // startsWith accepts a content type with parameters appended; the path test
                    // ignores case, e.g. "/dl/App.APK" counts as an app.
                    boolean apk = (contentType != null && contentType.startsWith(APK_MIME))
                            || (!TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".apk"));
                    type = apk ? URL_TYPE_APK : URL_TYPE_PAGE;
                } catch (Exception e) {
                    // Failing to open, connect or read gives type 0 with error code 50009 and a
                    // message ending in the exception text.
                    type = URL_TYPE_ERROR;
                    errorCode = 50009;
                    msg = "资源数据异常！[url] " + e.getMessage();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final int urlType = type;
                final int code = errorCode;
                final String message = msg;
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCallBack(urlType, code, message);
                    }
                });
            }
        });
    }

    private List<DownloadCallback> snapshot(String url) {
        synchronized (tasks) {
            List<DownloadCallback> callbacks = tasks.get(url);
            // A copy, or an empty list when the URL has no entry, so callers can iterate without
            // holding the lock.
            return callbacks == null ? new ArrayList<DownloadCallback>() : new ArrayList<>(callbacks);
        }
    }

    private List<DownloadCallback> finish(String url) {
        synchronized (tasks) {
            // Removing under the lock hands back the final callback list, after which
            // isDownloading is false for this URL.
            List<DownloadCallback> callbacks = tasks.remove(url);
            return callbacks == null ? new ArrayList<DownloadCallback>() : callbacks;
        }
    }
}

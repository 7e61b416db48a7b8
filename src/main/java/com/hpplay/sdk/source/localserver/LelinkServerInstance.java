package com.hpplay.sdk.source.localserver;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.mirror.pushstream.HttpPushStreamThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;

/**
 * The phone's HTTP server that receivers pull from: local files under the paths handed out by
 * getFileDownloadUrl, and the live FLV screen stream under /pushMirror/.
 */
public class LelinkServerInstance {
    private static final String TAG = "LelinkServerInstance";
    /**
     * First port tried; startServer walks upward from here PORT_TRIES times, so the bound port
     * lies between 52266 and 52275.
     */
    private static final int DEFAULT_PORT = 52266;
    private static final int PORT_TRIES = 10;
    private static final String PUSH_MIRROR_PATH = "/pushMirror/";
    private static volatile LelinkServerInstance sInstance;

    private final Map<String, String> files = new ConcurrentHashMap<>();
    private LocalServer server;
    private int port;
    /**
     * At most one push stream exists; startPush and stopPush replace and clear it under the
     * instance lock.
     */
    private volatile HttpPushStreamThread pushThread;
    private volatile ContentResolver resolver;

    public static LelinkServerInstance getInstance() {
        if (sInstance == null) {
            synchronized (LelinkServerInstance.class) {
                if (sInstance == null) {
                    sInstance = new LelinkServerInstance();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts the server once; later calls keep it. targetIp is the receiver the phone serves, which
     * picks the address URLs are built with.
     */
    public synchronized boolean startServer(String targetIp) {
        if (server != null && server.isAlive()) {
            return true;
        }
        for (int i = 0; i < PORT_TRIES; i++) {
            LocalServer s = new LocalServer(DEFAULT_PORT + i);
            try {
                // A busy port makes start throw IOException, which moves the loop to the next
                // port; false comes back only after all ten attempts fail. Example: with 52266 and
                // 52267 taken, the server binds 52268.
                s.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
                server = s;
                port = DEFAULT_PORT + i;
                SourceLog.i(TAG, "startServer port " + port);
                return true;
            } catch (IOException e) {
                SourceLog.w(TAG, "port " + (DEFAULT_PORT + i) + " busy: " + e.getMessage());
            }
        }
        return false;
    }

    public synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        files.clear();
        stopPush();
    }

    /** Reads the content:// entries (media handed over as content Uris, Android 10 and later). */
    public void setContentResolver(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public boolean isStarted() {
        return server != null && server.isAlive();
    }

    /**
     * The URL a receiver at targetIp uses for path. With a local file, path serves that file;
     * without one, path names a stream of this server.
     */
    public String getFileDownloadUrl(String path, String localFile, String targetIp) {
        // Normalises the key to what serve receives: "movie.mp4" becomes "/movie.mp4".
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        // An empty or null localFile leaves any earlier mapping for this path in place, so the URL
        // can also name a path that serve answers without a mapping, such as one under
        // /pushMirror/.
        if (!TextUtils.isEmpty(localFile)) {
            files.put(path, localFile);
        }
        return "http://" + getLocalIp(targetIp) + ":" + port + path;
    }

    /** The phone's address on the receiver's subnet, else the Wi-Fi address. */
    static String getLocalIp(String targetIp) {
        try {
            if (!TextUtils.isEmpty(targetIp)) {
                String prefix = targetIp.substring(0, targetIp.lastIndexOf('.') + 1);
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                        if (address instanceof Inet4Address && !address.isLoopbackAddress()
                                && address.getHostAddress().startsWith(prefix)) {
                            return address.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        // Used when no interface shares the prefix or listing fails; loopback is returned only
        // when this yields nothing too.
        String ip = HapplayUtils.getLoaclIp();
        return TextUtils.isEmpty(ip) ? "127.0.0.1" : ip;
    }

    private synchronized InputStream startPush() {
        // Each new push request ends the previous stream first, so only the latest requester
        // receives frames.
        stopPush();
        HttpPushStreamThread thread = new HttpPushStreamThread();
        thread.startAndWait();
        pushThread = thread;
        return thread.getInputStream();
    }

    private synchronized void stopPush() {
        if (pushThread != null) {
            pushThread.stopStreaming();
            pushThread = null;
        }
    }

    private class LocalServer extends NanoHTTPD {

        LocalServer(int port) {
            super(port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            String uri = session.getUri();
            SourceLog.i(TAG, "serve " + session.getMethod() + " " + uri);
            try {
                // Any path under /pushMirror/ is served without a registration; the FLV body has
                // no known length, hence the chunked response.
                if (uri.startsWith(PUSH_MIRROR_PATH)) {
                    return newChunkedResponse(Response.Status.OK, "video/x-flv", startPush());
                }
                // Lookup is by exact path, so an unregistered path, or any path after stopServer,
                // gets 404.
                String local = files.get(uri);
                if (local == null) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
                }
                if (local.startsWith("content://") && resolver != null) {
                    Uri content = Uri.parse(local);
                    String mime = null;
                    try {
                        mime = resolver.getType(content);
                    } catch (RuntimeException e) {
                        SourceLog.w(TAG, "no type for " + local + ": " + e.getMessage());
                    }
                    // The type falls back to octet-stream when the resolver has none or throws;
                    // the body is chunked because no length is read.
                    return newChunkedResponse(Response.Status.OK, mime == null ? "application/octet-stream" : mime,
                            resolver.openInputStream(content));
                }
                return serveFile(session, new File(local));
            } catch (Exception e) {
                SourceLog.w(TAG, e);
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
            }
        }

        private Response serveFile(IHTTPSession session, File file) throws IOException {
            if (!file.isFile()) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
            }
            String mime = getMimeTypeForFile(file.getName());
            long length = file.length();
            String range = session.getHeaders().get("range");
            if (range != null && range.startsWith("bytes=")) {
                // Only the first range of a "bytes=" header is used. Example for a 1000-byte file:
                // 100-199 serves bytes 100 to 199, -300 is a suffix and serves 700 to 999, and
                // 500- serves 500 to 999.
                String[] parts = range.substring(6).split("-", 2);
                boolean suffix = parts[0].trim().isEmpty() && parts.length > 1 && !parts[1].trim().isEmpty();
                long start = suffix ? Math.max(0, length - Long.parseLong(parts[1].trim()))
                        : parts[0].isEmpty() ? 0 : Long.parseLong(parts[0].trim());
                long end = !suffix && parts.length > 1 && !parts[1].trim().isEmpty() ? Long.parseLong(parts[1].trim()) : length - 1;
                // A start at or past the end, or an end before the start, gets 416 with the total
                // size, e.g. bytes=1000- on a 1000-byte file.
                if (start >= length || end < start) {
                    Response r = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
                    r.addHeader("Content-Range", "bytes */" + length);
                    return r;
                }
                // An end past the file is clamped: 900-5000 on a 1000-byte file serves 900 to 999,
                // 100 bytes.
                end = Math.min(end, length - 1);
                FileInputStream in = new FileInputStream(file);
                long skipped = 0;
                // skip may move fewer bytes than asked, so it repeats until the start offset is
                // reached.
                while (skipped < start) {
                    skipped += in.skip(start - skipped);
                }
                Response r = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime, in, end - start + 1);
                r.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
                r.addHeader("Accept-Ranges", "bytes");
                return r;
            }
            // Without a usable Range header the whole file goes out with 200; Accept-Ranges tells
            // the receiver it may seek with later range requests.
            Response r = newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(file), length);
            r.addHeader("Accept-Ranges", "bytes");
            return r;
        }
    }
}

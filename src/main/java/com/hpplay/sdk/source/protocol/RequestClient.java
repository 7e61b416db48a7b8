/*
 * Runs request exchanges with a receiver over one TCP socket, all on a single background thread.
 * connect() opens the socket and reports "success" or "failed". send() writes the given byte
 * frames, reads back one HTTP response and gives the listener its text, or null. Tasks run one
 * after another in the order they were submitted, so a send queued after a connect sees the socket
 * that connect stored. disconnect() may be called from any thread. The static helpers parse the
 * response: readResponse frames it, and statusCode reads its code.
 */
package com.hpplay.sdk.source.protocol;

import com.hpplay.sdk.source.log.SourceLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A request channel to a receiver, off the caller's thread: connect() answers "success" or
 * "failed", send() writes the frames and answers with one HTTP response (headers and the
 * Content-Length bytes after them).
 */
public class RequestClient {
    private static final String TAG = "RequestClient";
    /**
     * Serves both as the connect timeout and as the read timeout, so a receiver that stays silent
     * makes the blocking read throw after 10 s and send reports null.
     */
    private static final int TIMEOUT_MS = 10000;
    /**
     * One thread in call order, gone when idle.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    /**
     * Volatile because the executor thread sets and uses it while disconnect() reads and clears it
     * on the caller's thread.
     */
    private volatile Socket socket;

    public interface ResultListener {
        void onResult(String result);
    }

    public void connect(final String ip, final int port, final ResultListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result = "failed";
                try {
                    Socket s = new Socket();
                    s.connect(new InetSocketAddress(ip, port), TIMEOUT_MS);
                    s.setSoTimeout(TIMEOUT_MS);
                    // The field is set only after both the connect and the read timeout succeed,
                    // so a failed attempt leaves the field as it was.
                    socket = s;
                    result = "success";
                } catch (Exception e) {
                    SourceLog.w(TAG, "connect " + ip + ":" + port + " " + e);
                }
                if (listener != null) {
                    // The listener runs on the executor thread, not on the caller's thread.
                    listener.onResult(result);
                }
            }
        });
    }

    public void send(final ResponseListener listener, final byte[][] frames) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    // The field is read when the task runs, so after an earlier disconnect() it is
                    // null, exchange returns null and the listener gets null.
                    result = exchange(socket, frames);
                } catch (Exception e) {
                    SourceLog.w(TAG, "send " + e);
                }
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    public void disconnect() {
        // The socket is moved into a local and the field cleared before closing, so a send queued
        // later finds no socket and reports null. An exchange already running on this socket fails
        // in its read and also reports null.
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                SourceLog.w(TAG, e);
            }
        }
    }

    /**
     * Writes the frames and reads one response on the socket; null without a socket.
     */
    static String exchange(Socket socket, byte[][] frames) throws IOException {
        if (socket == null) {
            return null;
        }
        OutputStream out = socket.getOutputStream();
        for (byte[] frame : frames) {
            out.write(frame);
        }
        // The frames are written back to back in array order, then flushed once before the reply
        // is read.
        out.flush();
        return new String(readResponse(socket.getInputStream()), StandardCharsets.UTF_8);
    }

    /**
     * One response: the bytes up to the blank line, then as many as its Content-Length says.
     */
    public static byte[] readResponse(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        while (matched < 4) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed before the end of the headers");
            }
            head.write(b);
            // matched counts how much of CR LF CR LF has been seen: even counts want CR, odd
            // counts want LF. A wrong byte drops the count to 1 if it is itself a CR, since it may
            // start a new terminator, else to 0. For "\r\n\r\n" the count goes 1, 2, 3, 4; for
            // "\r\r\n\r\n" the second CR keeps it at 1, then 2, 3, 4.
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        // Without a Content-Length header the length is 0 and no body is read.
        int length = contentLength(head.toString("UTF-8"));
        byte[] body = new byte[length];
        int read = 0;
        while (read < length) {
            // read() may return fewer bytes than asked, so the loop keeps filling from the offset
            // until length bytes are in.
            int n = in.read(body, read, length - read);
            if (n < 0) {
                throw new IOException("closed in the body");
            }
            read += n;
        }
        // The returned bytes hold the headers, the blank line and the body together.
        head.write(body);
        return head.toByteArray();
    }

    static int contentLength(String headers) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            // Header names are matched ignoring case and the spaces around the name; the first
            // matching line wins.
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                try {
                    return Integer.parseInt(line.substring(colon + 1).trim());
                } catch (NumberFormatException e) {
                    // A value that is not a number counts as no body.
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * The status code of a response's first line, or -1.
     */
    public static int statusCode(String response) {
        if (response == null) {
            return -1;
        }
        // Only the first line is split on spaces: "HTTP/1.1 200 OK" gives parts[1] "200" and so
        // 200, while a first line with no space gives -1.
        String[] parts = response.split("\r\n", 2)[0].split(" ");
        try {
            return parts.length > 1 ? Integer.parseInt(parts[1]) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

/*
 * start and stop drive the base channel's server. run binds it, falling back to any free port, and
 * accepts connections, giving each its own reader thread that runs serve. serve reads requests one
 * after another, answers each with OK and passes it to handleEvent. handleEvent turns the body's
 * state and error lines into player listener calls. sockets holds every open connection and is
 * shared by the accept loop, the reader threads and stop, which closes them all so blocked reads
 * end.
 */
package com.hpplay.sdk.source.protocol;

import android.text.TextUtils;

import com.hpplay.component.protocol.mirror.MirrorChannelBase;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.log.SourceLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Where receivers reach the mirroring phone back: a server on the phone's address and the session
 * port. A receiver posts its events as requests ("POST /event") whose text/parameters body holds
 * "state: playing|paused|stopped" or "error: code"; each is answered "200 OK" and handed to the
 * player listener (stopped ends the mirror through onStop).
 */
public class ProtocolClient extends MirrorChannelBase {
    private static final String TAG = "ProtocolClient";
    /**
     * One fixed answer with an empty body, sent for every request whatever it holds.
     */
    private static final String OK = "HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n";
    public static final int ERROR_WHAT = 211000;
    private final ILelinkPlayerListener playerListener;
    private final String host;
    private final boolean verbose;
    /**
     * Synchronized because the accept loop adds to it, readers remove from it and stop empties it,
     * each from a different thread.
     */
    private final Set<Socket> sockets = Collections.synchronizedSet(new HashSet<Socket>());

    public ProtocolClient(ILelinkPlayerListener playerListener, String host, int port, boolean verbose) {
        super(null);
        this.playerListener = playerListener;
        // An empty host is passed on to createMirrorEventServer as null.
        this.host = TextUtils.isEmpty(host) ? null : host;
        this.verbose = verbose;
        setListenPort(port);
    }

    public void start() {
        startServer();
    }

    public void stop() {
        stopServer();
        List<Socket> open;
        // Copied and cleared under the set's lock, which iterating a synchronized set needs. The
        // sockets are then closed outside the lock, so reader threads removing their own sockets
        // are not held up.
        synchronized (sockets) {
            open = new ArrayList<>(sockets);
            sockets.clear();
        }
        for (Socket socket : open) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void run() {
        // the session port may be taken (an earlier mirror not yet closed): any free port then
        running = createMirrorEventServer(host, listenPort) || createMirrorEventServer(host, 0);
        SourceLog.i(TAG, "listening " + host + ":" + listenPort + " " + running);
        ServerSocket server = serverSocket;
        // The loop ends when running turns false or the server closes. An accept failure is logged
        // only while running is still true, and either way the loop ends.
        while (running && server != null && !server.isClosed()) {
            try {
                final Socket socket = server.accept();
                // Tracked before its thread starts, so any stop from now on closes it.
                sockets.add(socket);
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, TAG);
                reader.start();
            } catch (IOException e) {
                if (running) {
                    SourceLog.w(TAG, e);
                }
                break;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            while (running) {
                // RequestClient.readResponse reads one whole message from the stream. The receiver
                // is answered before its event is handled, so a slow listener does not delay the
                // answer.
                String request = new String(RequestClient.readResponse(in), StandardCharsets.UTF_8);
                if (verbose) {
                    SourceLog.d(TAG, request);
                }
                out.write(OK.getBytes(StandardCharsets.UTF_8));
                out.flush();
                handleEvent(request);
            }
        } catch (IOException e) {
            // A read error, including the close done by stop, ends this connection; finally
            // untracks and closes the socket either way.
            SourceLog.i(TAG, "receiver left " + e);
        } finally {
            sockets.remove(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Hands the parameters of one event request to the listener.
     */
    void handleEvent(String request) {
        // Example: a body of "state: paused\r\nerror: 5" calls onPause, then onError(211000, 5).
        // Lines with no name before a colon, other names and other states are skipped.
        int bodyStart = request.indexOf("\r\n\r\n");
        String body = bodyStart < 0 ? "" : request.substring(bodyStart + 4);
        for (String line : body.split("\r?\n")) {
            int colon = line.indexOf(':');
            // With no player listener, every line is skipped.
            if (colon <= 0 || playerListener == null) {
                continue;
            }
            String name = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if ("state".equals(name)) {
                if ("playing".equals(value)) {
                    playerListener.onStart();
                } else if ("paused".equals(value)) {
                    playerListener.onPause();
                } else if ("stopped".equals(value)) {
                    playerListener.onStop();
                }
            } else if ("error".equals(name)) {
                try {
                    playerListener.onError(ERROR_WHAT, Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    // A non-numeric code, such as "error: x", is only logged.
                    SourceLog.w(TAG, "bad error " + value);
                }
            }
        }
    }
}

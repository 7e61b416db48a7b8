/*
 * Builds the request chain layer by layer. An HttpRequest is wrapped in a ParsedRequest, then a
 * RetryRequest with a listener, then a RetryingRequest with a retry count, and a CallbackTask runs
 * the chain and reports to a ResultCallback. In the first test the request starts on a closed
 * port, so the first attempt fails. The listener's onError then points that same request at a
 * local server, and the retry gets the body. In the second test nothing ever listens, and once the
 * retries run out exactly one failure reaches onFail.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ScheduleRequestChainTest {

    /** A one-answer HTTP server on localhost that replies 200 with {@code body}. */
    private static ServerSocket serve(String body) throws IOException {
        // Port 0 lets the system choose a free port, which the test reads back with getLocalPort.
        ServerSocket server = new ServerSocket(0);
        Thread t = new Thread(() -> {
            // Accepts a single connection only. Closing the ServerSocket before a client connects
            // makes accept throw, and the empty catch ends the thread quietly.
            try (Socket s = server.accept()) {
                InputStream in = s.getInputStream();
                byte[] buf = new byte[4096];
                // Reads the request once, up to 4096 bytes, without parsing it; the reply does not
                // depend on it.
                in.read(buf);
                byte[] payload = body.getBytes(StandardCharsets.UTF_8);
                OutputStream out = s.getOutputStream();
                // Content-Length and "Connection: close" tell the client where the body ends.
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + payload.length + "\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                out.write(payload);
                out.flush();
            } catch (IOException ignored) {
            }
        });
        // Daemon, so a thread still blocked in accept does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
        return server;
    }

    /**
     * Binds a free port and closes it again, returning a port number that has no listener when it
     * is returned.
     */
    private static int closedPort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** As the schedule request is built: a failed server is swapped by the listener and the retry reaches the next. */
    @Test
    public void failedServerIsSwappedAndTheRetrySucceeds() throws Exception {
        try (ServerSocket good = serve("{\"ok\":1}")) {
            HttpRequest http = new HttpRequest("http", "127.0.0.1", closedPort(), "/1/ss?platform=android", 2000);
            List<String> events = new ArrayList<>();
            RetryRequest.RequestListener shift = new RetryRequest.RequestListener() {
                @Override
                public void onStart(HttpRequest request) {
                    events.add("start:" + request.getPort());
                }

                @Override
                public void onError(HttpRequest request, Throwable error) {
                    events.add("error");
                    // Changes the port on the request object the chain holds, so the next attempt
                    // goes to the good server, as events.get(2) confirms.
                    request.setPort(good.getLocalPort());
                }

                @Override
                public void onResult(HttpRequest request, Object result) {
                    events.add("result:" + result);
                }
            };
            // The parser is the identity, so the delivered result is the server body as it was
            // sent.
            ParsedRequest<String> parsed = new ParsedRequest<>(http, response -> response);
            RetryingRequest<String> retrying = new RetryingRequest<>(new RetryRequest<>(parsed, shift), 1);
            List<String> delivered = new ArrayList<>();
            new CallbackTask<>(retrying, new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    delivered.add(result);
                }

                @Override
                public void onFail(Throwable error) {
                    delivered.add("fail");
                }
            }).run();

            // The body arrived once, and onFail was never called.
            assertEquals(List.of("{\"ok\":1}"), delivered);
            assertEquals(4, events.size());
            // The error entry falls between the two starts, so the port swap happened between the
            // attempts.
            assertEquals("error", events.get(1));
            assertEquals("start:" + good.getLocalPort(), events.get(2));
        }
    }

    /** With no retries left the last failure reaches the callback. */
    @Test
    public void exhaustedRetriesReportTheFailure() throws Exception {
        HttpRequest http = new HttpRequest("http", "127.0.0.1", closedPort(), "/1/ss", 1000);
        // With no listener, the port never changes, so each attempt fails.
        RetryingRequest<String> retrying = new RetryingRequest<>(new ParsedRequest<>(http, r -> r), 2);
        List<Throwable> failures = new ArrayList<>();
        new CallbackTask<>(retrying, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(Throwable error) {
                failures.add(error);
            }
        }).run();
        // onFail is called once for the whole chain, not once per attempt.
        assertEquals(1, failures.size());
        assertTrue(failures.get(0) instanceof IOException);
    }
}

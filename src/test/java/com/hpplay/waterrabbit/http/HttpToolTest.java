/*
 * Runs a local JDK HTTP server with two fixed JSON replies and posts to each path through
 * HttpTool. A zero code must yield a parsed RemainCountBean, and a non-zero code must reach
 * onFailure with the server's code and message. A new server is created before each test and
 * stopped after it.
 */
package com.hpplay.waterrabbit.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hpplay.waterrabbit.bean.RemainCountBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The member and meeting requests read the server's envelope: code 0 carries data, any other code is a failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpToolTest {
    private HttpServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; post() reads the actual port from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("/deduct", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"remainCount\":3}}");
        reply("/expired", "{\"code\":401,\"msg\":\"token expired\"}");
        server.start();
    }

    private void reply(String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Every path answers with HTTP status 200, so the failure case is told apart only by
            // the code inside the JSON envelope.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private Object[] post(String path) throws InterruptedException {
        // Slot 0 holds the bean or the failure code, and slot 1 the message; a null slot 0 means
        // no answer yet.
        final Object[] result = new Object[2];
        HttpTool.INSTANCE.httpPost(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort() + path,
                null, "test", new HttpCallBack<RemainCountBean>() {
                    @Override
                    public void onSuccess(RemainCountBean bean) {
                        result[0] = bean;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        result[0] = code;
                        result[1] = msg;
                    }
                });
        // Polls for up to 30 seconds, idling the main looper every 10 ms so that callbacks queued
        // on it can run; on timeout the array comes back empty and the assertions fail.
        long end = System.currentTimeMillis() + 30000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    @Test
    public void codeZeroHandsOnTheParsedDataAndAnyOtherCodeTheServersFailure() throws Exception {
        Object[] ok = post("/deduct");
        assertEquals(Integer.valueOf(3), ((RemainCountBean) ok[0]).getRemainCount());

        Object[] failed = post("/expired");
        assertEquals(401, failed[0]);
        assertEquals("token expired", failed[1]);
    }
}

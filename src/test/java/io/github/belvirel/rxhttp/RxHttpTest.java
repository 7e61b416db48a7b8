package io.github.belvirel.rxhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.github.belvirel.rxhttp.callback.HttpCallback;
import io.github.belvirel.rxhttp.typebuilder.TypeBuilder;

/** The HTTP helper the cast-space screens post through: body, headers, parsing and errors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RxHttpTest {

    public static class Reply<T> {
        int code;
        T data;
    }

    private HttpServer server;
    private final Map<String, String> seen = new HashMap<>();

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/room", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            seen.put("body", body.toString("UTF-8"));
            seen.put("token", exchange.getRequestHeaders().getFirst("lebo-token"));
            seen.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] reply = "{\"code\":200,\"data\":[\"a\",\"b\"]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static void await(Object[] result) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void postSendsJsonWithHeadersAndParsesTheTypedReply() throws Exception {
        RxHttpHeaderManager.Companion.getInstance().setToken("t-1");
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", "42");
        final Object[] result = new Object[1];
        final String[] seenId = new String[1];
        RxHttp.getInstance().post(RuntimeEnvironment.getApplication()).url(url("/room")).params(params).tag("join")
                .enqueue(new HttpCallback<Reply<List<String>>>(TypeBuilder.newInstance(Reply.class)
                        .addTypeParam(TypeBuilder.newInstance(List.class).addTypeParam(String.class).build()).build()) {
                    @Override
                    public void onNext(Reply<List<String>> reply) {
                        seenId[0] = this.id;
                        result[0] = reply;
                    }

                    @Override
                    public void onError(Throwable e) {
                        result[0] = e;
                    }
                });
        await(result);

        Reply<?> reply = (Reply<?>) result[0];
        assertEquals(200, reply.code);
        assertEquals("b", ((List<?>) reply.data).get(1));
        assertEquals("join", seenId[0]);
        assertEquals("42", new JSONObject(seen.get("body")).getString("roomId"));
        assertEquals("t-1", seen.get("token"));
        assertTrue(seen.get("type").startsWith("application/json"));
    }

    @Test
    public void anHttpErrorReachesOnError() throws Exception {
        final Object[] result = new Object[1];
        RxHttp.getInstance().get(RuntimeEnvironment.getApplication()).url(url("/missing")).params(null).tag(null)
                .enqueue(new HttpCallback<String>(String.class) {
                    @Override
                    public void onNext(String s) {
                        result[0] = s;
                    }

                    @Override
                    public void onError(Throwable e) {
                        result[0] = e;
                    }
                });
        await(result);

        assertTrue(result[0] instanceof java.io.IOException);
        assertTrue(((Throwable) result[0]).getMessage().contains("404"));
        assertNull(seen.get("body"));
    }
}

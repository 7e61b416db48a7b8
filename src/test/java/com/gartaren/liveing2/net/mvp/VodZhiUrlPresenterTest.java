/*
 * Checks that VodZhiUrlPresenter's play-URL request to the EPG path goes out without an
 * Authorization header, even while ServiceUtils.userToken is set. A local HttpServer answers that
 * path with an empty JSON object and records the header it got. ServerAddress.PROPERTY points the
 * app at that server, and the view's callbacks are collected while the main looper is idled.
 */
package com.gartaren.liveing2.net.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.gartaren.liveing2.net.entity.VideoZhiUrlBean;
import com.gartaren.liveing2.path.ServiceUtils;
import com.hpplay.common.manager.ServerAddress;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live-TV page's play address of a programme, asked of the EPG server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VodZhiUrlPresenterTest {

    /** The play address is asked for without the signed-in user's token. */
    @Test
    public void asksForThePlayUrlWithoutTheUserToken() throws Exception {
        List<String> authorization = new CopyOnWriteArrayList<>();
        // Port 0 on the loopback address lets the system pick a free port, which is read back for
        // the property below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ott/v2/epg/doGetEpgPlayUrl", exchange -> {
            // String.valueOf turns a missing header into the text "null", which the last assertion
            // expects.
            authorization.add(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // A token is set so the request could carry one; the last assertion checks that it
            // does not.
            ServiceUtils.userToken = "token-1";
            List<String> answers = new CopyOnWriteArrayList<>();
            new VodZhiUrlPresenter(new VodZhiUrlView() {
                @Override
                public void getVideoZhiUrlSuccess(VideoZhiUrlBean vod) {
                    answers.add("success");
                }

                @Override
                public void getVideoZhiUrlFail(String reason) {
                    answers.add("fail " + reason);
                }
            }).loadDatas("1", "20260101200000", "3600");
            long end = System.currentTimeMillis() + 30000;
            // Waits up to 30 seconds of wall-clock time, idling the main looper on each round so
            // callbacks posted there are delivered.
            while (answers.isEmpty()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(Collections.singletonList("success"), answers);
            assertEquals(Collections.singletonList("null"), authorization);
        } finally {
            // This runs even when an assertion fails, so neither the property nor the server
            // outlives the test.
            System.clearProperty(ServerAddress.PROPERTY);
            server.stop(0);
        }
    }
}

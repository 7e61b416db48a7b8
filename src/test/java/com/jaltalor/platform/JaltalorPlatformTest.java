/*
 * Points the platform's HttpManager at a local JDK HTTP server with two routes and then
 * initializes JaltalorPlatform, so all requests stay on this machine. One test queries categories
 * and polls the main looper for the callback, one subscribes without a login and expects an
 * immediate NotLoginException, and one saves a play record and uploads twice, expecting only one
 * request that carries one record. The upload route stores each request body as text for the test
 * to parse.
 */
package com.jaltalor.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jaltalor.platform.common.player.PlayRecordUploader;
import com.jaltalor.platform.common.player.PlayRecordableImpl;
import com.jaltalor.platform.data.record.PlayRecordDatabase;
import com.jaltalor.platform.http.api.HttpManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.category.Category;
import com.jaltalor.platform.sdk.exception.NotLoginException;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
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
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// The manifest's BaseApplication waits on the casting SDK's LelinkSourceSDK.
@Config(application = android.app.Application.class)
public class JaltalorPlatformTest {
    private HttpServer server;
    /**
     * Handlers run on the HTTP server's own threads while the test thread reads the list, hence
     * the synchronized wrapper.
     */
    private final List<String> uploaded = java.util.Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port; the base URL below is built from the port the server actually
        // got.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/categories/list", exchange -> {
            // Two categories in a fixed order; the test checks that the second has id 12, so order
            // must be kept through parsing.
            byte[] body = "{\"categories\":[{\"id\":3,\"category_name\":\"有声书\"},{\"id\":12,\"category_name\":\"相声\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/history/upload", exchange -> {
            uploaded.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The length 2 matches the two-byte "{}" body written next.
            exchange.sendResponseHeaders(200, 2);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        // Set before init and before any request, so the platform's calls go to this server.
        HttpManager.getInstance().setBaseUrl("http://localhost:" + server.getAddress().getPort() + "/");
        JaltalorPlatform.init((Application) RuntimeEnvironment.getApplication(), "id", "secret", "token");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The host's category query reaches the content server and answers its categories on the main thread. */
    @Test
    public void categoriesComeFromTheContentServer() throws Exception {
        final List<Category> result = new ArrayList<>();
        final Exception[] failure = new Exception[1];
        JaltalorPlatform.queryCategoriesList(new JaltalorPlatform.CategoryListCallback() {
            @Override
            public void onFailure(Exception e) {
                failure[0] = e;
            }

            @Override
            public void onSuccess(List<Category> categoryList) {
                result.addAll(categoryList);
            }
        });
        // At most 100 rounds of 50 ms, about five seconds: the sleep gives the network thread time
        // to answer, idle runs whatever is queued on the main looper, and the loop stops at the
        // first result or failure.
        for (int i = 0; i < 100 && result.isEmpty() && failure[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(null, failure[0]);
        assertEquals(2, result.size());
        assertEquals(12, result.get(1).getId());
    }

    /** Subscribing needs a login: without one the callback fails at once and nothing is sent. */
    @Test
    public void subscribingWithoutLoginFails() {
        final Exception[] failure = new Exception[1];
        // Nothing in this test logs in, and the assertion runs right after the call with no
        // waiting, so the failure must be delivered before subscribeAlbum returns.
        JaltalorPlatform.subscribeAlbum(new XmlyAlbum(7, "a", null), new JaltalorPlatform.SubscribeCallback() {
            @Override
            public void onSuccess(boolean ok) {
            }

            @Override
            public void onFailure(Exception e) {
                failure[0] = e;
            }
        });

        assertTrue(failure[0] instanceof NotLoginException);
    }

    /** A finished play of a track is saved as a record, and the next upload sends it to the content server once. */
    @Test
    public void finishedPlayIsRecordedAndUploaded() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        PlayRecordableImpl recordable = new PlayRecordableImpl(app);
        Playable playable = new Playable();
        playable.setId("501");
        playable.setAlbumId("77");
        playable.setTitle("第一集");
        playable.setDuration(60000);
        // The upload shows play_duration 30000 and play_position 15000, so onRecordSave2's first
        // two arguments map to duration and position in that order.
        recordable.onRecordStart2(playable, false);
        recordable.onRecordSave2(30000, 15000, true);
        // get() blocks until each upload finishes; the second upload must send nothing, because
        // the record from the first is no longer pending, which leaves exactly one body in the
        // list.
        PlayRecordUploader.getInstance(app).upload().get();
        PlayRecordUploader.getInstance(app).upload().get();

        assertEquals(1, uploaded.size());
        JSONArray records = new JSONArray(uploaded.get(0));
        assertEquals(1, records.length());
        assertEquals("501", records.getJSONObject(0).getString("track_id"));
        assertEquals(15000, records.getJSONObject(0).getInt("play_position"));
        assertEquals(30000, records.getJSONObject(0).getInt("play_duration"));
        // After the uploads, no record may remain in the database's not-uploaded query.
        assertTrue(PlayRecordDatabase.getInstance(app).queryNotUploaded().isEmpty());
    }
}

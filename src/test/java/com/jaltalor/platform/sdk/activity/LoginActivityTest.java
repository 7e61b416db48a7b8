/*
 * Logs in through LoginActivity against a local HttpServer that answers /passport/login with fixed
 * JSON. HttpManager's base URL is pointed at the server's free port. The test then fills in phone
 * and code, clicks, and pumps the main looper until the activity finishes. It checks the request's
 * query, the result code and what the UserSession singleton now holds. The finally block stops the
 * server and logs the session out, so the singleton starts empty for other tests.
 */
package com.jaltalor.platform.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.jaltalor.platform.R;
import com.jaltalor.platform.http.api.HttpManager;
import com.jaltalor.platform.user.UserSession;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
// The manifest's BaseApplication waits on the casting SDK's LelinkSourceSDK.
@Config(application = android.app.Application.class)
public class LoginActivityTest {
    /** A phone login the content server accepts: the session holds the user and the page returns RESULT_OK. */
    @Test
    public void acceptedLoginFillsTheSessionAndReturnsOk() throws Exception {
        // Port 0 lets the system choose a free port; it is read back from getAddress when the base
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A one-element array, so the handler lambda can store the query it saw for the asserts
        // below.
        final String[] query = new String[1];
        server.createContext("/passport/login", exchange -> {
            query[0] = exchange.getRequestURI().getQuery();
            // These fields become the session: access_token t1 and nickname Ann are what the final
            // asserts check.
            byte[] body = "{\"access_token\":\"t1\",\"expires_in\":3600,\"uid\":\"9\",\"user\":{\"id\":9,\"nickname\":\"Ann\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            // The exact body length is given as the content length, so the response is sent in
            // fixed length.
            exchange.sendResponseHeaders(200, body.length);
            // Closing the response body ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        HttpManager.getInstance().setBaseUrl("http://localhost:" + server.getAddress().getPort() + "/");
        try {
            ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
            LoginActivity activity = controller.get();
            ((EditText) activity.findViewById(R.id.et_login_phone)).setText("13800000000");
            ((EditText) activity.findViewById(R.id.et_login_code)).setText("1234");
            activity.findViewById(R.id.btn_login).performClick();
            // At most 100 rounds of 50 ms, about five seconds: each sleep gives the HTTP call on
            // another thread time to finish, and each idle runs whatever it posted to the main
            // looper.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The phone and the code reach the server as the mobile and code query parameters, in
            // that order.
            assertEquals("mobile=13800000000&code=1234", query[0]);
            assertEquals("Ann", UserSession.getInstance().getProfile().getNickname());
            assertEquals("t1", UserSession.getInstance().getToken().getAccessToken());
        } finally {
            server.stop(0);
            UserSession.getInstance().logout();
        }
    }
}

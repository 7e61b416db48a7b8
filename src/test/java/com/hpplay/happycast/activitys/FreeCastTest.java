/*
 * Runs the free cast page under Robolectric against a local app server that the class-wide setup
 * starts and points the app at through a system property. Each test signs in its own mobile number
 * with plain HTTP calls (login code, then login with the code the server recorded) and stores the
 * token where the app reads it. It then grants free time with its own obtainFreeTime calls, opens
 * the page by its route, and checks the offer text, the watch button and the clock digits. Every
 * request goes through call, which wraps the token as a JSON body, and post, which sends it and
 * parses the JSON answer.
 */
package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.advertisement.RewardVideoHelper;
import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Free cast time for a reward video, opened by its route (/app/FreeCastActivity; the home's top view and the
 * free-mode popups that navigate there are not reached by the built app).
 */
@RunWith(RobolectricTestRunner.class)
public class FreeCastTest {
    /**
     * Both tests share this server, so state such as granted time lasts across them; that is why
     * each test signs in a different number.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before stopping, so nothing run later builds URLs against a server that is gone.
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /**
     * The page shows the account's free time (one video's worth, granted by the test's own call) and the server's
     * offer; "watch" asks the reward ad, which has no fill, so nothing is granted and the time stays.
     */
    @Test
    public void freeCastPageShowsTheServersOfferAndGrantsNothingWithoutAnAd() throws Exception {
        String token = signIn("13900000045");
        call("/api/lebo-member/app/freeCast/getShareFreeTime", token); // the first look (type 0) is past
        // One grant is 900 seconds, which the page shows as 15:00 below.
        assertEquals(900, call("/api/lebo-member/app/freeCast/obtainFreeTime", token).getJSONObject("data").getInt("time"));

        ARouterUtils.navigation("/app/FreeCastActivity");
        Application app = ApplicationProvider.getApplicationContext();
        // The route navigation only records the started intent in the shadow application; building
        // the activity from that intent is what actually runs the page.
        FreeCastActivity page = Robolectric.buildActivity(FreeCastActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView offer = page.findViewById(R.id.get_free_time_info_desc_tv);
        // The offer text comes from the server asynchronously, so await keeps polling until it
        // matches.
        await(() -> "看个视频可获得15分钟免费时长".contentEquals(offer.getText()));
        assertEquals("15:00", clock(page));

        page.findViewById(R.id.get_free_time_tv).performClick();
        // Runs the work the click posted to the main looper before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RewardVideoHelper.getInstance().isShowAdFromHomePage);
        assertFalse(RewardVideoHelper.getInstance().checkGetReward());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(app).getLatestPopupWindow()); // no "time obtained" popup
        // Read back from the server: the time is still the one grant and overLimit is 0, because
        // no reward reached it.
        JSONObject time = call("/api/lebo-member/app/freeCast/getShareFreeTime", token).getJSONObject("data");
        assertEquals(900, time.getInt("time"));
        assertEquals(0, time.getInt("overLimit"));
    }

    /** With the day's videos all rewarded (the test's own calls), the page offers none until tomorrow. */
    @Test
    public void freeCastPageOffersNoVideoOnceTheDaysLimitIsReached() throws Exception {
        String token = signIn("13900000046");
        // Three grants of 900 s each make 2700 s, the 45:00 checked below, and use up the day's
        // videos the page then refuses.
        for (int i = 0; i < 3; i++) call("/api/lebo-member/app/freeCast/obtainFreeTime", token);

        ARouterUtils.navigation("/app/FreeCastActivity");
        Application app = ApplicationProvider.getApplicationContext();
        FreeCastActivity page = Robolectric.buildActivity(FreeCastActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView offer = page.findViewById(R.id.get_free_time_info_desc_tv);
        await(() -> "今日免费时长已领完，明天再来吧".contentEquals(offer.getText()));
        TextView watch = page.findViewById(R.id.get_free_time_tv);
        assertEquals("明天再来", watch.getText().toString());
        assertFalse(watch.isEnabled());
        assertEquals("45:00", clock(page));
    }

    private static String clock(FreeCastActivity page) {
        // Four single-digit views: minute tens, minute units, second tens, second units. For 900 s
        // they read "1", "5", "0", "0", giving "15:00".
        return text(page, R.id.clock_minute_tenth) + text(page, R.id.clock_minute_unit) + ":"
                + text(page, R.id.clock_second_tenth) + text(page, R.id.clock_second_unit);
    }

    private static String text(FreeCastActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The user signed in with a code the server texted (the test's own calls), as the app keeps it. */
    private static String signIn(String mobile) throws Exception {
        AppConfig.init();
        post("/api/new-mobile-login-code/t/uid/d1/appid/1/mobile/" + mobile, null);
        String token = post("/api/mobile-login", new JSONObject().put("mobile", mobile).put("uid", "d1")
                .put("validcode", server.sentCode(mobile)).toString()).getJSONObject("data").getString("token");
        // The token is stored and handed to LegacyAuth so that the page's own requests go out
        // signed in.
        SpUtils.putString("token", token);
        LegacyAuth.INSTANCE.syncHttpAuth(token);
        LegacyAuth.INSTANCE.markLoggedIn();
        return token;
    }

    private static JSONObject call(String path, String token) throws Exception {
        return post(path, new JSONObject().put("token", token).toString());
    }

    private static JSONObject post(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // Output is enabled only when there is a body, which turns the request into a POST; a null
        // body leaves the default GET.
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an error status, so a failed call ends the test with that
        // exception instead of parsing an error body.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}

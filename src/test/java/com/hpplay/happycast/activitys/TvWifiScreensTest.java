/*
 * Checks two Wi-Fi screens: one that sends a network to the TV and one that watches the phone's
 * own join. @Before gives each test a fresh AppServer and sets its url() as
 * ServerAddress.PROPERTY, and @After clears the property and stops the server. The first test
 * types into the page, clicks connect and polls toast() for the success text before reading what
 * the server stored for the TV. The second calls the page's registered receivers directly with a
 * failed network-state broadcast.
 */
package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

/** The TV's Wi-Fi page gives the TV a network through the server; the phone's Wi-Fi check reports a failed join. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvWifiScreensTest {
    /**
     * One server per test, started and stopped around each test, unlike the class-wide one in
     * ThirdLoginTest.
     */
    private AppServer server;

    @Before
    public void start() throws Exception {
        // Utils needs its context set here, since the plain Application in @Config runs none of
        // the app's start-up.
        Utils.setApplicationContext(ApplicationProvider.getApplicationContext());
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @After
    public void stop() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /** A password under 8 characters keeps the button off; a full one sends the TV's uid, SSID and password, and the page says so. */
    @Test
    public void givesTheTvAWifiNetwork() throws Exception {
        // The extras give the TV's uid, the name shown as the title and the SSID the field starts
        // with.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TvSettingWifiActivity.class)
                .putExtra("uid", "tv-1").putExtra("name", "Living Room").putExtra("ssid", "Home-5G");
        TvSettingWifiActivity page = Robolectric.buildActivity(TvSettingWifiActivity.class, intent).setup().get();
        assertEquals("Living Room", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Home-5G", ((EditText) page.findViewById(R.id.setting_wifi_et)).getText().toString());

        EditText password = page.findViewById(R.id.setting_wifi_password_et);
        // 5 characters keep the button disabled and the 11 of secret-pass enable it, on either
        // side of the 8-character minimum.
        password.setText("12345");
        assertFalse(page.findViewById(R.id.setting_wifi_connect_btn).isEnabled());
        password.setText("secret-pass");
        assertTrue(page.findViewById(R.id.setting_wifi_connect_btn).isEnabled());
        page.findViewById(R.id.setting_wifi_connect_btn).performClick();

        // Polls for up to 30 s in 20 ms steps; each toast() call idles the main looper so the page
        // can show the reply's toast, and the assert fails with "no answer" once the deadline
        // passes.
        long end = System.currentTimeMillis() + 30000;
        while (toast() == null || !toast().equals("连接成功")) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // server.wifi reads back what the server recorded for uid tv-1, so the request is checked
        // to carry the typed SSID and password.
        JsonObject wifi = server.wifi("tv-1");
        assertEquals("Home-5G", wifi.get("ssid").getAsString());
        assertEquals("secret-pass", wifi.get("pwd").getAsString());
    }

    /** The phone's join of the given network failing marks both checks failed and offers to set it again. */
    @Test
    public void aFailedJoinIsReported() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CheckAndSettingWifiActivity.class)
                .putExtra("name", "Living Room").putExtra("ssid", "Home-5G").putExtra("pwd", "secret-pass");
        CheckAndSettingWifiActivity page = Robolectric.buildActivity(CheckAndSettingWifiActivity.class, intent).setup().get();
        assertEquals("Home-5G", ((TextView) page.findViewById(R.id.setting_wifi_name_tv)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.setting_wifi_finish_btn).getVisibility());

        // A network of type 1 (ConnectivityManager.TYPE_WIFI), subtype 0, in the FAILED detailed
        // state and DISCONNECTED.
        NetworkInfo failed = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.FAILED, 1, 0, true, NetworkInfo.State.DISCONNECTED);
        Intent broadcast = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, failed);
        // delivered to the receivers the page registered, as the system does
        for (ShadowApplication.Wrapper w : shadowOf((Application) ApplicationProvider.getApplicationContext()).getRegisteredReceivers()) {
            // Only receivers whose filter has NETWORK_STATE_CHANGED_ACTION get it, with the page
            // as the Context.
            if (w.getIntentFilter().hasAction(broadcast.getAction())) w.getBroadcastReceiver().onReceive(page, broadcast);
        }

        assertEquals("连接失败", ((TextView) page.findViewById(R.id.setting_connect_wifi_state_tv)).getText().toString());
        Button again = page.findViewById(R.id.setting_wifi_finish_btn);
        assertEquals(View.VISIBLE, again.getVisibility());
        assertEquals("重新设置", again.getText().toString());
        // The visible retry button finishes the page, which leads back to setting the network
        // again.
        again.performClick();
        assertTrue(page.isFinishing());
    }

    /** The text of the app's toast (its own view), or null. */
    private static String toast() {
        // Returns null while no toast has been shown, which lets the polling loop in
        // givesTheTvAWifiNetwork keep waiting.
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.getLatestToast() == null) return null;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.hpplay.common.R.id.hint_text_Tv)).getText().toString();
    }
}

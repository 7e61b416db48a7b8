/*
 * Checks that the home's mirror button refuses to mirror to a TV reached only as a plain DLNA
 * renderer. The test starts a local TvReceiver and builds the home page through the router. It
 * then connects the SDK to a DLNA device that points at the receiver and waits until the
 * connection is up. After clicking the mirror button it checks the popup's message and that the
 * receiver got no media URL and no control request. The receiver is kept in a field that tearDown
 * closes.
 */
package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowseDevice;
import com.hpplay.tvreceiver.TvReceiver;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Mirroring from the home to a TV that is only a plain DLNA renderer. */
@RunWith(RobolectricTestRunner.class)
public class DlnaMirrorFromHomeTest {

    /**
     * Kept in a field rather than a local so tearDown can close it even when an assertion fails
     * partway through the test.
     */
    private TvReceiver tv;

    @After
    public void tearDown() throws Exception {
        // Still null when TvReceiver.start threw before assigning it, so there is nothing to
        // close.
        if (tv != null) {
            tv.close();
        }
    }

    /**
     * Connected to a DLNA-only TV, the home's mirror button does not mirror: the app's own check
     * (CheckTvSupportFucHelper.isUnSupportMirror) says the TV can't show the screen and asks for the TV app, and
     * the TV is told nothing. (The SDK's DLNA screen stream, DlnaCastHelper, is not handed this cast.)
     */
    @Test
    public void mirrorButtonSaysADlnaTvCannotShowTheScreen() throws Exception {
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppConfig.init();
        // The router starts the home; started then takes that started intent, so the activity is
        // built as the router would open it.
        ARouterUtils.navigation("/app/HomePageActivity");
        Activity home = Robolectric.buildActivity(HomePageActivity.class, started(app, HomePageActivity.class))
                .setup().get();
        // Advances the main looper's virtual clock by ten minutes, which runs every task the home
        // delayed at start before the connection begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // Marked as DLNA only, so the app sees a plain renderer and not a device running its own
        // TV side.
        BrowseDevice renderer = new BrowseDevice(BrowseDevice.TYPE_DLNA, 1);
        renderer.setName(tv.getName());
        renderer.setIp(tv.getHost());
        renderer.setPort(tv.getPort());
        // The location extra points at the receiver's renderer description under its /dmr/ routes.
        renderer.setExtras(Collections.singletonMap("location",
                "http://" + tv.getHost() + ":" + tv.getPort() + "/dmr/description.xml"));
        SDKManager.getInstance().connect(new LelinkServiceInfo(1, renderer), 1);
        long end = System.currentTimeMillis() + 30000;
        // Both conditions must hold: the SDK must report a DLNA link and also hold the connected
        // service, or the click below could run before the connection exists.
        while (!SDKManager.getInstance().isDLNA() || SDKManager.getInstance().getOnConnectServiceInfo() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idles the looper and sleeps on the wall clock, so both main-thread callbacks and the
            // SDK's background threads make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }

        home.findViewById(R.id.ivMirrorCast).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView tips = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tips_window_content);
        assertEquals("当前投屏设备不支持共享屏幕到电视，请在电视上安装星云快投TV端", tips.getText().toString());
        assertNull(tv.getMediaUrl());
        // The receiver's request log must hold no /dmr/control call, showing the TV was told
        // nothing.
        assertTrue(tv.getRequests().stream().noneMatch(r -> r.route().equals("/dmr/control")));
    }
}

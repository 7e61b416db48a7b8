/*
 * Drives the stopped-mirroring page under Robolectric against a local AppServer, whose URL goes
 * into the ServerAddress property so the page's requests reach it. The page is opened through its
 * ARouter route and built from the intent that route records. The test then polls until the
 * server's banner shows and taps it, which must start H5Activity with the server's page URL and
 * title. tearDown clears the property and stops the server so later tests start clean.
 */
package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterConstant;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.CastZoneView;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stopped-mirroring page, opened by its route, with the server stand-in's recommendations. */
@RunWith(RobolectricTestRunner.class)
public class StoppedMirrorActivityTest {

    /**
     * Started inside the test rather than in a class setup, so it can still be null in tearDown if
     * the test failed before starting it.
     */
    private AppServer server;

    /**
     * Runs even after a failed assertion; the property is cleared before the server stops so
     * nothing later reads a dead URL.
     */
    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    /** After a mirror the user stopped, the page shows the stop summary and the server's banner, whose tap opens its page. */
    @Test
    public void stoppedPageShowsTheServersBannerAndOpensIt() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        Application app = ApplicationProvider.getApplicationContext();
        // The stop type the page reads when it sets up; with 1 the page shows stop_view_one and
        // hides stop_view_two, as checked below.
        CastZoneView.Companion.setStopType(1);

        // Navigation only records the started intent in the shadow application, so its target
        // class is checked before the activity is built by hand from it.
        ARouterUtils.navigation(ARouterConstant.MIRROR_STOP);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(StoppedMirrorActivity.class.getName(), open.getComponent().getClassName());
        StoppedMirrorActivity page = Robolectric.buildActivity(StoppedMirrorActivity.class, open).setup().get();
        ViewGroup banner = page.findViewById(R.id.resource_xb);
        // The main looper is paused and does not run by itself, so the loop advances it 50 ms at a
        // time and sleeps as long in real time so background work can finish; after 30 s of wall
        // time the assertion fails with "no banner".
        long end = System.currentTimeMillis() + 30000;
        while (banner.getVisibility() != View.VISIBLE) {
            assertTrue("no banner", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.stop_view_one).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.stop_view_two).getVisibility());

        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent h5 = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        // Built from server.url(), so it matches whatever port the server took at start.
        assertEquals(server.url() + "/h5/member-activity.html", h5.getStringExtra("h5url"));
        assertEquals("投屏小技巧", h5.getStringExtra("h5title"));
    }
}

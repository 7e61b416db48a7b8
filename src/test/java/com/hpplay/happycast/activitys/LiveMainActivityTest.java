/*
 * Drives the live-TV page end to end against a local app server whose address is published through
 * a system property for the whole class. The test signs in, connects a TV receiver, waits for the
 * channel grid to get its adapter, lays the grid out so its rows exist as child views, then taps
 * the second channel. It follows each started intent by hand, from the grid to the preview player
 * and from the player's cast button to the cast page. It ends once the TV receiver reports the
 * tapped channel's stream URL. The server starts once before the class's tests and stops after
 * them.
 */
package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.PageSteps;
import com.hpplay.happycast.R;
import com.hpplay.happycast.search.SearchVideosTest;
import com.hpplay.tvreceiver.TvReceiver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;

/** The older live-TV page; nothing built opens it, so it is started directly. */
@RunWith(RobolectricTestRunner.class)
public class LiveMainActivityTest {
    /**
     * Shared by every test of the class, so it is started once rather than per test.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        // Published before any page is built, so the pages' requests reach this server.
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before the stop, so no later class picks up the address of a stopped server.
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /**
     * The live-TV server's channels that have a stream fill the grid; a tapped one opens the player at its place, whose
     * cast button, with a TV connected, opens the cast page, which has the TV play that channel's stream.
     */
    @Test
    public void listsTheChannelsWithAStreamAndCastsTheTappedOne() throws Exception {
        TvReceiver tv = TvReceiver.start("Living Room");
        SearchVideosTest.signIn(server); // an account of the server's
        MirrorFromHomeTest.homeWithTv(tv);
        LiveMainActivity page = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        RecyclerView grid = page.findViewById(R.id.live_recycler_view);
        // Polls for up to 30 seconds. Each round advances the paused main looper by 100 ms so that
        // posted callbacks run, then sleeps 50 ms so that background requests can answer.
        long end = System.currentTimeMillis() + 30000;
        while (grid.getAdapter() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(View.GONE, page.findViewById(R.id.live_load_tv).getVisibility());
        // A RecyclerView creates no child views until it is measured and laid out. An exact
        // 1080x1920 area gives it room for both rows.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.getChildCount()); // the film channel has no stream
        assertEquals("新闻频道", ((TextView) grid.getChildAt(0).findViewById(R.id.live_menu_item_name_tv)).getText().toString());
        assertEquals("体育频道", ((TextView) grid.getChildAt(1).findViewById(R.id.live_menu_item_name_tv)).getText().toString());

        // The second child is index 1, which the player intent must carry as its position.
        grid.getChildAt(1).performClick();
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(PreViewVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("position", -1));
        assertFalse(play.getBooleanExtra("isLocalVideo", true));

        PreViewVideoActivity preview = Robolectric.buildActivity(PreViewVideoActivity.class, play).setup().get();
        assertEquals("体育频道", ((TextView) preview.findViewById(R.id.title_tv)).getText().toString());
        // Resets the shared click timing so that the cast button's tap is not dropped.
        Utils.clearClickTime();
        preview.findViewById(R.id.right_ib).performClick();
        Robolectric.buildActivity(VideoCastActivity.class, PageSteps.started(preview, VideoCastActivity.class)).setup();
        // The cast completes asynchronously, so this waits until the receiver has a media URL.
        await(() -> tv.getMediaUrl() != null);
        assertEquals("https://media.castvendor.example/live/sport.m3u8", tv.getMediaUrl());
        tv.close();
    }
}

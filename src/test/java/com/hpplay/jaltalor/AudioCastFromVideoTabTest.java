package com.hpplay.jaltalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.ParseQrCodeEvent;
import com.hpplay.happycast.activitys.HomePageActivity;
import com.hpplay.happycast.fragment.HomeVideoFragment;
import com.hpplay.happycast.search.SearchVideosTest;
import com.hpplay.tvreceiver.TvReceiver;
import com.jaltalor.platform.R;
import com.jaltalor.platform.flavor.projection.ui.ProjectionMusicPlayerActivity;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The legacy home's video tab shows the server's audio tab (the content module's page); an album there
 * opens its tracks, a track plays on the phone's player page, whose "try" hint pushes it to the connected TV, and
 * "next" the following one.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioCastFromVideoTabTest {
    private AppServer server;
    private TvReceiver tv;

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
        tv.close();
    }

    @Test
    public void aTrackOfTheAudioTabIsPushedToTheTv() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        AppConfig.init();
        SearchVideosTest.signIn(server);
        AppSession.getInstance().loadSession();
        // the home, and the TV's code scanned: the home connects to the TV
        Robolectric.buildActivity(ChatUiActivity.class).setup();
        LeboEvent.getDefault().post(new ParseQrCodeEvent("https://cast-link.example/qr?u=tv-1&n=Living%20Room&cname=Living%20Room"
                + "&ip=" + tv.getHost() + "&lelinkport=" + tv.getPort() + "&remotePort=" + tv.getPort()));
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null
                && SDKManager.getInstance().getOnConnectServiceInfo().getPort() == tv.getPort());

        // the legacy home's video tab, and there the server's audio tab
        ARouterUtils.navigation("/app/HomePageActivity");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.bottomNavigation.findViewById(com.hpplay.happycast.R.id.tab_1).performClick();
        await(() -> video(home) != null && video(home).getView() != null);
        ViewPager tabs = video(home).getView().findViewById(com.hpplay.happycast.R.id.view_pager);
        await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 5);
        tabs.setCurrentItem(1);
        await(() -> home.findViewById(R.id.lv_music_home_albums) != null);
        ListView albums = home.findViewById(R.id.lv_music_home_albums);
        await(() -> albums.getAdapter().getCount() == 3);
        assertEquals("西游记", albums.getAdapter().getItem(0));

        // an album opens its page of tracks; the first plays on the player page
        shadowOf(app).clearNextStartedActivities();
        albums.performItemClick(null, 0, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(JumpProxyActivity.class.getName(), open.getComponent().getClassName());
        Activity album = Robolectric.buildActivity(JumpProxyActivity.class, open).setup().get();
        ListView tracks = listIn(album.findViewById(R.id.layout_jump_proxy_root));
        await(() -> tracks.getAdapter().getCount() == 2);
        tracks.performItemClick(null, 0, 0);
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(ProjectionMusicPlayerActivity.class.getName(), player.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ProjectionMusicPlayerActivity.class, player).setup().get();

        // its first-use hint casts the playing track through the app's handle, which pushes it to the TV
        page.findViewById(R.id.tv_hint_projection_try).performClick();
        assertNull(page.findViewById(R.id.tv_hint_projection_try));
        await(() -> "audio".equals(tv.getMediaType()));
        assertEquals(server.url() + "/audio/77/501.m4a", tv.getMediaUrl());

        // while it casts, "next" plays the album's second track on the TV
        page.findViewById(R.id.iv_next).performClick();
        await(() -> (server.url() + "/audio/77/502.m4a").equals(tv.getMediaUrl()));
    }

    private static HomeVideoFragment video(HomePageActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeVideoFragment) return (HomeVideoFragment) f;
        }
        return null;
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // slower than real time: the server's tabs come before the video tab's 3 s fallback to its own
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
    }
}

/*
 * Drives the films tab of the legacy home's video tab against a local AppServer and a local
 * TvReceiver. The first test connects to the TV through a parsed QR link, then follows one
 * channel's feed. In that feed it collects a title and finds it on a freshly built collections
 * page, opens a series and casts its first episode, checking the URL the TV receives. The second
 * test recreates the episode page and checks that it holds a single fragment whose list still
 * loads. Both tests start the server and the TV that tearDown closes.
 */
package com.hpplay.movies;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.AppConfig;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.HomePageActivity;
import com.hpplay.happycast.search.SearchVideosTest;
import com.hpplay.movies.ui.activities.CollectionsActivity;
import com.hpplay.movies.ui.activities.SubVideoPlayActivity;
import com.hpplay.movies.ui.adapter.MoviesAdapter;
import com.hpplay.movies.ui.fragments.MovieFragment;
import com.hpplay.movies.ui.fragments.MoviesMainFragment;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.time.Duration;

/**
 * The video tab's films tab lists the server's channels and titles; a title is collected (the collections
 * page then lists it), a series opens with its episodes, and an episode's cast button plays it on the connected TV.
 */
@RunWith(RobolectricTestRunner.class)
public class MoviesTabTest {
    private AppServer server;
    private TvReceiver tv;

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
        tv.close();
    }

    @Test
    public void aChannelsTitlesAreCollectedOpenedAndCastToTheTv() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        AppConfig.init();
        SearchVideosTest.signIn(server);
        AppSession.getInstance().loadSession();
        ARouterUtils.navigation("/app/HomePageActivity");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Advances the looper clock ten minutes so the home's delayed start-up tasks have run
        // before casting begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // A one-slot array lets the anonymous listener hand its result back; the await below polls
        // it until it is set.
        LelinkServiceInfo[] found = new LelinkServiceInfo[1];
        SDKManager.getInstance().castByQRCode("https://cast-link.example/qr?u=tv-1&n=Living%20Room&ip="
                + tv.getHost() + "&lelinkport=" + tv.getPort(), new ServiceInfoParseListener() {
                    @Override
                    public void onParseResult(int code, LelinkServiceInfo info) {
                        found[0] = info;
                    }
                });
        // Waits until the parse listener has filled the slot, then connects to that service.
        SDKManager.getInstance().connect(await(() -> found[0]), 1);
        // Returns once the SDK reports a connected service, so later casts have a target.
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo());

        // the video tab's films tab (the server's tab2) shows the server's channels, each a feed of its titles
        home.bottomNavigation.findViewById(R.id.tab_1).performClick();
        ViewPager tabs = await(() -> home.findViewById(R.id.view_pager));
        // Waits for all five tabs before selecting index 4, the films tab.
        await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 5 ? true : null);
        tabs.setCurrentItem(4);
        Fragment movies = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(4);
        assertTrue(movies instanceof MoviesMainFragment);
        // The pager is returned only once it has an adapter, since the channel count and titles
        // are read from that adapter.
        ViewPager channels = await(() -> {
            ViewPager pager = movies.getView().findViewById(R.id.view_pager);
            return pager.getAdapter() != null ? pager : null;
        });
        assertEquals(2, channels.getAdapter().getCount());
        assertEquals("投屏学堂", channels.getAdapter().getPageTitle(0));
        MovieFragment feed = (MovieFragment) ((FragmentPagerAdapter) channels.getAdapter()).getItem(0);
        // Both conditions are needed: three items in the adapter, and a view holder for position
        // 0, which exists only after the list has laid it out.
        RecyclerView titles = await(() -> feed.recyclerView.getAdapter().getItemCount() == 3
                && feed.recyclerView.findViewHolderForAdapterPosition(0) != null ? feed.recyclerView : null);
        View first = titles.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("投屏教程：三步把手机画面投到电视",
                ((TextView) first.findViewById(R.id.movie_item_video_title)).getText().toString());

        // collecting the title: the collections page lists it
        first.findViewById(R.id.movie_item_collection_cb).performClick();
        // The label is checked at once after the click, while the item's isCollect flag is awaited
        // next because it changes later.
        assertEquals("已收藏", ((TextView) first.findViewById(R.id.movie_item_collection_tv)).getText().toString());
        await(() -> ((MoviesAdapter) titles.getAdapter()).getData().get(0).isCollect == 1 ? true : null);
        // Built after the flag is set, so the page's load sees the collected title.
        CollectionsActivity collections = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        RecyclerView collected = collections.findViewById(R.id.recycler_view);
        TextView name = await(() -> {
            // Each poll measures and lays out the list by hand at 1080 by 1920, since a
            // RecyclerView adds child views only during layout and its data may arrive after the
            // last pass.
            collected.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            collected.layout(0, 0, 1080, 1920);
            // Exactly one child, the single collected title.
            return collected.getChildCount() == 1 ? collected.getChildAt(0).findViewById(R.id.name_tv) : null;
        });
        assertEquals("投屏教程：三步把手机画面投到电视", name.getText().toString());

        // the series opens with its episodes; its first episode's cast button plays it on the TV
        titles.scrollToPosition(2);
        View series = await(() -> titles.findViewHolderForAdapterPosition(2) == null ? null
                : titles.findViewHolderForAdapterPosition(2).itemView);
        // Clears older intents so the read below is the series tap's own.
        shadowOf(app).clearNextStartedActivities();
        series.findViewById(R.id.movie_item_group_rl).performClick();
        // Read without waiting, so the tap must start the episode page synchronously.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SubVideoPlayActivity.class.getName(), open.getComponent().getClassName());
        // The series is passed on by its media id, the same extra the second test sets by hand.
        assertEquals("m3", open.getStringExtra("mediaID"));
        SubVideoPlayActivity episodes = Robolectric.buildActivity(SubVideoPlayActivity.class, open).setup().get();
        // The episode list lives in the page's fragment_container.
        MovieFragment list = (MovieFragment) episodes.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Two episodes, and the first must be bound before its view is used.
        View episode = await(() -> list.recyclerView.getAdapter().getItemCount() == 2
                && list.recyclerView.findViewHolderForAdapterPosition(0) != null
                ? list.recyclerView.findViewHolderForAdapterPosition(0).itemView : null);
        assertEquals("第1集 深海", ((TextView) episode.findViewById(R.id.movie_item_video_title)).getText().toString());
        episode.findViewById(R.id.movie_item_cast).performClick();
        // The cast is checked at the TV's side: the wait ends when the receiver reports this media
        // URL.
        await(() -> "https://media.castvendor.example/docu/blue-ocean-1.mp4".equals(tv.getMediaUrl()) ? true : null);
    }

    /** The episode page the system makes again (rotation, process restore) keeps one list, which shows the series' episodes. */
    @Test
    public void aRecreatedEpisodePageKeepsItsEpisodeList() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        AppConfig.init();
        // Opens the episode page straight from an intent carrying the series' id, without the home
        // or its tabs.
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), SubVideoPlayActivity.class).putExtra("mediaID", "m3");
        ActivityController<SubVideoPlayActivity> page = Robolectric.buildActivity(SubVideoPlayActivity.class, open).setup();
        // Destroys and rebuilds the activity through its saved state, as rotation does; the
        // fragment manager restores the fragments it held.
        page.recreate();
        // One fragment means onCreate did not add a second list on top of the restored one.
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
        MovieFragment list = (MovieFragment) page.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The restored list must still load both episodes.
        await(() -> list.recyclerView.getAdapter().getItemCount() == 2 ? true : null);
    }
}

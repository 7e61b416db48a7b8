/*
 * Drives the home screen from start to cast under Robolectric. A local app server and a TV
 * receiver are started, and the server's address is put in the system property the app reads. The
 * user is then signed in, the home activity is built from the intent the router starts, and the
 * receiver is added from its QR link and connected. The video tab's pager must hold the drama
 * fragment at index 3, with the SDK feed in its child container. Clicking that fragment's cast
 * button must make the receiver record a mirror session, and the teardown clears the property and
 * stops both servers.
 */
package com.hpplay.pangrowth;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.djx.DJXDrawFragment;
import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.AppConfig;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.HomePageActivity;
import com.hpplay.happycast.search.SearchVideosTest;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;

/**
 * The video tab's short-drama tab starts the drama SDK and shows its feed; the feed's cast button
 * mirrors the phone, playing the drama, to the connected TV.
 */
@RunWith(RobolectricTestRunner.class)
public class DramaFeedTest {
    private AppServer server;
    private TvReceiver tv;

    @After
    public void tearDown() throws Exception {
        // System properties are process-wide, so clearing this keeps a later test from reading the
        // address of a server that is already stopped.
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
        tv.close();
    }

    @Test
    public void theDramaTabShowsTheFeedAndItsCastButtonMirrorsToTheTv() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        // Set before the app is configured and the user signed in, so those calls read this
        // server's address.
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        // The shadow application grants the permission directly, so no runtime permission request
        // has to be answered later in the flow.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppConfig.init();
        SearchVideosTest.signIn(server);
        AppSession.getInstance().loadSession();
        // The router only starts an intent; the next statement takes that intent from the shadow
        // application and runs the activity up to resumed with setup().
        ARouterUtils.navigation("/app/HomePageActivity");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Advancing the main looper by ten simulated minutes runs every task the home screen
        // posted with a delay inside that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // A one-element array lets the anonymous listener hand the parsed receiver back to the
        // test.
        LelinkServiceInfo[] found = new LelinkServiceInfo[1];
        SDKManager.getInstance().castByQRCode("https://cast-link.example/qr?u=tv-1&n=Living%20Room&ip="
                + tv.getHost() + "&lelinkport=" + tv.getPort(), new ServiceInfoParseListener() {
                    @Override
                    public void onParseResult(int code, LelinkServiceInfo info) {
                        found[0] = info;
                    }
                });
        // await is used here to wait for a non-null result and return it, so connect is only
        // called once the QR link has been parsed into a receiver.
        SDKManager.getInstance().connect(await(() -> found[0]), 1);
        // Waiting for the connected receiver makes sure the cast button later has a connection to
        // mirror over.
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo());

        // the video tab's drama tab (the server's tab1) shows the SDK's feed
        home.bottomNavigation.findViewById(R.id.tab_1).performClick();
        ViewPager tabs = await(() -> home.findViewById(R.id.view_pager));
        // The supplier gives null until the adapter exists and reports all five pages, and it
        // gives true after that, which ends the wait.
        await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 5 ? true : null);
        // Index 3 is made current so the pager lays out the drama page before its fragment is
        // inspected.
        tabs.setCurrentItem(3);
        Fragment drama = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(3);
        assertTrue(drama instanceof DramaDrawFragment);
        // The feed is a child fragment added into the advertisement module's container, which may
        // happen after the tab opens, hence the wait.
        Fragment feed = await(() -> drama.getChildFragmentManager().findFragmentById(com.hpplay.advertisement.R.id.fl_container));
        assertTrue(feed instanceof DJXDrawFragment);

        // its cast button mirrors the phone to the TV
        View cast = drama.getView().findViewById(com.hpplay.advertisement.R.id.castIv);
        cast.performClick();
        // The receiver must first report that it is mirroring. Then, within 1000 ms, it must see a
        // RECORD request on the session path built from its host.
        await(() -> tv.isMirroring() ? true : null);
        assertNotNull(tv.await("RECORD", "rtsp://" + tv.getHost() + "/2182745467221657149", 1000));
    }
}

/*
 * Checks the older cast device list against local services. Before each test, an AppServer is
 * started from its data directory and its URL is set in the ServerAddress property, and a
 * TvReceiver named "Living Room" starts listening. The test resolves that receiver through
 * castByQRCode and stores it as a history device. It then shows the fragment inside the chooser,
 * taps the row, and waits until the chooser is finishing and the SDK lists a connection to the
 * receiver's host and port. After each test the property is cleared and both services are stopped.
 */
package com.hpplay.happycast.fragment;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.MyLelinkServiceInfo;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.CastDevicesChooseActivity;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older device list of the cast chooser (fragment/CastDevicesFragment). */
@RunWith(RobolectricTestRunner.class)
public class CastDevicesFragmentTest {

    private AppServer server;
    private TvReceiver tv;

    @Before
    public void start() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        // The property is set before AppConfig.init runs below.
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AppConfig.init();
        // The legacy auth is marked as logged in before any page is built.
        LegacyAuth.INSTANCE.markLoggedIn();
    }

    @After
    public void stop() throws Exception {
        // System properties last for the whole JVM, so the address is cleared to keep it from
        // reaching later tests.
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
        tv.close();
    }

    /** The list shows the TV cast to before; tapping it connects to it and the chooser closes. */
    @Test
    public void theListShowsTheTvAndConnectsToTheOneTapped() throws Exception {
        // A one-element array lets the anonymous listener hand the parsed info back, since a
        // captured local cannot be reassigned.
        LelinkServiceInfo[] found = new LelinkServiceInfo[1];
        // The code link carries the receiver's host and port, so the parsed info points at the
        // local TvReceiver.
        SDKManager.getInstance().castByQRCode("https://cast-link.example/qr?u=tv-1&n=Living%20Room&ip="
                + tv.getHost() + "&lelinkport=" + tv.getPort(), new ServiceInfoParseListener() {
                    @Override
                    public void onParseResult(int code, LelinkServiceInfo info) {
                        found[0] = info;
                    }
                });
        LelinkServiceInfo info = await(() -> found[0]);
        info.setOnLine(true);
        CastDevicesChooseActivity chooser = Robolectric.buildActivity(CastDevicesChooseActivity.class).setup().get();
        CastDevicesFragment list = new CastDevicesFragment();
        // commitNow attaches the fragment at once, so its view exists when it is read below.
        chooser.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        List<MyLelinkServiceInfo> history = new ArrayList<>();
        history.add(new MyLelinkServiceInfo(info, DeviceCacheManager.HISTORY_DEVICE));
        // The history is set after the fragment is attached, so the await below polls until the
        // list shows it.
        DeviceCacheManager.getInstance().setHistoryData(history);

        RecyclerView groups = list.getView().findViewById(R.id.fragment_cast_recycler_view);
        // Each poll measures and lays out the outer list, then the nested list inside its first
        // group, because neither has child views until it is laid out.
        View row = await(() -> {
            groups.measure(0, 0);
            groups.layout(0, 0, 1080, 1920);
            RecyclerView rows = groups.getChildCount() > 0 ? groups.getChildAt(0).findViewById(R.id.rcv_child) : null;
            if (rows == null) return null;
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildCount() > 0 ? rows.getChildAt(0) : null;
        });
        assertEquals("Living Room", ((TextView) row.findViewById(R.id.device_name_tv)).getText().toString());
        row.performClick();

        // The condition returns null until the chooser is finishing and a connection is listed.
        await(() -> chooser.isFinishing() && !LelinkSourceSDK.getInstance().getConnectInfos().isEmpty() ? true : null);
        LelinkServiceInfo connected = LelinkSourceSDK.getInstance().getConnectInfos().get(0);
        // The connected host and port must be the receiver's, which shows the tap connected to the
        // listed device.
        assertEquals(tv.getHost(), connected.getIp());
        assertEquals(tv.getPort(), connected.getPort());
    }
}

package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.R;
import com.hpplay.happycast.service.NewBrowseService;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The older home (activitys.MainActivity): its search for TVs, and the connect that opens the cast menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AppServer server;
    private TvReceiver tv;

    @Before
    public void start() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // the phone is on Wi-Fi, where the home browses for TVs
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        NetworkInfo wifiInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(wifiInfo);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
        AppConfig.init();
    }

    @After
    public void stop() throws Exception {
        for (LelinkServiceInfo connected : new ArrayList<>(LelinkSourceSDK.getInstance().getConnectInfos())) {
            LelinkSourceSDK.getInstance().disConnect(connected); // the SDK outlives the test; the next starts unconnected
        }
        await(() -> LelinkSourceSDK.getInstance().getConnectInfos().isEmpty() ? true : null); // the disconnect comes back later
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
        tv.close();
    }

    /**
     * The home on Wi-Fi searches for TVs through the browse service it starts; the casting SDK refuses the search (it
     * browses only after its licence, which the stand-in refuses), so the home lists no TV and offers the QR scan.
     * (Its rows, and the tap that connects one, need a browse result past that licence.)
     */
    @Test
    public void theRefusedSearchLeavesTheHomeOfferingTheScan() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = shown.get();
        TextView title = home.findViewById(R.id.mainConnectTitleTv);
        NewBrowseService[] browse = new NewBrowseService[1];
        long[] lastSearch = {System.currentTimeMillis()};
        await(() -> { // each search the home asks for is a command to its browse service, which listens from the first on
            if (System.currentTimeMillis() - lastSearch[0] > 2000) { // the SDK drops an online check while an earlier
                shown.pause().resume(); // one of another page still runs: the user comes back, and the home searches again
                lastSearch[0] = System.currentTimeMillis();
            }
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (NewBrowseService.class.getName().equals(next.getComponent().getClassName())) {
                    if (browse[0] == null) browse[0] = Robolectric.buildService(NewBrowseService.class, next).create().get();
                    browse[0].onStartCommand(next, 0, 1);
                }
            }
            return home.getString(R.string.disselecttv).contentEquals(title.getText());
        });
        assertEquals(View.VISIBLE, home.findViewById(R.id.mainScanQRll).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.main_deviceList_ll).getVisibility());
    }

    /** The home's scan entry: CaptureActivity's scanned text, a TV's QR code, connects that TV and opens its cast menu. */
    @Test
    public void connectsTheTvWhoseQrCodeWasScanned() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("result",
                "https://cast-link.example/qr?u=tv-1&n=Living%20Room&ip=" + tv.getHost() + "&lelinkport=" + tv.getPort()));

        LelinkServiceInfo connected = await(() -> LelinkSourceSDK.getInstance().getConnectInfos().isEmpty()
                ? null : LelinkSourceSDK.getInstance().getConnectInfos().get(0));
        assertEquals(tv.getHost(), connected.getIp());
        // (the home also asks for its permissions, which start intents of their own)
        Intent menu = await(() -> {
            Intent started = shadowOf(home).getNextStartedActivity();
            return started != null && started.getComponent() != null ? started : null;
        });
        assertEquals(ScreenCastMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("Living Room", menu.getStringExtra("deviceName"));
    }
}

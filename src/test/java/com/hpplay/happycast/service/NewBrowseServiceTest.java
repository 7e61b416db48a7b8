/*
 * Checks that the home activity, on Wi-Fi, starts NewBrowseService with the "getBrowse" action,
 * and that this service, once started, is the SDK's browse listener. start describes one connected
 * Wi-Fi network to the shadow connectivity manager twice: as network capabilities and as legacy
 * NetworkInfo. Either kind of check in the app therefore sees Wi-Fi. The test reads the SDK's
 * private browseListener field by reflection and compares it by identity with the service it
 * built.
 */
package com.hpplay.happycast.service;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.activitys.MainActivity;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

import java.lang.reflect.Field;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

/** In the background: on Wi-Fi the older home starts the browse service, which searches for the TVs. */
@RunWith(RobolectricTestRunner.class)
public class NewBrowseServiceTest {

    private AppServer server;

    @Before
    public void start() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        Application app = ApplicationProvider.getApplicationContext();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to the current active network, carrying the Wi-Fi
        // transport and the internet capability.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        NetworkInfo wifiInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The same connected info answers both getActiveNetworkInfo and getNetworkInfo(TYPE_WIFI).
        shadowOf(connectivity).setActiveNetworkInfo(wifiInfo);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
        // Runs last, after the server address property and the network state are in place.
        AppConfig.init();
    }

    @After
    public void stop() {
        System.clearProperty(ServerAddress.PROPERTY);
        // No activity or service is torn down here; only the server and the property are reset.
        server.stop();
    }

    /**
     * The home, on Wi-Fi, starts the browse service, which starts the SDK's search and takes its results (the SDK
     * browses only after its licence, which the stand-in refuses, so the test stops there).
     */
    @Test
    public void theHomeOnWifiStartsTheBrowseService() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent[] started = new Intent[1];
        await(() -> {
            // Each poll drains the whole queue, keeping a browse-service intent and dropping every
            // other started service.
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (NewBrowseService.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        Intent browse = started[0];
        assertEquals("getBrowse", browse.getAction());
        // Robolectric only records the start, so the service is created and started here with the
        // recorded intent.
        NewBrowseService service = Robolectric.buildService(NewBrowseService.class, browse).create().startCommand(0, 1).get();
        // The field is private and read by reflection, so renaming it in the SDK breaks this test
        // with NoSuchFieldException.
        Field listener = LelinkSourceSDK.class.getDeclaredField("browseListener");
        listener.setAccessible(true);
        // assertSame demands the very instance built above, not an equal object.
        assertSame(service, listener.get(LelinkSourceSDK.getInstance()));
    }
}

package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.AppConfig;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.event.GetBrowseEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The older home (activitys.MainActivity): its device list and the connect that opens the cast menu. */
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
        AppConfig.init();
    }

    @After
    public void stop() throws Exception {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
        tv.close();
    }

    /**
     * The home lists the TV its browse reports under this network's group; tapping the row connects to it
     * and, once connected, opens the cast menu for it. (The casting SDK browses only after its licence
     * succeeded, which the stand-in refuses, so the test hands the home the browse result that
     * NewBrowseService posts, for the TV the SDK parsed from its QR code.)
     */
    @Test
    public void listsTheBrowsedTvAndConnectsToItWhenTapped() throws Exception {
        LelinkServiceInfo[] found = new LelinkServiceInfo[1];
        SDKManager.getInstance().castByQRCode("https://cast-link.example/qr?u=tv-1&n=Living%20Room&ip="
                + tv.getHost() + "&lelinkport=" + tv.getPort(), new ServiceInfoParseListener() {
                    @Override
                    public void onParseResult(int code, LelinkServiceInfo info) {
                        found[0] = info;
                    }
                });
        LelinkServiceInfo info = await(() -> found[0]);
        info.setOnLine(true);
        info.setLocalWifi(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<LelinkServiceInfo> browsed = new ArrayList<>();
        browsed.add(info);
        LeboEvent.getDefault().post(new GetBrowseEvent(1, browsed));

        ExpandableListView list = home.findViewById(R.id.mainDeviceListView);
        View row = await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.deviceNameTv);
                if (name != null && "Living Room".equals(name.getText().toString())) return list.getChildAt(i);
            }
            return null;
        });
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_deviceList_ll).getVisibility());
        row.findViewById(R.id.device_item_rl).performClick();

        // (the home also asks for its permissions, which start intents of their own)
        Intent menu = await(() -> {
            Intent started = shadowOf(home).getNextStartedActivity();
            return started != null && started.getComponent() != null ? started : null;
        });
        assertEquals(ScreenCastMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("Living Room", menu.getStringExtra("deviceName"));
        LelinkServiceInfo connected = LelinkSourceSDK.getInstance().getConnectInfos().get(0);
        assertEquals(tv.getHost(), connected.getIp());
    }

    /** The home's scan entry: CaptureActivity's scanned text, a TV's QR code, connects that TV. */
    @Test
    public void connectsTheTvWhoseQrCodeWasScanned() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("result",
                "https://cast-link.example/qr?u=tv-1&n=Living%20Room&ip=" + tv.getHost() + "&lelinkport=" + tv.getPort()));

        LelinkServiceInfo connected = await(() -> LelinkSourceSDK.getInstance().getConnectInfos().isEmpty()
                ? null : LelinkSourceSDK.getInstance().getConnectInfos().get(0));
        assertEquals(tv.getHost(), connected.getIp());
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        T result;
        while ((result = value.get()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return result;
    }
}

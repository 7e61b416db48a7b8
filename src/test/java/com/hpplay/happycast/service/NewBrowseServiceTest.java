package com.hpplay.happycast.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.AppConfig;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.activitys.MainActivity;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job B12 in the background: the phone boots, and the older home's browse links the bound dongle once it is seen. */
@RunWith(RobolectricTestRunner.class)
public class NewBrowseServiceTest {

    private AppServer server;
    private TvReceiver dongle;

    @Before
    public void start() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        dongle = TvReceiver.start("Living Room Dongle");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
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
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
        dongle.close();
    }

    /**
     * The boot reaches the boot receiver the manifest registers (whose start is empty in the first commit). The home, on Wi-Fi,
     * starts the browse service; of what the browse reports, the dongle paired earlier ("bindDongle") is linked once it
     * is online, and not before. (The SDK browses only after its licence, which the stand-in refuses, so the test hands
     * the service the report the SDK would make, for the dongle the SDK parsed from its QR code.)
     */
    @Test
    public void theHomesBrowseLinksTheBoundDongleWhenItIsOnline() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // the system hands the boot to each receiver the manifest registers for it
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(boot, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app, boot);
        }
        assertTrue(ShadowLog.getLogsForTag("BootReceiver").stream()
                .anyMatch(l -> l.msg.equals("onReceive action=" + Intent.ACTION_BOOT_COMPLETED)));

        SpUtils.putString("bindDongle", "Living Room Dongle");
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent browse = await(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            while (started != null && !NewBrowseService.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(app).getNextStartedService();
            }
            return started;
        });
        NewBrowseService service = Robolectric.buildService(NewBrowseService.class, browse).create().startCommand(0, 1).get();

        LelinkServiceInfo[] found = new LelinkServiceInfo[1];
        SDKManager.getInstance().castByQRCode("https://cast-link.example/qr?u=dongle-1&n=Living%20Room%20Dongle&ip="
                + dongle.getHost() + "&lelinkport=" + dongle.getPort(), new ServiceInfoParseListener() {
                    @Override
                    public void onParseResult(int code, LelinkServiceInfo info) {
                        found[0] = info;
                    }
                });
        LelinkServiceInfo info = await(() -> found[0]);
        Map<String, String> extras = new HashMap<>();
        extras.put("packagename", "lb_dongle_linux");
        info.setExtras(extras);
        info.setLocalWifi(true);
        info.setOnLine(false);
        service.onBrowse(1, Collections.singletonList(info));
        Thread.sleep(500);
        assertTrue(LelinkSourceSDK.getInstance().getConnectInfos().isEmpty());

        info.setOnLine(true);
        service.onBrowse(1, Collections.singletonList(info));
        LelinkServiceInfo linked = await(() -> LelinkSourceSDK.getInstance().getConnectInfos().isEmpty()
                ? null : LelinkSourceSDK.getInstance().getConnectInfos().get(0));
        assertEquals(dongle.getHost(), linked.getIp());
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

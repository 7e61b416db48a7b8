/*
 * Runs both tests in Robolectric. In the first, a TvReceiver advertises "Living Room TV" and a
 * Device started on an Activity browses for it. The test idles the main looper and polls the
 * device list every 200 ms, for up to 30 s, until that name appears. It then checks the found
 * device's ports against the receiver's and looks for the updatedevice broadcast. In the second,
 * the route provider service is only created, and the Wi-Fi shadow's active lock count is checked
 * before and after destroy.
 */
package com.caldavel.happlylink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.caldavel.happlylink.bean.CastDevice;
import com.hpplay.happycast.RemoteDisplayProviderService;
import com.hpplay.tvreceiver.TvReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The legacy AirPlay-style discovery (DNS-SD browse, resolve, address query) finds a TV announcing itself on this machine. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDiscoveryTest {

    @Test
    public void browseFindsTheAnnouncedTv() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // try-with-resources closes the receiver even when an assertion fails.
        try (TvReceiver tv = TvReceiver.start("Living Room TV")) {
            tv.advertise();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Device device = new Device(activity);
            device.startBrowse();
            CastDevice found = null;
            long end = System.currentTimeMillis() + 30000;
            while (found == null && System.currentTimeMillis() < end) {
                // Robolectric runs tasks posted to the main looper only when it is idled, so each
                // poll first lets those callbacks run.
                shadowOf(Looper.getMainLooper()).idle();
                // Loops over an array copy, so entries added during the loop do not disturb it. A
                // later match overwrites an earlier one.
                for (CastDevice d : device.getDeviceList().toArray(new CastDevice[0])) {
                    if ("Living Room TV".equals(d.getAirPlayName())) {
                        found = d;
                    }
                }
                // A poll every 200 ms under a 30,000 ms deadline allows about 150 polls.
                Thread.sleep(200);
            }
            // Browsing is stopped before the assertions, so it ends whether or not the TV was
            // found.
            device.stopBrowse();

            assertNotNull("the TV was not found", found);
            assertEquals(tv.getPort(), found.getLelinkPort());
            // Both the lelink and mirror ports must equal the receiver's single port.
            assertEquals(tv.getPort(), found.getMirrorPort());
            boolean told = false;
            // The shadow keeps every intent sent through the application. The |= makes any one
            // matching action enough.
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                told |= "com.hpplaysdk.happycast.updatedevice".equals(intent.getAction());
            }
            assertTrue("the app was not told of the new device", told);
        }
    }

    /**
     * The media-route provider (happycast/RemoteDisplayProviderService), as the system binds it, holds the Wi-Fi
     * multicast lock while it looks `_airplay._tcp` receivers up (the mDNS replies need it) and lets it go when
     * destroyed. Its lookup itself fails on this JDK (README, happlylink).
     */
    @Test
    public void theRouteProviderHoldsTheMulticastLockWhileItLooksUp() {
        Application app = ApplicationProvider.getApplicationContext();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ServiceController<RemoteDisplayProviderService> provider = Robolectric.buildService(
                RemoteDisplayProviderService.class, new Intent("android.media.MediaRouteProviderService")).create();
        // Runs work that creation posted to the main looper before the lock count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(wifi).getActiveLockCount());
        provider.destroy();
        // destroy must drop the count back to zero.
        assertEquals(0, shadowOf(wifi).getActiveLockCount());
    }
}

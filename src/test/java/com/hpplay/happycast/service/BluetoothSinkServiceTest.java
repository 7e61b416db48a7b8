/*
 * Drives the Bluetooth sink flow under Robolectric, from a click on the home's mirror button to
 * the pairing guide. A local app server and a TV receiver are started, and the test polls the
 * started-service queue until the sink service appears, then creates and starts that service by
 * hand. Pass-through events posted on the event bus show two things: an empty address leaves
 * discovery off, and a real address turns it on. A found-device broadcast for a shadow device then
 * ends in a bonded state and the guide activity. The server and the server-address system property
 * are shared between start and stop.
 */
package com.hpplay.happycast.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.PassMsgEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.MirrorFromHomeTest;
import com.hpplay.happycast.search.SearchVideosTest;
import com.hpplay.tvreceiver.TvReceiver;
import com.hpplay.ui.PermissionGuideActivity;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * The phone's sound through a dongle over Bluetooth. The home's mirror button, with a TV connected, starts
 * the sink service (proguard/cast/CommonCastModel.startMirror); the dongle's pass message (0xCC) hands it the dongle's
 * Bluetooth address, the phone scans for it and pairs the dongle it finds (showing the pairing guide); once paired it
 * connects the dongle as its A2DP output. A2DP is hardware: the test goes up to the pairing.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSinkServiceTest {
    /**
     * One fixed address serves both the pass message and getRemoteDevice, so the device in the
     * found broadcast is the one the service was told to look for.
     */
    private static final String DONGLE_MAC = "00:11:22:33:AA:BB";
    private AppServer server;
    private TvReceiver tv;

    @Before
    public void start() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        // Points the app's requests at the local server; stop clears it so later tests start
        // without it.
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @After
    public void stop() throws Exception {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
        // tv is only assigned inside the test, so a failure before the receiver starts leaves it
        // null and this check keeps stop from throwing over the real failure.
        if (tv != null) tv.close();
    }

    @Test
    public void donglesAddressStartsTheScanAndTheFoundDongleIsPaired() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Both permissions are granted up front so the service's scan and bond calls are not
        // refused.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ShadowBluetoothAdapter bluetooth = shadowOf(adapter);
        bluetooth.setEnabled(true);
        tv = TvReceiver.start("Living Room");
        SearchVideosTest.signIn(server);
        MirrorFromHomeTest.homeWithTv(tv).findViewById(R.id.ivMirrorCast).performClick();
        Intent[] sink = new Intent[1];
        long end = System.currentTimeMillis() + 30000;
        // getNextStartedService removes each intent it returns, so services started before the
        // sink are consumed and skipped; each round idles the main looper and sleeps 20 ms, giving
        // up after 30 s.
        while ((sink[0] = shadowOf(app).getNextStartedService()) == null
                || !BluetoothSinkService.class.getName().equals(sink[0].getComponent().getClassName())) {
            assertTrue("the sink service did not start", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The intent is only recorded, so the test creates the service with it and calls
        // onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(BluetoothSinkService.class, sink[0]).create().startCommand(0, 1);

        // An empty address comes first and must leave discovery off; the real address then turns
        // it on.
        passFromDongle("");
        assertFalse(adapter.isDiscovering());
        passFromDongle(DONGLE_MAC);
        assertTrue(adapter.isDiscovering());

        BluetoothDevice dongle = adapter.getRemoteDevice(DONGLE_MAC);
        // Lets the shadow's bond request succeed, so the bond state asserted below can reach
        // BONDED.
        shadowOf(dongle).setCreatedBond(true);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, dongle));
        // Delivers the queued broadcast to the service's receiver before the bond state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BluetoothDevice.BOND_BONDED, dongle.getBondState());
        Intent guide;
        // Drains started activities until the guide appears; if the queue empties first, guide is
        // null and the loop fails with a NullPointerException.
        do {
            guide = shadowOf(app).getNextStartedActivity();
        } while (!PermissionGuideActivity.class.getName().equals(guide.getComponent().getClassName()));
        // The default of 0 makes a missing "permission" extra fail the assertion, as would any
        // value other than 1025.
        assertEquals(1025, guide.getIntExtra("permission", 0));
    }

    /** The dongle's pass-through message as PassMsgManager hands it on (processWrPassData). */
    private void passFromDongle(String mac) {
        // The address is pasted into the JSON unescaped, so it must hold no quote or backslash; ""
        // yields an empty btMac.
        LeboEvent.getDefault().post(GsonUtil.fromJson("{\"data\":{\"passtype\":204,\"btMac\":\"" + mac + "\"}}", PassMsgEvent.class));
        // Runs whatever the post queued on the main looper before the caller checks discovery.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

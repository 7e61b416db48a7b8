package com.hpplay.dongle.activities;

import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.routing.RouteRegistry;
import com.hpplay.arouter.ARouterConstant;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.dongle.R;
import com.hpplay.happycast.activitys.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Bluetooth is hardware, so up to the host call: the user centre's "add device" opens my dongles; its "add",
 * the location permission granted, opens the instructions, then the connect page starts the Bluetooth LE search.
 * (The manager's own entry to the connect page is in DongleManagerActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DongleConnectActivityTest {

    @Test
    public void addingADongleStartsTheBluetoothSearch() {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.setApplicationContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);

        Activity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        centre.findViewById(com.hpplay.happycast.R.id.mv_add_device).performClick();
        Intent mineIntent = started(centre, MineDongleActivity.class);
        MineDongleActivity mine = Robolectric.buildActivity(MineDongleActivity.class, mineIntent).setup().get();
        mine.findViewById(R.id.right_ib).performClick();
        ShadowActivity shadow = shadowOf(mine);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        mine.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent open = started(mine, DongleInstructionActivity.class);
        Activity instructions = Robolectric.buildActivity(DongleInstructionActivity.class, open).setup().get();
        instructions.findViewById(R.id.dongle_jump_btn).performClick();
        open = started(instructions, DongleConnectActivity.class);

        ActivityController<DongleConnectActivity> connect = Robolectric.buildActivity(DongleConnectActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // closed, it lets go of the dongle helpers this sandbox shares with later tests
        connect.pause().stop().destroy();
    }

    /**
     * With Bluetooth off: the connect page, opened by its route, asks to turn Bluetooth on; the user refuses,
     * and the page neither asks again nor starts a search that its timeout would end by closing it.
     */
    @Test
    public void refusingBluetoothLeavesThePageWithoutASearch() {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.setApplicationContext(app);
        RouteRegistry.registerRoutes();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        Bundle qr = new Bundle();
        qr.putString("tag", "AB123");
        ARouterUtils.navigation(ARouterConstant.DONGLE_CONNECT, qr);
        ActivityController<DongleConnectActivity> connect = Robolectric.buildActivity(DongleConnectActivity.class,
                started(app, DongleConnectActivity.class)).setup();
        ShadowActivity page = shadowOf(connect.get());
        Intent ask = page.getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        page.clearNextStartedActivities();

        page.receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertNull(page.getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertFalse(connect.get().isFinishing());
        connect.pause().stop().destroy();
    }
}

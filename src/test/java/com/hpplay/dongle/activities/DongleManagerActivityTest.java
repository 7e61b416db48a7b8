package com.hpplay.dongle.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.common.manager.SDKManager;
import com.hpplay.dongle.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job H5: from the connected dongle's remote, its settings: the manager reads the dongle's settings over its
 * remote link (the receiver stand-in as the dongle) and sends the name and resolution the user picks.
 * Its own sandbox: ActivityLifecycle binds only the first Application of a sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.hpplay.dongle.activities")
public class DongleManagerActivityTest {
    private TvReceiver dongle;
    private ActivityController<DongleManagerActivity> manager;

    @After
    public void tearDown() throws Exception {
        if (manager != null) {
            manager.pause().stop().destroy();
        }
        SDKManager.getInstance().setOnConnectServiceInfo(null);
        dongle.close();
    }

    @Test
    public void renamesTheDongleAndSetsItsResolution() throws Exception {
        dongle = TvReceiver.start("Living Room Dongle");
        LelinkServiceInfo info = new LelinkServiceInfo("dongle-1", "Dongle");
        info.setIp(dongle.getHost());
        Map<String, String> extras = new HashMap<>();
        extras.put("androidremote", String.valueOf(dongle.getPort()));
        extras.put("packagename", "lb_dongle_linux");
        info.setExtras(extras);
        info.setLocalWifi(true);
        SDKManager.getInstance().setOnConnectServiceInfo(info);
        Application app = ApplicationProvider.getApplicationContext();

        // the remote's settings button opens the manager by its route
        TeleControllerActivity remote = Robolectric.buildActivity(TeleControllerActivity.class).setup().get();
        remote.findViewById(R.id.teleController_setting_tv).performClick();
        manager = Robolectric.buildActivity(DongleManagerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        DongleManagerActivity page = manager.get();
        // what its network receiver calls when Wi-Fi comes up: it links to the dongle and asks for its settings
        page.onWifi(true);
        TextView nameTv = page.findViewById(R.id.dongle_manager_device_name_tv);
        await(() -> nameTv.getText().toString().equals("Living Room Dongle"));

        // a new name typed on the name page
        page.findViewById(R.id.dongle_manager_device_name_rl).performClick();
        ShadowActivity shadow = shadowOf(page);
        Intent nameIntent = shadow.getNextStartedActivityForResult().intent;
        DongleNameActivity name = Robolectric.buildActivity(DongleNameActivity.class, nameIntent).setup().get();
        ((EditText) name.findViewById(R.id.nickName_et)).setText("Bedroom");
        name.findViewById(R.id.name_load_ok_tv).performClick();
        shadow.receiveResult(nameIntent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertNotNull(dongle.await("CONTROL", "/27", 5000));
        assertEquals("Bedroom", dongle.getDongleName());
        assertEquals("Bedroom", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());

        // 720p_60hz picked from the dongle's resolutions (the row opens once the dongle has sent them)
        await(() -> {
            page.findViewById(R.id.dongle_manager_resolution_rl).performClick();
            return shadow.peekNextStartedActivityForResult() != null;
        });
        Intent resolutionIntent = shadow.getNextStartedActivityForResult().intent;
        Activity resolutionPage = Robolectric.buildActivity(DongleResolutionActivity.class, resolutionIntent).setup().get();
        ListView list = resolutionPage.findViewById(R.id.dongle_resolution_list_view);
        list.performItemClick(new View(resolutionPage), 4, 4);
        shadow.receiveResult(resolutionIntent, shadowOf(resolutionPage).getResultCode(), shadowOf(resolutionPage).getResultIntent());
        assertNotNull(dongle.await("CONTROL", "/29", 5000));
        assertEquals(4, dongle.getResolution());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}

/*
 * Checks that the device sheet DeviceListUtils shows over SettingActivity under the tag
 * "deviceDialog" is found again, as a DeviceListFragment, after the activity is recreated.
 */
package com.hpplay.happycast.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.happycast.activitys.SettingActivity;
import com.hpplay.happycast.util.DeviceListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The device list sheet that DeviceListUtils shows over a screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {

    /** The sheet shown over a screen is still there when the screen is made again (rotation, process restore). */
    @Test
    public void deviceSheetComesBackWhenTheScreenIsRecreated() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        new DeviceListUtils().showDeviceFragment(screen.get());
        // Idling runs the pending fragment transaction, so the tag lookup can find the sheet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("deviceDialog"));

        // recreate destroys and rebuilds the activity, and the rebuilt fragment manager restores
        // the saved sheet.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // instanceof checks both that the sheet is there and that it has the right type, since
        // null fails it.
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("deviceDialog") instanceof DeviceListFragment);
    }
}

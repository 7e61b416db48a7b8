package com.hpplay.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.melvarex.x.collect.service.SWLocationService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * A device collected as a POI is found again by the next location request: the manager reads the
 * uid and appId back from the nearby POI's extra. A plain Application, since the app's start is not
 * needed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShuWeiManagerTest {

    @Test
    public void collectedDeviceIsFoundByTheNextLocation() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, SWLocationService.class);
        ServiceController<SWLocationService> controller =
                Robolectric.buildService(SWLocationService.class, intent).create();
        IBinder binder = controller.get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SWLocationService.class), binder);

        final List<String> found = new ArrayList<>();
        ShuWeiManager manager = ShuWeiManager.getInstance();
        manager.init(app, false, false);
        manager.startService();
        shadowOf(Looper.getMainLooper()).idle();
        manager.setDeviceFondListener(new ShuWeiManager.DeviceFondListener() {
            @Override
            public void onFound(String uid, String appId) {
                found.add(uid + "/" + appId);
            }
        });

        // Nothing collected yet: the location answers no nearby device.
        assertTrue(manager.startLocation());
        settle();
        assertTrue(found.isEmpty());

        manager.collectDevice("Living room TV", "u-42", "app-7");
        settle();
        assertTrue(manager.startLocation());
        settle();
        assertEquals(1, found.size());
        assertEquals("u-42/app-7", found.get(0));

        // Clearing queries the collected POIs and deletes them; the next location finds none.
        manager.clearAllPois();
        settle();
        settle();
        found.clear();
        assertTrue(manager.startLocation());
        settle();
        assertTrue(found.isEmpty());
        manager.stopService();
        controller.destroy();
    }

    /** Lets the collector's thread answer, then delivers its result on the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

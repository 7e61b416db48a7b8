/*
 * Checks the device search page end to end against a local TV receiver. The receiver advertises
 * itself, and the test idles the main looper until the list shows a row with the receiver's name.
 * It then taps that row and waits for the page to finish. Finally it checks that the receiver got
 * GET /server-info and that the device saved through LeBoRemoteUtil carries the receiver's name.
 * The activity is torn down before the try block closes the receiver.
 */
package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.caldavel.happlylink.bean.CastDevice;
import com.hpplay.happycast.util.LeBoRemoteUtil;
import com.hpplay.tvreceiver.TvReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The older device search (FindDeviceActivity): it lists the TV found on the network and links to the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class FindDeviceActivityTest {

    @Test
    public void listsTheTvAndLinksToTheTappedOne() throws Exception {
        try (TvReceiver tv = TvReceiver.start("Living Room TV")) {
            tv.advertise();
            ActivityController<FindDeviceActivity> controller = Robolectric.buildActivity(FindDeviceActivity.class).setup();
            FindDeviceActivity activity = controller.get();
            ListView list = activity.findViewById(R.id.find_device_listview);
            int row = -1;
            // Polls for up to 30 seconds in 200 ms steps. Discovery answers arrive on other
            // threads, so each step both sleeps real time and idles the main looper to run the
            // list updates they post. The row stays -1 until a name matches; if several rows
            // match, the last one wins.
            for (long end = System.currentTimeMillis() + 30000; row < 0 && System.currentTimeMillis() < end; Thread.sleep(200)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (tv.getName().equals(((CastDevice) list.getAdapter().getItem(i)).getAirPlayName())) {
                        row = i;
                    }
                }
            }
            assertTrue("the TV was not listed", row >= 0);

            // the TV is announced on the LAN address, but the stand-in answers on loopback
            ((CastDevice) list.getAdapter().getItem(row)).setDeviceIp(tv.getHost());
            // Passes the view built for that row, so the list's item click listener runs just as
            // it would for a real tap.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            // Waits up to 30 seconds for the page to call finish, idling the looper so results
            // posted back to the main thread can run.
            for (long end = System.currentTimeMillis() + 30000; !activity.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(100)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("the app did not link to the TV", tv.await("GET", "/server-info", 0));
            assertTrue("the page stayed open after linking", activity.isFinishing());
            // The device is read back in its saved form, so this checks that the choice was
            // persisted and not only held in memory.
            CastDevice saved = LeBoRemoteUtil.getInstance().deSerialization(ApplicationProvider.getApplicationContext());
            assertEquals(tv.getName(), saved.getAirPlayName());
            controller.pause().stop().destroy();
        }
    }
}

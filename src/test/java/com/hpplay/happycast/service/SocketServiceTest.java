/*
 * Exercises SocketService against a TvReceiver listening on the dongle port. The service is
 * created with the receiver's host as "deviceIp" and bound by calling onBind directly. A callback
 * counts the connection and queues type-82 answers. After each app broadcast the main looper is
 * idled so the service's receiver runs, and then the receiver's recorded requests and the callback
 * queue are checked. The second test removes the active network and expects a toast rather than a
 * request.
 */
package com.hpplay.happycast.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.happycast.constants.GlobalConstant;
import com.hpplay.tvreceiver.TvReceiver;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The background link to a dongle (the receiver stand-in on the dongle's link port). */
@RunWith(RobolectricTestRunner.class)
public class SocketServiceTest {

    /**
     * Bound with the dongle's address, the service links to it; the app's dongle broadcasts become link
     * commands (a new name, an info query), and the dongle's answer comes back parsed to the bound caller.
     */
    @Test
    public void dongleBroadcastsGoOverTheLinkAndItsAnswersComeBack() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // try-with-resources closes the receiver even when an assertion fails.
        try (TvReceiver dongle = TvReceiver.start("Living Room Dongle", GlobalConstant.DONGLE_PORT)) {
            Intent bind = new Intent(app, SocketService.class).putExtra("deviceIp", dongle.getHost());
            ServiceController<SocketService> controller = Robolectric.buildService(SocketService.class, bind).create();
            // onBind is called directly, with no ServiceConnection, and the binder is cast to
            // reach the service instance.
            SocketService service = ((SocketService.SocketBinder) controller.get().onBind(bind)).getService();
            CountDownLatch connected = new CountDownLatch(1);
            // The latch and queue let the test wait with timeouts for callbacks, whatever thread
            // delivers them.
            LinkedBlockingQueue<String[]> answers = new LinkedBlockingQueue<>();
            service.setCallback(new SocketService.Callback() {
                @Override
                public void getReceiveData(int type, String[] body) {
                    // Bodies of other types are ignored, so a poll below returns only a type-82
                    // answer.
                    if (type == 82) answers.add(body);
                }

                @Override
                public void onConnect(boolean connect) {
                    if (connect) connected.countDown();
                }
            });
            // Fails when no successful connect is reported within 10 seconds; onConnect(false)
            // never counts down.
            assertTrue(connected.await(10, TimeUnit.SECONDS));

            app.sendBroadcast(new Intent(GlobalConstant.BROADCAST_DONGLE_NAME_CHNAGED).putExtra("nickName", "Bedroom"));
            shadowOf(Looper.getMainLooper()).idle();
            // The new name must reach the receiver as its UTF-8 bytes in a CONTROL request on path
            // /27 within 5000 ms.
            assertArrayEquals("Bedroom".getBytes("UTF-8"), dongle.await("CONTROL", "/27", 5000).body);

            app.sendBroadcast(new Intent(GlobalConstant.BROADCAST_DONGLE_INFO_GETTING));
            shadowOf(Looper.getMainLooper()).idle();
            // poll returns null after 10 seconds without an answer, and assertNotNull turns that
            // into a failure.
            String[] info = answers.poll(10, TimeUnit.SECONDS);
            assertNotNull(info);
            // sn, uuid (the dongle's name), mac, ip, model, version
            assertEquals("SN" + GlobalConstant.DONGLE_PORT, info[0]);
            // The name sent above comes back in the answer, so the rename took effect on the
            // receiver.
            assertEquals("Bedroom", info[1]);
            assertEquals(dongle.getHost(), info[3]);
            assertEquals("1.0.0", info[5]);
            // The service is destroyed inside the try, before the receiver closes.
            controller.destroy();
        }
    }

    /** Offline, a dongle broadcast sends nothing: the user is told to check the network. */
    @Test
    public void offlineTheUserIsToldToCheckTheNetwork() {
        Application app = ApplicationProvider.getApplicationContext();
        // Created without an intent or a binding; only its broadcast handling is under test.
        Robolectric.buildService(SocketService.class).create();
        // A null active network is how this test makes the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(GlobalConstant.BROADCAST_DONGLE_NAME_CHNAGED).putExtra("nickName", "Bedroom"));
        shadowOf(Looper.getMainLooper()).idle();
        // The toast text is compared verbatim, so any change to the string resource fails this
        // test.
        assertEquals("连接断开，请检查您的网络连接", ShadowToast.getTextOfLatestToast());
    }
}

package com.hpplay.dongle.activities;

import static com.hpplay.happycast.PageSteps.scanned;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.arouter.ARouterConstant;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.dongle.R;
import com.hpplay.tvreceiver.TvReceiver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The remote of the dongle whose code was scanned, opened by its route: once Wi-Fi is up it connects to the
 * dongle's remote port and sends each key press.
 * Its own sandbox (the graphics mode keys it), since ActivityLifecycle binds only the first
 * Application of a sandbox and would keep this activity as the current one for later tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeleControllerActivityTest {
    private TvReceiver dongle;
    private ActivityController<TeleControllerActivity> controller;

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SDKManager.getInstance().setOnConnectServiceInfo(null);
        dongle.close();
    }

    @Test
    public void okKeyIsSentToTheDongleAsKeyCodeDown() throws Exception {
        dongle = TvReceiver.start("Living Room Dongle");
        scanned(dongle);

        ARouterUtils.navigation(ARouterConstant.DONGLE_CONTROLLER);
        controller = Robolectric.buildActivity(TeleControllerActivity.class,
                shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity()).setup();
        TeleControllerActivity activity = controller.get();
        // Wi-Fi comes up; the page's network receiver reconnects the remote.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi);
        // delivered to the receivers the page registered, as the system does
        for (ShadowApplication.Wrapper w : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(change.getAction())) w.getBroadcastReceiver().onReceive(activity, change);
        }

        View ok = activity.findViewById(R.id.tele_play_iv);
        long now = SystemClock.uptimeMillis();
        ok.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));

        JSONObject key = new JSONObject(new String(dongle.await("CONTROL", "/45", 10000).body, "UTF-8"));
        assertEquals(1, key.getInt("t"));
        assertEquals(23, key.getInt("k"));
        assertEquals(0, key.getInt("a"));
    }

    /** A progress report with a zero total length leaves the bar at 0 instead of crashing the page. */
    @Test
    public void progressWithZeroLengthKeepsTheBarAtZero() throws Exception {
        dongle = TvReceiver.start("Living Room Dongle");
        scanned(dongle);
        ARouterUtils.navigation(ARouterConstant.DONGLE_CONTROLLER);
        controller = Robolectric.buildActivity(TeleControllerActivity.class,
                shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity()).setup();
        controller.get().playProgress(0, 5000); // as SendControl passes on the dongle's frame 76
        assertEquals(0, ((SeekBar) controller.get().findViewById(R.id.teleVideoSeekBar)).getProgress());
    }
}

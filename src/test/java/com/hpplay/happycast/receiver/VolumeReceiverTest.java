package com.hpplay.happycast.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import com.caldavel.happlylink.HapplyLinkControl;
import com.caldavel.happlylink.bean.CastDevice;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.event.PhoneStateEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.n.MirrorState;
import com.hpplay.tvreceiver.TvReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The cast kept in the background: the phone's volume keys step the linked TV's volume, and a TV taken by
 * another sender ends the link with a message, a call's state reaches the app (the receivers the manifest registers).
 */
@RunWith(RobolectricTestRunner.class)
public class VolumeReceiverTest {

    @Test
    public void volumeKeysStepTheLinkedTvsVolume() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (TvReceiver tv = TvReceiver.start("Living Room TV")) {
            CastDevice device = new CastDevice();
            device.setAirPlayName(tv.getName());
            device.setDeviceIp(tv.getHost());
            device.setLelinkPort(tv.getPort());
            device.setVersion(30);
            HapplyLinkControl.getInstance().setCastDevice(device);
            int before = tv.getVolume();
            // the system reports a volume key press twice; the receiver takes every other report
            for (int i = 0; i < 2; i++) {
                deliver(app, new Intent("android.media.VOLUME_CHANGED_ACTION")
                        .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC)
                        .putExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", 5)
                        .putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 6));
            }
            assertNotNull(tv.await("POST", "/add_volume", 10000));
            Thread.sleep(500);
            assertEquals(before + 10, tv.getVolume());
        }
    }

    @Test
    public void aTvTakenByAnotherSenderEndsTheLinkWithAMessage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        com.hpplay.happycast.CastDevice tv = new com.hpplay.happycast.CastDevice();
        MirrorState.device = tv;
        // as the link's reverse channel sends it when the TV answers "occupy"
        deliver(app, new Intent("com.hpplay.revers.link.close").setPackage(app.getPackageName())
                .putExtra("airplayType", 3));
        assertEquals(app.getString(R.string.smirroroccupyed), ShadowToast.getTextOfLatestToast());
        assertNull(MirrorState.device);
        assertEquals(tv, MirrorState.lastDevice);
    }

    /** A call coming in: the call-state broadcast has the phone receiver follow the call, whose states it posts to the app. */
    @Test
    public void aRingingCallIsPostedToTheApp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE); // as the home asks for it
        deliver(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        Calls calls = new Calls();
        LeboEvent.getDefault().register(calls);
        try {
            shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(TelephonyManager.CALL_STATE_RINGING), calls.states);
        } finally {
            LeboEvent.getDefault().unRegister(calls);
        }
    }

    /** A part of the app that follows the call states on the app's event bus. */
    public static class Calls {
        final List<Integer> states = new ArrayList<>();

        @LeboSubscribe
        public void onPhoneState(PhoneStateEvent event) {
            states.add(event.state);
        }
    }

    /** Hands the broadcast, as the system does, to a new instance of each receiver the manifest registers for it. */
    private static void deliver(Application app, Intent intent) throws Exception {
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app, intent);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

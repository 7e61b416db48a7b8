/*
 * Drives the remote pages against a TvReceiver started inside each network test. The receiver is
 * registered both as the cast device in HapplyLinkControl and as the selected target in
 * KeyTelecontrolUtils. Both are singletons shared between tests, so every network test sets them
 * again before building its activity. The test then waits up to 10 s for a POST to /app_yaokong
 * and checks the Android keycode in its body. Separately, the class checks feedback validation,
 * the press and release frames KeyALiUtil writes over a raw socket on port 3988, and duplicate
 * handling in the remote list.
 */
package com.hpplay.happycast.telecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.caldavel.happlylink.HapplyLinkControl;
import com.caldavel.happlylink.bean.CastDevice;
import com.hpplay.happycast.R;
import com.hpplay.happycast.telecontrol.keydata.ALiKey;
import com.hpplay.happycast.telecontrol.keydata.TelecontrolInfo;
import com.hpplay.happycast.telecontrol.util.KeyALiUtil;
import com.hpplay.happycast.telecontrol.util.KeyTelecontrolUtils;
import com.hpplay.happycast.util.DensityUtil;
import com.hpplay.tvreceiver.TvReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The legacy remote: a key pressed on the remote page reaches the TV over the link. */
@RunWith(RobolectricTestRunner.class)
public class TelecontrolActivityTest {

    @Test
    public void upKeyReachesTheLinkedTv() throws Exception {
        // Try-with-resources closes the receiver even when an assertion fails, so the next test
        // can start its own.
        try (TvReceiver tv = TvReceiver.start("Living Room TV")) {
            CastDevice device = new CastDevice();
            device.setAirPlayName(tv.getName());
            device.setDeviceIp(tv.getHost());
            device.setLelinkPort(tv.getPort());
            device.setVersion(30);
            HapplyLinkControl.getInstance().setCastDevice(device);
            // the TV picked for the remote: the remote asks it whether it takes keys over the link
            TelecontrolInfo info = new TelecontrolInfo();
            info.setAddress(tv.getHost());
            info.setName(tv.getName());
            KeyTelecontrolUtils.getInstance().setSelsetTelecontrolInfo(info);

            // The type extra of 1 selects the remote view. Without it, the same activity shows
            // help and feedback, as the feedback test relies on.
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TelecontrolActivity.class).putExtra("type", 1);
            // setup() takes the activity through create, start and resume, so its views can be
            // found and clicked.
            ActivityController<TelecontrolActivity> controller = Robolectric.buildActivity(TelecontrolActivity.class, intent).setup();
            TelecontrolActivity activity = controller.get();
            // from the touch pad to the keys, then up
            ((CompoundButton) activity.findViewById(R.id.telecontrol_switch_button)).setChecked(true);
            // The key layout must be visible after the switch before the top button is clicked.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.telecontrol_click_layout).getVisibility());
            activity.findViewById(R.id.telecontrol_button_top).performClick();

            // A null result means no matching request arrived within 10000 ms. The failure message
            // then lists the requests that did arrive.
            TvReceiver.Request key = tv.await("POST", "/app_yaokong", 10000);
            assertNotNull("the TV got no key: " + tv.getRequests(), key);
            // 19 is Android's KEYCODE_DPAD_UP.
            assertTrue(new String(key.body, StandardCharsets.UTF_8).contains("\"keycode\":19"));
            // The activity is torn down inside the try block, so it is gone before the receiver
            // closes.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void menuButtonReachesTheLinkedTv() throws Exception {
        try (TvReceiver tv = TvReceiver.start("Living Room TV")) {
            CastDevice device = new CastDevice();
            device.setAirPlayName(tv.getName());
            device.setDeviceIp(tv.getHost());
            device.setLelinkPort(tv.getPort());
            device.setVersion(30);
            HapplyLinkControl.getInstance().setCastDevice(device);
            TelecontrolInfo info = new TelecontrolInfo();
            info.setAddress(tv.getHost());
            info.setName(tv.getName());
            KeyTelecontrolUtils.getInstance().setSelsetTelecontrolInfo(info);

            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TelecontrolActivity.class).putExtra("type", 1);
            ActivityController<TelecontrolActivity> controller = Robolectric.buildActivity(TelecontrolActivity.class, intent).setup();
            // The menu button is clicked straight after setup; unlike the direction keys, it needs
            // no switch to the key layout first.
            controller.get().findViewById(R.id.telecontrol_mune).performClick();

            TvReceiver.Request key = tv.await("POST", "/app_yaokong", 10000);
            assertNotNull("the TV got no key: " + tv.getRequests(), key);
            // 82 is Android's KEYCODE_MENU.
            assertTrue(new String(key.body, StandardCharsets.UTF_8).contains("\"keycode\":82"));
            controller.pause().stop().destroy();
        }
    }

    /**
     * The touch pad remote (AnalogControlActivity, which nothing in the tree opens, so started directly): a tap
     * in the pad's middle, outside its four direction regions, reaches the linked TV as the OK key.
     */
    @Test
    public void touchPadTapInTheMiddleReachesTheLinkedTvAsOk() throws Exception {
        try (TvReceiver tv = TvReceiver.start("Living Room TV")) {
            CastDevice device = new CastDevice();
            device.setAirPlayName(tv.getName());
            device.setDeviceIp(tv.getHost());
            device.setLelinkPort(tv.getPort());
            device.setVersion(30);
            HapplyLinkControl.getInstance().setCastDevice(device);
            TelecontrolInfo info = new TelecontrolInfo();
            info.setAddress(tv.getHost());
            info.setName(tv.getName());
            KeyTelecontrolUtils.getInstance().setSelsetTelecontrolInfo(info);

            ActivityController<AnalogControlActivity> controller = Robolectric.buildActivity(AnalogControlActivity.class).setup();
            // the page under the title bar that BaseActivity puts above it
            ViewGroup page = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
            // The pad is expected to be the page's second child. Any change to the layout order
            // breaks this cast.
            CustomTelecontorlTunchView pad = (CustomTelecontorlTunchView) page.getChildAt(1);
            // the pad's middle: its regions are drawn around a centre lifted by the arc radius (40 dp)
            float x = pad.getWidth() / 2f;
            float y = pad.getHeight() / 2f - DensityUtil.dip2px(pad.getContext(), 40);
            long now = SystemClock.uptimeMillis();
            // DOWN and UP at the same point 50 ms apart make a tap with no movement, so no
            // direction region is entered.
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

            TvReceiver.Request key = tv.await("POST", "/app_yaokong", 10000);
            assertNotNull("the TV got no key: " + tv.getRequests(), key);
            // 23 is Android's KEYCODE_DPAD_CENTER.
            assertTrue(new String(key.body, StandardCharsets.UTF_8).contains("\"keycode\":23"));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void feedbackWithAMailContactThatIsNoAddressIsRefused() {
        // without a type the page shows help and feedback
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TelecontrolActivity.class);
        // No type extra is given, which selects the help and feedback view.
        TelecontrolActivity activity = Robolectric.buildActivity(TelecontrolActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.hlep_feed_type_edit)).setText("Living Room TV");
        ((EditText) activity.findViewById(R.id.hlep_feed_conter_edit)).setText("The remote does nothing");
        // Clicking the contact type opens a dialog, and the latest dialog's mail entry picks mail
        // as the contact kind.
        activity.findViewById(R.id.hlep_feed_contact_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_layout_feedback_contact_mail).performClick();
        ((EditText) activity.findViewById(R.id.hlep_feed_contact_edit)).setText("me.example.com");
        // "me.example.com" has no '@'. Submitting it is expected to show the
        // feedback_input_right_email toast instead of sending.
        activity.findViewById(R.id.feedback_subit).performClick();
        assertEquals(activity.getString(R.string.feedback_input_right_email), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aliOkKeyCarriesTheSessionChecksumAndIsPressedThenReleased() throws Exception {
        try (ServerSocket aliTv = new ServerSocket(3988, 1, InetAddress.getByName("127.0.0.1"))) {
            // A 10 s timeout makes accept fail instead of hanging if no connection comes.
            aliTv.setSoTimeout(10000);
            // The server IP is set before getInstance, so the connection the test accepts goes to
            // loopback.
            ALiKey.mServerIp = "127.0.0.1";
            KeyALiUtil keys = KeyALiUtil.getInstance();
            try (Socket link = aliTv.accept()) {
                link.setSoTimeout(10000);
                DataInputStream in = new DataInputStream(link.getInputStream());
                // The first frame the client sends is read whole, at COM_UP_KEY's length, before
                // the reply is written.
                byte[] hello = new byte[ALiKey.COM_UP_KEY.length];
                in.readFully(hello);
                OutputStream out = link.getOutputStream();
                // The sid of 300 (0x12C) is what the client is expected to XOR into its key
                // frames.
                out.write("{\"sid\":300}".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                // This deadline bounds the polling below to 10 s.
                long end = System.currentTimeMillis() + 10000;
                // the menu frame is the last one patched: (13 + 0) ^ 300 = 0x121
                while (ALiKey.MENU_KEY[19] != 0x21 && System.currentTimeMillis() < end) Thread.sleep(50);
                // One OK press is expected to produce two frames of OK_KEY's length, read below as
                // down then up.
                keys.sendOkKey();
                byte[] down = new byte[ALiKey.OK_KEY.length];
                byte[] up = new byte[ALiKey.OK_KEY.length];
                in.readFully(down);
                in.readFully(up);
                // the OK frame's body is 12 bytes: (12 + 0) ^ 300 = 0x120, big-endian at 16..19
                assertEquals(0x01, down[18]);
                assertEquals(0x20, down[19]);
                // Byte 30 tells the frames apart: '1' for the press, '0' for the release.
                assertEquals('1', down[30]);
                assertEquals('0', up[30]);
            } finally {
                // release is called in finally, so it runs even when a read times out or an
                // assertion fails.
                keys.release();
            }
        }
    }

    @Test
    public void aTvFoundTwiceOverOneProtocolIsListedOnce() {
        KeyTelecontrolUtils keys = KeyTelecontrolUtils.getInstance();
        // The list is shared through the singleton, so it is cleared first to keep the count
        // independent of other tests.
        keys.getListTelecontrol().clear();
        // The same address arrives as XIAOMI twice, then as LESHI. Two entries are expected: the
        // repeated XIAOMI is dropped, and LESHI follows in the order added.
        for (int type : new int[]{KeyTelecontrolUtils.XIAOMI, KeyTelecontrolUtils.XIAOMI, KeyTelecontrolUtils.LESHI}) {
            TelecontrolInfo info = new TelecontrolInfo();
            info.setAddress("192.168.1.20");
            info.setType(type);
            keys.addTelecontrolInfo(info);
        }
        List<TelecontrolInfo> found = keys.getListTelecontrol();
        assertEquals(2, found.size());
        assertEquals(KeyTelecontrolUtils.LESHI, found.get(1).getType());
    }
}

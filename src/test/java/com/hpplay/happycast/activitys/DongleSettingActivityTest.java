package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hpplay.common.AppConfig;
import com.hpplay.common.control.SendControl;
import com.hpplay.happycast.R;
import com.hpplay.happycast.common.manager.SDKManager;
import com.hpplay.tvreceiver.TvReceiver;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The older dongle settings page (happycast; its openers are opened by nothing built, so it is started directly): it
 * reads the settings of the dongle whose code was scanned (the receiver stand-in) and renames it through its name page.
 */
@RunWith(RobolectricTestRunner.class)
public class DongleSettingActivityTest {
    private TvReceiver dongle;

    @Before
    public void setUp() throws Exception {
        dongle = TvReceiver.start("Living Room Dongle");
        AppConfig.init();
        // the dongle's code scanned on the older home, which connects to it
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("result", dongle.dongleCode()));
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null);
        // the remote link its remote opens
        SendControl.getInstance().init(dongle.getHost(), SDKManager.getInstance().getPort());
    }

    @After
    public void tearDown() throws Exception {
        SendControl.getInstance().stop();
        SDKManager.getInstance().setOnConnectServiceInfo(null);
        dongle.close();
    }

    /** The settings page shows the dongle's name; a new name typed on the name page reaches the dongle. */
    @Test
    public void renamesTheDongle() throws Exception {
        DongleSettingActivity page = Robolectric.buildActivity(DongleSettingActivity.class).setup().get();
        TextView nameTv = (TextView) page.findViewById(R.id.dongle_devecename_tv);
        await(() -> nameTv.getText().toString().equals("Living Room Dongle"));

        page.findViewById(R.id.donggle_devicename_rl).performClick();
        ShadowActivity shadow = shadowOf(page);
        Intent nameIntent = shadow.getNextStartedActivityForResult().intent;
        DongleNameActivity name = Robolectric.buildActivity(DongleNameActivity.class, nameIntent).setup().get();
        ((EditText) name.findViewById(R.id.nickName_et)).setText("Bedroom");
        name.findViewById(R.id.name_load_ok_tv).performClick();
        shadow.receiveResult(nameIntent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertNotNull(dongle.await("CONTROL", "/27", 5000));
        assertEquals("Bedroom", dongle.getDongleName());
        assertEquals("Bedroom", nameTv.getText().toString());
    }

    /** The name field refuses a special character with the page's message; an empty name is not taken. */
    @Test
    public void refusesSpecialCharactersAndAnEmptyName() {
        Intent intent = new Intent().putExtra("name", "Living Room");
        DongleNameActivity name = Robolectric.buildActivity(DongleNameActivity.class, intent).setup().get();
        EditText field = (EditText) name.findViewById(R.id.nickName_et);
        field.setText("#");
        assertEquals("", field.getText().toString());
        assertEquals("不支持输入特殊字符", ShadowToast.getTextOfLatestToast());

        name.findViewById(R.id.name_load_ok_tv).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(name).getResultCode());
        assertNull(shadowOf(name).getResultIntent());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}

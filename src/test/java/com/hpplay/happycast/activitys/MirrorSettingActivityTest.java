/*
 * Robolectric tests of the mirror settings page. The first test points the app's server address
 * property at a local app server, opens the page through the settings activity's row, and changes
 * picture quality, frame rate and microphone. It checks the values written to SpUtils, then builds
 * a second page from the same intent to see the boxes restored from those values. The second test
 * needs no server and checks that each quality box has empty text. tearDown clears the property
 * after both tests.
 */
package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mirror settings, opened from the settings page (the home drawer's "settings"). */
@RunWith(RobolectricTestRunner.class)
public class MirrorSettingActivityTest {

    private AppServer server;

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        // Only the first test starts a server, and JUnit gives each test a new instance, so the
        // field is still null after the quality-box test.
        if (server != null) {
            server.stop();
        }
    }

    /** The picture quality, frame rate and microphone the user picks are stored for the next mirror and shown when the page opens again. */
    @Test
    public void chosenMirrorSettingsAreKeptAndShownAgain() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Idling the paused main looper moves Robolectric's clock forward one second before the
        // row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a click at once counts as a double click
        settings.findViewById(R.id.mv_mirror_setting).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(MirrorSettingActivity.class.getName(), open.getComponent().getClassName());
        MirrorSettingActivity page = Robolectric.buildActivity(MirrorSettingActivity.class, open).setup().get();
        // The microphone's starting state is read rather than assumed, because one click toggles
        // it; the expected stored value is then !mic whatever the default was.
        boolean mic = ((CheckBox) page.findViewById(R.id.cb_mic)).isChecked();

        page.findViewById(R.id.quality_middle_rl).performClick();
        page.findViewById(R.id.fps_60_rl).performClick();
        page.findViewById(R.id.cb_mic).performClick();
        assertEquals("middle", SpUtils.getString("qualityLevel", ""));
        // The default of 30 differs from the expected 60, so a missing key fails the assertion
        // instead of passing by accident.
        assertEquals(60, SpUtils.getInt("mirror_fps", 30));
        // The fallback is the old state mic, so if nothing was stored the result equals mic, not
        // !mic, and the check fails.
        assertEquals(!mic, SpUtils.getBoolean("autoEnable", mic));

        // A fresh activity built from the same intent has no in-memory state from the first page,
        // so these checks prove the choices were read back from storage.
        MirrorSettingActivity again = Robolectric.buildActivity(MirrorSettingActivity.class, open).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_quality_middle)).isChecked());
        // The quality boxes act as one choice: checking middle must leave auto unchecked, as 30
        // fps must be for 60 fps below.
        assertFalse(((CheckBox) again.findViewById(R.id.cb_quality_auto)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_60_fps)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_30_fps)).isChecked());
        assertEquals(!mic, ((CheckBox) again.findViewById(R.id.cb_mic)).isChecked());
    }

    /** Each picture quality row shows its label only, beside a bare box, as the frame rate rows do. */
    @Test
    public void qualityBoxesShowNoTextOfTheirOwn() {
        MirrorSettingActivity page = Robolectric.buildActivity(MirrorSettingActivity.class).setup().get();
        // The ids are used exactly as the layout declares them.
        for (int box : new int[]{R.id.cb_quality_auto, R.id.cb_quality_hight, R.id.cb_quality_middle, R.id.cb_quality_low}) {
            assertEquals("", ((CheckBox) page.findViewById(box)).getText().toString());
        }
    }
}

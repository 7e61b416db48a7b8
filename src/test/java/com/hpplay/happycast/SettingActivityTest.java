/*
 * Each test goes through openWithReceiver, so the page opens with one receiver already chosen,
 * then clicks the page's own views. The outcome is read back from three places: the application's
 * `prefMgr`, the statics on `Util`, and the next activity-for-result that the page's shadow
 * recorded.
 */
package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import androidx.test.core.app.ApplicationProvider;

import com.caldavel.happlylink.HappyCast;
import com.caldavel.happlylink.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The older settings page (`happycast.SettingActivity`) on the running application as its
 * `MediaCenterApplication`: a new bit rate and resolution are saved, and the mirror to the chosen receiver restarts
 * with them (asking for the capture consent); saving with nothing changed only says so.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The receiver list, the selected index 0 and the current device are all set before `setup()`
     * runs the page's create, start and resume. Whatever the page reads then already sees a chosen
     * receiver. The application object is the one shared by the whole test.
     */
    private SettingActivity openWithReceiver(MediaCenterApplication app) {
        CastDevice tv = new CastDevice();
        tv.mAirPlayName = "Living Room TV";
        app.lstcastdevice.add(tv);
        app.idcselidx = 0;
        app.mcastdevice = tv;
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void savedSettingsRestartTheMirrorWithThem() {
        MediaCenterApplication app = (MediaCenterApplication) ApplicationProvider.getApplicationContext();
        SettingActivity page = openWithReceiver(app);

        ((SeekBar) page.findViewById(R.id.seekbar)).setProgress(8);
        page.findViewById(R.id.super_dpi).performClick();
        page.findViewById(R.id.savesettingLL).performClick();

        // The default of 0 would also fail the check, so 8 must really have been written under
        // `MYDCBAND`.
        assertEquals(8, app.prefMgr.getInt(Constant.MYDCBAND, 0));
        // The default here is 1, not 0, so the check only passes when the super-resolution choice
        // actually stored 0. If nothing were written, the getter would return 1.
        assertEquals(0, app.prefMgr.getInt(Constant.MYDCDISPLAYRATE, 1));
        assertEquals(8, Util.idcband);
        // The click on `super_dpi` shows up both as the stored rate and as 1920 by 1080 in Util's
        // shared width and height.
        assertEquals(1920, Util.iDWidth);
        assertEquals(1080, Util.iDHeight);
        assertEquals(HappyCast.REQUEST_MIRROR, shadowOf(page).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void savingWithNothingChangedOnlySaysSo() {
        MediaCenterApplication app = (MediaCenterApplication) ApplicationProvider.getApplicationContext();
        SettingActivity page = openWithReceiver(app);

        page.findViewById(R.id.savesettingLL).performClick();

        // With nothing changed, the only trace is the `settings_tips` toast; no request for the
        // mirror follows.
        assertEquals(page.getString(R.string.settings_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }
}

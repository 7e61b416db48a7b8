/*
 * Checks the system permission page under Robolectric. With only the camera permission granted
 * through the shadow application, the camera row must read the granted text and the microphone row
 * the not-granted one, and unticking the USB mirroring box must store false under "usb_mirror".
 */
package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The system permission page (`activitys/SystemPermissionActivity`): each permission row tells
 * whether the permission is granted, and a switch keeps its new state.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemPermissionActivityTest {

    @Test
    public void rowsTellGrantedPermissionsAndUsbSwitchIsKept() {
        Application app = ApplicationProvider.getApplicationContext();
        // Granted before the activity is built, since the rows are filled while the page sets up;
        // the microphone stays ungranted for contrast.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        SystemPermissionActivity activity = Robolectric.buildActivity(SystemPermissionActivity.class).setup().get();

        assertEquals(app.getString(R.string.has_allow), ((TextView) activity.findViewById(R.id.camera_tv)).getText());
        assertEquals(app.getString(R.string.no_allow), ((TextView) activity.findViewById(R.id.mic_tv)).getText());
        ((CheckBox) activity.findViewById(R.id.cb_usb_mirror)).setChecked(false);
        // The default passed is true, so false can only come from the page having stored the
        // unticked box.
        assertFalse(SpUtils.getBoolean("usb_mirror", true));
    }
}

/*
 * Checks that startMirror with no linked TV sends the user to FindDeviceActivity with type 1
 * instead of mirroring. The remote link is closed and the cast-used flag is saved as true before
 * the call.
 */
package com.hpplay.happycast.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hpplay.happycast.FindDeviceActivity;
import com.hpplay.happycast.preference.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MirrorUtils' rule: a mirror asked for with no TV linked opens the device search (type 1) instead. */
@RunWith(RobolectricTestRunner.class)
public class MirrorUtilsTest {

    @Test
    public void mirrorWithNoLinkedTvOpensTheDeviceSearch() {
        // Closing the remote link first makes sure no earlier state leaves a TV linked.
        LeBoRemoteUtil.getInstance().colseLeBoRemote();
        Preferences.save(Preferences.KEY_IS_CAST_USED, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MirrorUtils.startMirror(activity);
        // Robolectric records the started intent without launching it, so its component and extras
        // can be checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }
}

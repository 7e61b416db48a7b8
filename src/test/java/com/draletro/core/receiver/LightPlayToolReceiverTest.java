/*
 * Registers the tool receiver on the application, then sends the debugLog_open broadcast twice:
 * before and after DUMP is granted. AppDebugConfig.isDebug must stay false after the first and
 * turn true after the second. The @After hook unregisters the receiver after each test.
 */
package com.draletro.core.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.draletro.core.common.AppDebugConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tool receiver's debug switches answer only a sender that holds DUMP, such as adb's shell. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LightPlayToolReceiverTest {

    @After
    public void tearDown() {
        // Removes the receiver registered during the test, so it does not outlive the test.
        LightPlayToolReceiver.unRegisterToolReceiver();
    }

    @Test
    public void onlyASenderHoldingDumpTurnsTheDebugLogOn() {
        Application app = ApplicationProvider.getApplicationContext();
        LightPlayToolReceiver.registerToolReceiver(app);

        app.sendBroadcast(new Intent("android.lightplay.debugLog_open"));
        // Robolectric delivers the broadcast only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppDebugConfig.isDebug);

        // The sender is the app itself, so granting DUMP to the app turns the next broadcast into
        // one from a DUMP holder.
        shadowOf(app).grantPermissions(Manifest.permission.DUMP);
        app.sendBroadcast(new Intent("android.lightplay.debugLog_open"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDebugConfig.isDebug);
    }
}

package com.aliyun.wuying.aspsdk.aspengine;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cloud desktop's keyboard: keys typed on the phone reach an Android guest as its own key codes. */
@RunWith(RobolectricTestRunner.class)
public class ASPEventsConverterTest {

    /** The app-switch key has its own code on an Android guest's layout, so it is sent, not dropped as 0. */
    @Test
    public void appSwitchKeyIsSentToAnAndroidGuest() {
        assertEquals(120, ASPEventsConverter.toAspKeyCodeForLayout(true, KeyEvent.KEYCODE_APP_SWITCH));
    }
}

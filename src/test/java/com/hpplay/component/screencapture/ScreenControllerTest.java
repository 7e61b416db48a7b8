package com.hpplay.component.screencapture;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.component.common.ParamsMap;
import com.hpplay.component.screencapture.encode.CaptureSizeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The encode size the capture picks for the mirror: rounded down to multiples of 16 for the
 * encoder, except for a direct capture (mirror type 2), which keeps the captured size.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenControllerTest {

    @Test
    public void encodeSizeIsAlignedUnlessTheCaptureIsDirect() {
        Application app = ApplicationProvider.getApplicationContext();
        CaptureSizeUtils.sCapWidth = 0;
        CaptureSizeUtils.sCapHeight = 0;
        ScreenController controller = new ScreenController();
        controller.init(app, ParamsMap.create());
        controller.setScreenSize(1920, 1080);
        controller.setParams(ParamsMap.create());

        controller.setMirrorType(0);
        controller.refreshEncodeSize();
        assertEquals(1920, controller.mWidth);
        assertEquals(1072, controller.mHeight);

        controller.setMirrorType(2);
        controller.refreshEncodeSize();
        assertEquals(1920, controller.mWidth);
        assertEquals(1080, controller.mHeight);
        controller.setMirrorType(0);
    }
}

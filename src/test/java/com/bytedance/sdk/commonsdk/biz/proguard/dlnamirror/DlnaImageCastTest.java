package com.bytedance.sdk.commonsdk.biz.proguard.dlnamirror;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaFormat;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

/** A picture cast to a DLNA TV, served as a live stream from the phone's fixed port. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DlnaImageCastTest {

    @After
    public void tearDown() {
        DlnaImageCaster.getInstance().stop();
        ShadowMediaCodec.clearCodecs();
    }

    /** With the stream's port already taken (as by the mirror bridge), the cast does not start. */
    @Test
    public void aCastOnATakenPortFails() throws Exception {
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));
        try (ServerSocket taken = new ServerSocket(MirrorBridge.PORT)) {
            assertFalse(DlnaCastHelper.startBitmapCast(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
            assertFalse(DlnaImageCaster.getInstance().isRunning());
        }
    }
}

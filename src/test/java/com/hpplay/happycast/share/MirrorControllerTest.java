/*
 * Builds MirrorController directly under different screen qualifiers and reads the capture width,
 * height and resolution type it holds after startMirrorPush. The audio path is checked by giving
 * it an NERtcImpl subclass that records each frame passed to pushExternalSubStreamAudioFrame.
 * Every test stops the push it started.
 */
package com.hpplay.happycast.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.netease.lava.nertc.impl.NERtcImpl;
import com.netease.lava.nertc.sdk.audio.NERtcAudioExternalFrame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The screen-share capture size that MirrorController asks the casting SDK for, and the sound it pushes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MirrorControllerTest {

    @Before
    public void useThisTestsDisplay() {
        // The linker keeps the first context it gets; each test has its own display.
        ModuleLinker.getInstance().setContext(ApplicationProvider.getApplicationContext());
    }

    @Test
    @Config(qualifiers = "w2960dp-h1440dp-land-mdpi")
    public void wideScreenIsCappedAt2560AndHeightFlooredToSixteen() {
        MirrorController controller = new MirrorController();
        controller.startMirrorPush();
        // 2560 * 1440 / 2960 = 1245.4, floored to a multiple of 16.
        assertEquals(2560, controller.sinkWidth);
        // 1245.4 / 16 = 77.8, and 77 × 16 = 1232, since 78 × 16 = 1248 would exceed the scaled
        // height.
        assertEquals(1232, controller.sinkHeight);
        assertEquals(2, controller.resolutionType);
        controller.stopMirrorPush();
    }

    @Test
    @Config(qualifiers = "w1080dp-h2340dp-port-mdpi")
    public void narrowScreenKeepsItsOwnSize() {
        MirrorController controller = new MirrorController();
        controller.startMirrorPush();
        assertEquals(1080, controller.sinkWidth);
        // 2340 is not a multiple of 16 (146.25 × 16), so the height is kept as it is when the
        // width needs no cap.
        assertEquals(2340, controller.sinkHeight);
        controller.stopMirrorPush();
    }

    @Test
    public void soundHandedOverAtAnOffsetIsPushedWithoutTheBytesBeforeIt() {
        // A one-element array lets the anonymous engine hand the frame back to the test.
        final NERtcAudioExternalFrame[] pushed = new NERtcAudioExternalFrame[1];
        MirrorController controller = new MirrorController();
        controller.setNeEngine(new NERtcImpl() {
            @Override
            public int pushExternalSubStreamAudioFrame(NERtcAudioExternalFrame frame) {
                pushed[0] = frame;
                // Still calls the real method, so the push behaves as it would without recording.
                return super.pushExternalSubStreamAudioFrame(frame);
            }
        });
        controller.startMirrorPush();
        // one stereo sample of 4 bytes after 4 other bytes, at the default volume
        controller.onAudioDataCallback(new byte[]{9, 9, 9, 9, 1, 2, 3, 4}, 4, 4, 1);
        // The frame holds exactly the 4 bytes starting at the offset, so the leading 9s are
        // dropped and the sample is unchanged at this volume.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, pushed[0].audioData);
        controller.stopMirrorPush();
    }
}

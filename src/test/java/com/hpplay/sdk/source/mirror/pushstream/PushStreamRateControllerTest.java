/*
 * Drives PushStreamRateController through a callback that logs every report, and checks the order
 * of those reports. With adjustment on, 30 samples of a queue at 100 of 60 first report three
 * quarters of MAX_BITRATE, one sample at 200 leaves it paused, and consuming 5 reports resume
 * last. With adjustment never enabled, 300 samples report nothing.
 */
package com.hpplay.sdk.source.mirror.pushstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The push stream's rate control: a backed-up queue lowers the rate and pauses; a drained one resumes. */
public class PushStreamRateControllerTest {

    /**
     * Logs each callback as text in call order, so a test can check both the order and the values;
     * onNetworkPoor logs nothing and always answers false.
     */
    static class Recorder implements PushStreamCallback {
        final List<String> calls = new ArrayList<>();

        public void onBitrateCallback(int i) { calls.add("bitrate " + i); }
        public void onFrameCallback(int i) { calls.add("fps " + i); }
        public void onNetStateChange(int i) { calls.add("net " + i); }
        public boolean onNetworkPoor() { return false; }
        public void onPauseEncode() { calls.add("pause"); }
        public void onResumeEncode() { calls.add("resume"); }
    }

    @Test
    public void backedUpQueueLowersBitrateThenPausesAndDrainResumes() {
        Recorder recorder = new Recorder();
        PushStreamRateController setup = new PushStreamRateController(recorder, 60);
        // Needed before any sample counts: the second test sends 300 samples without this call and
        // gets no report at all.
        setup.setAdjustEnabled(true);
        for (int i = 0; i < 30; i++) {
            setup.onQueueChanged(100, 60);
        }
        // The expected value multiplies before dividing in integer arithmetic, and get(0) requires
        // this bitrate report to come before any other callback.
        assertEquals("bitrate " + (PushStreamRateController.MAX_BITRATE * 3 / 4), recorder.calls.get(0));
        setup.onQueueChanged(200, 60);
        assertTrue(setup.isPaused());
        setup.onQueueConsumed(5);
        assertEquals("resume", recorder.calls.get(recorder.calls.size() - 1));
    }

    @Test
    public void disabledControlReportsNothing() {
        Recorder recorder = new Recorder();
        PushStreamRateController setup = new PushStreamRateController(recorder, 60);
        for (int i = 0; i < 300; i++) {
            setup.onQueueChanged(239, 60);
        }
        assertTrue(recorder.calls.isEmpty());
    }
}

/*
 * Builds a mirror session with a single receiver target aimed at a local receiver and starts it.
 * The test then waits for the listener's error, recording what and extra. The receiver must have
 * seen RECORD, with the width from the mirror info, before the encoder failed. It must then have
 * been sent TEARDOWN on the same route, and the session must no longer be running.
 */
package com.hpplay.sdk.source.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hpplay.sdk.source.api.IConferenceMirrorListener;
import com.hpplay.sdk.source.bean.MirrorInfoBean;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.mirror.target.DefaultMirrorTarget;
import com.hpplay.sdk.source.mirror.target.MirrorTarget;
import com.hpplay.sdk.source.mirror.target.MirrorTargetSet;
import com.hpplay.tvreceiver.TvReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The mirror service's session: the receivers are connected first, then the screen encoder starts
 * on the projection (the device part: without a projection the session ends with the encoder
 * error, and the receivers are let go).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScreenMirrorSessionTest {

    @Test
    public void receiversConnectBeforeTheEncoderStarts() throws Exception {
        try (TvReceiver receiver = TvReceiver.start("Living room TV")) {
            BrowserInfo tv = new BrowserInfo(1, 1);
            tv.setIp("127.0.0.1");
            HashMap<String, String> extras = new HashMap<>();
            // The receiver's port is handed to the target under the raop key of the device extras.
            extras.put("raop", String.valueOf(receiver.getPort()));
            tv.setExtras(extras);
            MirrorInfoBean info = new MirrorInfoBean();
            info.setWidth(720);
            info.setHeight(1280);
            info.setBitRate(4194304);
            LinkedList<MirrorTarget> targets = new LinkedList<>();
            // The target is built with the same mirror info that the session gets, so the 720
            // width below comes from it.
            targets.add(new DefaultMirrorTarget(RuntimeEnvironment.getApplication(), tv, info));
            int[] error = new int[2];
            // The error arrives on another thread, so a latch hands it to the test thread, and the
            // int array carries what and extra.
            CountDownLatch failed = new CountDownLatch(1);
            MirrorSession session = new MirrorSession(new MirrorTargetSet(targets), null, new IConferenceMirrorListener() {
                @Override
                public void onError(int what, int extra) {
                    error[0] = what;
                    error[1] = extra;
                    failed.countDown();
                }
            }, info);
            session.start();

            // Without a media projection the encoder cannot start, so the error must arrive within
            // 10 seconds.
            assertTrue(failed.await(10, TimeUnit.SECONDS));
            // The first request's route is the session route; a RECORD on it shows the receiver
            // was connected before the encoder failed.
            assertTrue(receiver.await("RECORD", receiver.getRequests().get(0).route(), 5000) != null);
            assertEquals("720", receiver.getParameters().get("width"));
            // the receivers are let go when the encoder fails
            assertTrue(receiver.await("TEARDOWN", receiver.getRequests().get(0).route(), 5000) != null);
            // The session must report exactly this what and extra pair.
            assertEquals(211000, error[0]);
            assertEquals(211002, error[1]);
            assertFalse(session.isRunning());
        }
    }
}

/*
 * Mirrors from a MirrorPlayer to a loopback receiver and checks how that player picks its
 * protocol. mirror() builds a TV whose protocol 1 entry points at the receiver's port, gives the
 * player its context and device through fields, and starts a mirror play at resolution level 2. It
 * then waits up to 10 seconds for onError and returns what and extra. The last test calls the
 * static mirrorProtocol on services with different sets of browser-info keys.
 */
package com.hpplay.sdk.source.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hpplay.sdk.source.api.IConferenceMirrorListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.mirror.connection.LoopbackMirrorReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A Lelink receiver's player mirrors over the protocol the receiver was found by; a receiver that
 * wants its cast code refuses the mirror session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MirrorPlayerMirrorTest {

    private static int[] mirror(int receiverPort) throws Exception {
        BrowserInfo lelink = new BrowserInfo(1, 1);
        lelink.setIp("127.0.0.1");
        HashMap<String, String> extras = new HashMap<>();
        extras.put("lelinkport", String.valueOf(receiverPort));
        lelink.setExtras(extras);
        LelinkServiceInfo tv = new LelinkServiceInfo("tv-1", "TV");
        // Key 1 is the entry that mirrorProtocol picks for a service holding keys 1 and 8, as the
        // last test shows.
        tv.getBrowserInfos().put(1, lelink);

        MirrorPlayer player = new MirrorPlayer("127.0.0.1", receiverPort);
        // context and deviceInfo are assigned as fields before start(); the constructor takes only
        // the address and port.
        player.context = RuntimeEnvironment.getApplication();
        player.deviceInfo = tv;
        final int[] error = new int[2];
        final CountDownLatch done = new CountDownLatch(1);
        player.setPlayerListener(new IConferenceMirrorListener() {
            @Override
            public void onError(int what, int extra) {
                error[0] = what;
                error[1] = extra;
                done.countDown();
            }
        });
        LelinkPlayerInfo info = new LelinkPlayerInfo();
        info.setType(LelinkPlayerInfo.TYPE_MIRROR);
        info.setResolutionLevel(2);
        player.setDataSource(info);
        player.start();
        // The helper returns only once onError has fired, so a receiver that accepts the session
        // makes this assertion fail after 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return error;
    }

    @Test
    public void receiverAskingForTheCastCodeRefusesTheMirror() throws Exception {
        // A receiver that answers every request with 403 must produce what 211000 and extra
        // 211026.
        try (LoopbackMirrorReceiver receiver = new LoopbackMirrorReceiver("403 Forbidden")) {
            int[] error = mirror(receiver.getPort());
            assertEquals(211000, error[0]);
            assertEquals(211026, error[1]);
        }
    }

    @Test
    public void mirrorProtocolFollowsHowTheReceiverWasFound() {
        LelinkServiceInfo lelink = new LelinkServiceInfo("a", "A");
        lelink.getBrowserInfos().put(1, new BrowserInfo(1, 1));
        lelink.getBrowserInfos().put(8, new BrowserInfo(2, 1));
        // Keys {1, 8} give 1, so key 1 wins over key 8.
        assertEquals(1, MirrorPlayer.mirrorProtocol(lelink));
        LelinkServiceInfo airplay = new LelinkServiceInfo("b", "B");
        airplay.getBrowserInfos().put(7, new BrowserInfo(2, 1));
        // Keys {7} alone give 7; in the next step, adding key 8 gives 8, so key 8 wins over key 7.
        assertEquals(7, MirrorPlayer.mirrorProtocol(airplay));
        airplay.getBrowserInfos().put(8, new BrowserInfo(2, 1));
        assertEquals(8, MirrorPlayer.mirrorProtocol(airplay));
    }
}

package com.hpplay.sdk.source.mirror.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hpplay.sdk.source.api.IConferenceMirrorListener;
import com.hpplay.sdk.source.bean.MirrorInfoBean;
import com.hpplay.sdk.source.mirror.LelinkMirrorPlayer;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.mirror.connection.MirrorClient;
import com.hpplay.sdk.source.mirror.connection.LoopbackMirrorReceiver;
import com.hpplay.sdk.source.mirror.connection.MirrorConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The distribution session: a receiver that accepts the stream is reported connected and gets the
 * frames pushed into the queue; a session whose receivers all fail reports the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MirrorSessionTest {

    /**
     * Points a MirrorClient at loopback; the port travels only as the "lelinkport" extra string,
     * and the mirror settings are a default MirrorInfoBean.
     */
    private static MirrorClient client(int port) {
        BrowserInfo info = new BrowserInfo(1, 1);
        info.setIp("127.0.0.1");
        HashMap<String, String> extras = new HashMap<>();
        extras.put("lelinkport", String.valueOf(port));
        info.setExtras(extras);
        return new MirrorClient(RuntimeEnvironment.getApplication(), info, new MirrorInfoBean());
    }

    @Test
    public void connectedReceiverGetsThePushedFrames() throws Exception {
        // The receiver answers each request with this status line, and try-with-resources closes
        // it even when an assertion fails.
        try (LoopbackMirrorReceiver receiver = new LoopbackMirrorReceiver("200 OK")) {
            CountDownLatch started = new CountDownLatch(1);
            MirrorSession session = new MirrorSession(new IConferenceMirrorListener() {
                @Override
                public void onStart() {
                    started.countDown();
                }
            }, true);
            session.setConnections(Collections.singletonList(client(receiver.getPort())));
            session.start();
            // onStart is reported through the listener rather than before start() returns, so the
            // test blocks on the latch for at most 10 seconds.
            assertTrue(started.await(10, TimeUnit.SECONDS));
            assertEquals(Collections.singletonList("127.0.0.1"), session.getConnectedDevices());
            assertTrue(session.getController().isActive());

            MirrorFrame frame = new MirrorFrame();
            // An Annex B start code 0,0,0,1, then 0x65, whose low five bits (0x65 & 0x1F = 5) mark
            // an H.264 IDR slice, then two payload bytes.
            byte[] idr = {0, 0, 0, 1, 0x65, 7, 7};
            frame.data = ByteBuffer.wrap(idr);
            frame.timestamp = 40000;
            session.getController().getFrameQueue().push(frame);
            // nextPacket gives the header in [0] and the payload in [1]; element 1 of the parsed
            // header is the packet type, and the payload must match the pushed bytes exactly.
            byte[][] packet = receiver.nextPacket();
            assertEquals(MirrorConnection.TYPE_VIDEO, MirrorConnection.parseHeader(packet[0])[1]);
            assertArrayEquals(idr, packet[1]);
            assertEquals(Collections.singletonList("127.0.0.1"), session.getController().getDistributeDevices());
            session.release();
        }
    }

    @Test
    public void aPlayersDistributeMessageSetsUpItsReceiverAt1920x1080() throws Exception {
        try (LoopbackMirrorReceiver receiver = new LoopbackMirrorReceiver("200 OK")) {
            LelinkMirrorPlayer player = new LelinkMirrorPlayer(RuntimeEnvironment.getApplication());
            // The option value is a JSON array of ip/port objects, with the port written as a
            // string.
            player.setOption(1048598, "[{\"ip\":\"127.0.0.1\",\"port\":\"" + receiver.getPort() + "\"}]",
                    LelinkMirrorPlayer.MSG_TYPE_DISTRIBUTE);
            // Polls at most 500 times at 20 ms, about 10 seconds, and stops as soon as two
            // requests have arrived.
            for (int i = 0; i < 500 && receiver.requests.size() < 2; i++) {
                Thread.sleep(20);
            }
            player.release();
            // request(1) is the second request; the expected width and height come from the player
            // itself, since the option names only an address and port.
            assertTrue(receiver.request(1).contains("width: 1920\r\nheight: 1080\r\n"));
        }
    }

    @Test
    public void noReceiverReachedIsAnError() throws Exception {
        int closedPort;
        // Binding port 0 picks a free loopback port; closing the socket right away leaves that
        // port with no listener, so the session's connection fails.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = server.getLocalPort();
        }
        // The anonymous listener can only write into an effectively final array, so the two slots
        // carry what and extra back to the test thread.
        int[] error = new int[2];
        CountDownLatch failed = new CountDownLatch(1);
        MirrorSession session = new MirrorSession(new IConferenceMirrorListener() {
            @Override
            public void onError(int what, int extra) {
                error[0] = what;
                error[1] = extra;
                failed.countDown();
            }
        }, true);
        session.setConnections(Collections.singletonList(client(closedPort)));
        session.start();
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        assertEquals(211000, error[0]);
        assertEquals(211001, error[1]);
        session.release();
    }
}

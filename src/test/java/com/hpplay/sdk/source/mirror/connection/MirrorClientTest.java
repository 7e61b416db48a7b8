/*
 * Runs MirrorClient against a LoopbackMirrorReceiver. A successful connect must send SETUP with
 * the session id and plist, then SET_PARAMETER with the picture settings, then RECORD, and must
 * take the sink width and version from the SETUP answer. One video buffer must arrive as a single
 * packet with the right header, and close must send TEARDOWN. A refused SETUP must stop after one
 * request, and the NAL start code classification is checked on its own.
 */
package com.hpplay.sdk.source.mirror.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.hpplay.sdk.source.bean.MirrorInfoBean;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.common.utils.HapplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * The Lelink mirror session against a receiver on loopback sockets: SETUP with its plist,
 * SET_PARAMETER with the picture, RECORD, the 128-byte packet header of the frames on the data port,
 * and TEARDOWN.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MirrorClientTest {

    /**
     * Builds receiver info for loopback, with the receiver's control port under the lelinkport
     * key.
     */
    static BrowserInfo device(int port) {
        BrowserInfo info = new BrowserInfo(1, 1);
        info.setIp("127.0.0.1");
        HashMap<String, String> extras = new HashMap<>();
        extras.put("lelinkport", String.valueOf(port));
        info.setExtras(extras);
        return info;
    }

    @Test
    public void sessionThenCodecPacketThenTeardown() throws Exception {
        try (LoopbackMirrorReceiver receiver = new LoopbackMirrorReceiver("200 OK")) {
            MirrorInfoBean info = new MirrorInfoBean();
            info.setWidth(1920);
            info.setHeight(1080);
            info.setSessionId("s1");
            MirrorClient client = new MirrorClient(RuntimeEnvironment.getApplication(), device(receiver.getPort()), info);

            // connect returns true only after the whole SETUP, SET_PARAMETER and RECORD exchange
            // has been answered.
            assertTrue(client.connect());
            // The sink width is 1280 from the SETUP answer, not the requested 1920.
            assertEquals(1280, client.getSinkWidth());
            assertEquals("2", client.getSinkVersion());
            // A four-byte start code followed by 0x67, so frameType classes it as codec data, as
            // the header check below requires.
            byte[] sps = {0, 0, 0, 1, 0x67, 0x42, 0x00, 0x1f};
            // The timestamp of 1,500,000 microseconds must come back unchanged from the packet
            // header.
            client.sendVideo(ByteBuffer.wrap(sps), 1_500_000L);
            byte[][] packet = receiver.nextPacket();
            // Closed only after the packet has arrived, so the packet is sure to precede TEARDOWN.
            client.close();

            assertTrue(receiver.request(0).startsWith("SETUP rtsp://127.0.0.1/"));
            assertTrue(receiver.request(0).contains("X-LeLink-Session-ID: s1\r\n"));
            // removeHeader drops the RTSP header lines and leaves the binary plist body of the
            // SETUP request.
            NSDictionary plist = (NSDictionary) PropertyListParser.parse(HapplayUtils.removeHeader(receiver.requests.get(0)));
            assertEquals("s1", plist.get("sessionID").toString());
            assertTrue(receiver.request(1).startsWith("SET_PARAMETER "));
            // With only width and height set, the client still sends fps 30, bitrate 4194304, mode
            // game and latency 0.
            assertTrue(receiver.request(1).endsWith("width: 1920\r\nheight: 1080\r\nfps: 30\r\nbitrate: 4194304\r\nmode: game\r\nlatency: 0\r\n"));
            assertTrue(receiver.request(2).startsWith("RECORD "));
            int[] header = MirrorConnection.parseHeader(packet[0]);
            assertEquals(sps.length, header[0]);
            assertEquals(MirrorConnection.TYPE_CODEC, header[1]);
            // The third header field carries the requested width of 1920, not the sink's 1280.
            assertEquals(1920, header[2]);
            assertEquals(1_500_000L, MirrorConnection.headerTimeUs(packet[0]));
            assertArrayEquals(sps, packet[1]);
            // Gives the control thread time to record the TEARDOWN that close sent.
            Thread.sleep(200);
            assertTrue(receiver.request(3).startsWith("TEARDOWN "));
        }
    }

    @Test
    public void refusedSetupOpensNoStream() throws Exception {
        try (LoopbackMirrorReceiver receiver = new LoopbackMirrorReceiver("403 Forbidden")) {
            MirrorClient client = new MirrorClient(RuntimeEnvironment.getApplication(), device(receiver.getPort()), new MirrorInfoBean());
            // A 403 answer to SETUP makes connect return false and leaves the client disconnected,
            // with nothing sent after SETUP.
            assertFalse(client.connect());
            assertFalse(client.isConnected());
            assertEquals(1, receiver.requests.size());
        }
    }

    @Test
    public void frameTypeFollowsTheFirstNalUnit() {
        // A three-byte start code is recognised too; 0x68 counts as codec data, while 0x65 and
        // 0x41 count as video.
        assertEquals(MirrorConnection.TYPE_CODEC, MirrorClient.frameType(ByteBuffer.wrap(new byte[]{0, 0, 1, 0x68, 1})));
        assertEquals(MirrorConnection.TYPE_VIDEO, MirrorClient.frameType(ByteBuffer.wrap(new byte[]{0, 0, 0, 1, 0x65, 1})));
        assertEquals(MirrorConnection.TYPE_VIDEO, MirrorClient.frameType(ByteBuffer.wrap(new byte[]{0, 0, 0, 1, 0x41, 1})));
    }
}

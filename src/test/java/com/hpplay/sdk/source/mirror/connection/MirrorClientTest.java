package com.hpplay.sdk.source.mirror.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dd.plist.BinaryPropertyListWriter;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.hpplay.sdk.source.bean.MirrorInfoBean;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.protocol.RequestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The Lelink mirror stream against a receiver on a loopback socket: the setup request and its plist,
 * the receiver's answer, and the 128-byte packet header of the frames that follow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MirrorClientTest {

    /**
     * Answers the stream setup with its plist, then reads one packet; completes with
     * {request bytes, header, payload}.
     */
    static CompletableFuture<Object[]> receiver(ServerSocket server, String status, NSDictionary answer) {
        return CompletableFuture.supplyAsync(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] request = RequestClient.readResponse(in);
                byte[] body = BinaryPropertyListWriter.writeToArray(answer);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
                if (!status.startsWith("200")) {
                    return new Object[]{request, null, null};
                }
                byte[] header = new byte[MirrorConnection.HEADER_SIZE];
                in.readFully(header);
                byte[] payload = new byte[MirrorConnection.parseHeader(header)[0]];
                in.readFully(payload);
                return new Object[]{request, header, payload};
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    static BrowserInfo device(int port) {
        BrowserInfo info = new BrowserInfo(1, 1);
        info.setIp("127.0.0.1");
        HashMap<String, String> extras = new HashMap<>();
        extras.put("lelinkport", String.valueOf(port));
        info.setExtras(extras);
        return info;
    }

    @Test
    public void setupThenCodecPacket() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            NSDictionary answer = new NSDictionary();
            answer.put("width", 1280);
            answer.put("height", 720);
            answer.put("refreshRate", 25);
            answer.put("vv", "2");
            CompletableFuture<Object[]> received = receiver(server, "200 OK", answer);
            MirrorInfoBean info = new MirrorInfoBean();
            info.setWidth(1920);
            info.setHeight(1080);
            info.setSessionId("s1");
            MirrorClient client = new MirrorClient(RuntimeEnvironment.getApplication(), device(server.getLocalPort()), info);

            assertTrue(client.connect());
            assertEquals(1280, client.getSinkWidth());
            assertEquals(720, client.getSinkHeight());
            assertEquals("2", client.getSinkVersion());

            byte[] sps = {0, 0, 0, 1, 0x67, 0x42, 0x00, 0x1f};
            client.sendVideo(ByteBuffer.wrap(sps), 1_500_000L);
            Object[] got = received.get(10, TimeUnit.SECONDS);
            client.close();

            String request = new String((byte[]) got[0], StandardCharsets.ISO_8859_1);
            assertTrue(request.startsWith("POST /stream HTTP/1.1\r\n"));
            assertTrue(request.contains("X-Apple-Session-ID: s1\r\n"));
            NSDictionary plist = (NSDictionary) PropertyListParser.parse(HapplayUtils.removeHeader((byte[]) got[0]));
            assertEquals(1920, ((com.dd.plist.NSNumber) plist.get("width")).intValue());
            int[] header = MirrorConnection.parseHeader((byte[]) got[1]);
            assertEquals(sps.length, header[0]);
            assertEquals(MirrorConnection.TYPE_CODEC, header[1]);
            assertEquals(1920, header[2]);
            assertEquals(1_500_000L, MirrorConnection.headerTimeUs((byte[]) got[1]));
            assertArrayEquals(sps, (byte[]) got[2]);
        }
    }

    @Test
    public void frameTypeFollowsTheFirstNalUnit() {
        assertEquals(MirrorConnection.TYPE_CODEC, MirrorClient.frameType(ByteBuffer.wrap(new byte[]{0, 0, 1, 0x68, 1})));
        assertEquals(MirrorConnection.TYPE_VIDEO, MirrorClient.frameType(ByteBuffer.wrap(new byte[]{0, 0, 0, 1, 0x65, 1})));
        assertEquals(MirrorConnection.TYPE_VIDEO, MirrorClient.frameType(ByteBuffer.wrap(new byte[]{0, 0, 0, 1, 0x41, 1})));
    }
}

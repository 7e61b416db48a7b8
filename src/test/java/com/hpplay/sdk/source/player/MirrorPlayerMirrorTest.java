package com.hpplay.sdk.source.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dd.plist.NSDictionary;
import com.hpplay.sdk.source.api.IConferenceMirrorListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.protocol.RequestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A mirror started on a Lelink receiver's player: the stream is set up with the receiver, then the
 * screen capture is asked for (no capture engine runs under Robolectric, so the mirror ends there),
 * and a receiver that wants its cast code refuses the setup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MirrorPlayerMirrorTest {

    private static int[] mirror(String receiverStatus, String[] request) throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> receiver = CompletableFuture.supplyAsync(() -> {
                try (Socket socket = server.accept()) {
                    String text = new String(RequestClient.readResponse(socket.getInputStream()), StandardCharsets.ISO_8859_1);
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 " + receiverStatus + "\r\nContent-Length: 0\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    Thread.sleep(500);
                    return text;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            BrowserInfo lelink = new BrowserInfo(1, 1);
            lelink.setIp("127.0.0.1");
            HashMap<String, String> extras = new HashMap<>();
            extras.put("lelinkport", String.valueOf(server.getLocalPort()));
            lelink.setExtras(extras);
            LelinkServiceInfo tv = new LelinkServiceInfo("tv-1", "TV");
            tv.getBrowserInfos().put(1, lelink);

            MirrorPlayer player = new MirrorPlayer("127.0.0.1", server.getLocalPort());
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
            request[0] = receiver.get(10, TimeUnit.SECONDS);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return error;
        }
    }

    @Test
    public void mirrorSetsUpTheStreamThenAsksForTheScreen() throws Exception {
        String[] request = new String[1];
        int[] error = mirror("200 OK", request);
        assertTrue(request[0].startsWith("POST /stream HTTP/1.1\r\n"));
        assertTrue(request[0].contains("Content-Type: application/x-apple-binary-plist\r\n"));
        // 720p at resolution level 2, landscape
        NSDictionary plist = (NSDictionary) com.dd.plist.PropertyListParser.parse(
                com.hpplay.sdk.source.common.utils.HapplayUtils.removeHeader(request[0].getBytes(StandardCharsets.ISO_8859_1)));
        assertEquals("1280", plist.get("width").toString());
        assertEquals("720", plist.get("height").toString());
        assertEquals(211000, error[0]);
        assertEquals(211001, error[1]);
    }

    @Test
    public void receiverAskingForTheCastCodeRefusesTheMirror() throws Exception {
        int[] error = mirror("403 Forbidden", new String[1]);
        assertEquals(211000, error[0]);
        assertEquals(211026, error[1]);
    }

    @Test
    public void mirrorProtocolFollowsHowTheReceiverWasFound() {
        LelinkServiceInfo lelink = new LelinkServiceInfo("a", "A");
        lelink.getBrowserInfos().put(1, new BrowserInfo(1, 1));
        lelink.getBrowserInfos().put(8, new BrowserInfo(2, 1));
        assertEquals(1, MirrorPlayer.mirrorProtocol(lelink));
        LelinkServiceInfo airplay = new LelinkServiceInfo("b", "B");
        airplay.getBrowserInfos().put(7, new BrowserInfo(2, 1));
        assertEquals(7, MirrorPlayer.mirrorProtocol(airplay));
        airplay.getBrowserInfos().put(8, new BrowserInfo(2, 1));
        assertEquals(8, MirrorPlayer.mirrorProtocol(airplay));
    }
}

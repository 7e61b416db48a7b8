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
import com.hpplay.sdk.source.protocol.RequestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.CompletableFuture;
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
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> receiver = CompletableFuture.supplyAsync(() -> {
                try (Socket socket = server.accept()) {
                    String request = new String(RequestClient.readResponse(socket.getInputStream()), StandardCharsets.ISO_8859_1);
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                    // the stream ends when the session lets the receiver go
                    return socket.getInputStream().read() < 0 ? request : "";
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            BrowserInfo tv = new BrowserInfo(1, 1);
            tv.setIp("127.0.0.1");
            HashMap<String, String> extras = new HashMap<>();
            extras.put("raop", String.valueOf(server.getLocalPort()));
            tv.setExtras(extras);
            MirrorInfoBean info = new MirrorInfoBean();
            info.setWidth(720);
            info.setHeight(1280);
            info.setBitRate(4194304);
            LinkedList<MirrorTarget> targets = new LinkedList<>();
            targets.add(new DefaultMirrorTarget(RuntimeEnvironment.getApplication(), tv, info));
            int[] error = new int[2];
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

            assertTrue(failed.await(10, TimeUnit.SECONDS));
            assertTrue(receiver.get(10, TimeUnit.SECONDS).startsWith("POST /stream HTTP/1.1\r\n"));
            assertEquals(211000, error[0]);
            assertEquals(211002, error[1]);
            assertFalse(session.isRunning());
        }
    }
}

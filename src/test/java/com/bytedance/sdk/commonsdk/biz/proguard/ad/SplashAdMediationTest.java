/*
 * Drives the launcher's splash ad request against a config server on this machine and checks the
 * error the listener ends with. Both tests use the same order of calls: init, wait until
 * AdSdkInitializer reports initialized, preLoad with a fresh activity and listener, then loadAd.
 * ServerUrls.configHost is set before each request. While waiting, the main looper is kept idling
 * so that callbacks posted there reach the listener. The first test makes the connection fail at
 * once; the second keeps it open and silent, so only the request's own timer can end it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTSplashAd;
import com.lantedex.api.bean.UMTSplashAdListener;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.constant.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The launcher's splash ad request (SplashAdHelper, as SplashActivity makes it) runs through the
 * mediation: SDK init, the slot's config request to the strategy server (pointed at this machine),
 * and ends in the listener's error callback with the error the mediation builds.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdMediationTest {

    /**
     * Keeps the last error and the last loaded ad so the tests can check which callback ended the
     * request; the show, click and dismiss callbacks record nothing.
     */
    private static final class RecordingListener extends UMTSplashAdListener {
        UMTErrorInfo error;
        UMTSplashAd loaded;

        @Override
        public void onError(UMTErrorInfo errorInfo) {
            error = errorInfo;
        }

        @Override
        public void onAdLoaded(UMTSplashAd splashAd) {
            loaded = splashAd;
        }

        @Override
        public void onAdShow(UMTSplashAd splashAd) {
        }

        @Override
        public void onAdClick(UMTSplashAd splashAd) {
        }

        @Override
        public void onAdDismiss(UMTSplashAd splashAd) {
        }

        @Override
        public void onShowError(UMTErrorInfo errorInfo) {
        }
    }

    /**
     * Polls the condition for up to 10 s of wall time, failing with "timed out" after that. Each
     * round runs the main looper's due tasks, then sleeps 20 ms so the SDK's background threads
     * can progress.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static RecordingListener load() throws InterruptedException {
        SplashAdHelper.getInstance().init();
        // preLoad needs the SDK initialized, and init may finish later, so the flag is polled
        // rather than read once.
        await(() -> AdSdkInitializer.initialized);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingListener listener = new RecordingListener();
        SplashAdHelper.getInstance().preLoad(activity, listener);
        SplashAdHelper.getInstance().loadAd();
        return listener;
    }

    /**
     * Config server unreachable: the listener's onError gets the config-fail code with the network
     * failure in its message, and no ad.
     */
    @Test
    public void unreachableConfigServerEndsInOnError() throws Exception {
        // Binds an ephemeral port and closes it at once, so the URL points at a port with nothing
        // listening and the connect fails straight away.
        int closedPort;
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        ServerUrls.configHost = "http://127.0.0.1:" + closedPort;

        RecordingListener listener = load();
        await(() -> listener.error != null);

        assertNull(listener.loaded);
        // The outer code is the config-request failure; the network error code appears only as the
        // prefix of the message.
        assertEquals(ErrorConstant.TOTAL_REQUEST_CONFIG_FILA.getCodeString(), listener.error.getCode());
        assertTrue(listener.error.getMsg(),
                listener.error.getMsg().startsWith("net code:" + ErrorConstant.NETWORK_ERROR.getCodeString()));
        // The request id must be 32 lowercase hex characters.
        assertTrue(listener.error.getRequestId().matches("[0-9a-f]{32}"));
    }

    /** Config server silent: the request's own timeout (3 s) ends it with TOTAL_TIME_OUT. */
    @Test
    public void silentConfigServerEndsInTotalTimeout() throws Exception {
        // Accepted sockets are kept open and never answered, so the request sees a connection that
        // stays silent rather than one that closes.
        List<Socket> held = new ArrayList<>();
        // Counts accepted connections, which shows that the config request reached the server.
        AtomicInteger accepted = new AtomicInteger();
        try (ServerSocket server = new ServerSocket(0)) {
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) {
                        Socket socket = server.accept();
                        synchronized (held) {
                            held.add(socket);
                        }
                        accepted.incrementAndGet();
                    }
                } catch (Exception ignored) {
                    // closed at the end of the test
                }
            });
            // Daemon thread, so a thread blocked in accept cannot keep the JVM alive; it ends when
            // the server socket closes and accept throws.
            acceptor.setDaemon(true);
            acceptor.start();
            ServerUrls.configHost = "http://127.0.0.1:" + server.getLocalPort();

            SplashAdHelper.getInstance().init();
            await(() -> AdSdkInitializer.initialized);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            RecordingListener listener = new RecordingListener();
            SplashAdHelper.getInstance().preLoad(activity, listener);
            SplashAdHelper.getInstance().loadAd();
            // The request's timer is queued on the main looper (3 s from now) and the slot's
            // config request reached the server.
            await(() -> accepted.get() > 0 && shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis()
                    == SystemClock.uptimeMillis() + 3000);
            // The main looper's clock moves only when it is idled with a duration. Advancing 2900
            // ms leaves the timer scheduled at +3000 still unrun.
            ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
            assertNull("no result before the timeout", listener.error);
            // 200 ms more brings the clock to +3100, past the timer, so the timeout callback runs
            // during this idle.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

            assertNotNull(listener.error);
            assertNull(listener.loaded);
            assertEquals(ErrorConstant.TOTAL_TIME_OUT.getCodeString(), listener.error.getCode());
        }
        // held is locked because the acceptor thread added to it; once the server is closed, the
        // held connections are closed as well.
        synchronized (held) {
            for (Socket socket : held) {
                socket.close();
            }
        }
    }
}

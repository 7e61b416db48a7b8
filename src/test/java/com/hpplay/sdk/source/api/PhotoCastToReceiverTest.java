/*
 * Casts one photo from start to stop against a local receiver and app server. After the receiver
 * is added from its QR link and connected, the photo's bytes are registered behind a content Uri
 * and sent with startPlayMedia. The receiver must get PUT /photo with the same URL and bytes and
 * go to playing. The test then checks that volume and stop reach the receiver as POST requests.
 * Connect callbacks and player callbacks write strings into one shared list, which the polling
 * await checks while running the main looper.
 */
package com.hpplay.sdk.source.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import java.io.ByteArrayInputStream;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * One casting job end to end: the receiver is added by the address its QR link gives, connected,
 * and a photo of the phone is pushed with the call the photo-cast screens make; the receiver
 * reports the photo's URL and bytes, then takes the volume and the stop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoCastToReceiverTest {

    private TvReceiver tv;
    private AppServer server;

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ServerAddress.PROPERTY);
        if (server != null) {
            server.stop();
        }
        if (tv != null) {
            tv.close();
        }
    }

    @Test
    public void photoReachesTheReceiverAndControlsFollow() throws Exception {
        // the SDK's own calls (its authorization) go to the app's server stand-in
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        // Set before the SDK is bound, so its calls read this server's address.
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        LelinkSourceSDK sdk = LelinkSourceSDK.getInstance();
        sdk.bindSdk(app, "app-key", "app-secret", "user-1", "1.0", success -> { });
        // Shared by the connect listener and Events; copy-on-write because callbacks may add to it
        // on SDK threads while the test thread reads it.
        List<String> events = new CopyOnWriteArrayList<>();
        sdk.setPlayListener(new Events(events));
        sdk.setConnectListener(new IConnectListener() {
            @Override
            public void onConnect(LelinkServiceInfo serviceInfo, int extra) {
                events.add("connect");
            }

            @Override
            public void onDisconnect(LelinkServiceInfo serviceInfo, int what, int extra) {
                events.add("disconnect " + what + " " + extra);
            }
        });

        LelinkServiceInfo[] found = new LelinkServiceInfo[1];
        sdk.addQRCodeToLelinkServiceInfo("https://cast-link.example/qr?u=tv-1&n=Living%20Room&ip="
                + tv.getHost() + "&lelinkport=" + tv.getPort(), (code, info) -> found[0] = info);
        // The parse must have answered inside the call, because connect is made right after it
        // with no wait.
        assertNotNull(found[0]);
        sdk.connect(found[0]);
        await(() -> events.contains("connect"));

        // since Android 10 the photo screens hand the gallery's photo over as a content Uri
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The SDK reads the photo through the content resolver; each open gets a fresh stream over
        // the same bytes.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(bytes));
        LelinkPlayerInfo info = new LelinkPlayerInfo();
        info.setType(LelinkPlayerInfo.TYPE_IMAGE);
        info.setLoaclUri(photo);
        info.setLelinkServiceInfo(found[0]);
        sdk.startPlayMedia(info);

        // Within 10 seconds the receiver must get PUT /photo. Its media type, URL and bytes are
        // then compared with what the SDK sent.
        assertNotNull(tv.await("PUT", "/photo", 10000));
        assertEquals("photo", tv.getMediaType());
        // startPlayMedia must have set an http URL on info, and the receiver must report that same
        // URL; the URL is the failure message.
        assertTrue(info.getUrl(), info.getUrl().startsWith("http://"));
        assertEquals(info.getUrl(), tv.getMediaUrl());
        assertArrayEquals(bytes, tv.getPhoto());
        // The receiver must already be playing before the start callback is awaited.
        assertEquals(TvReceiver.STATE_PLAYING, tv.getState());
        await(() -> events.contains("start"));

        // Volume 30 must arrive as POST /volume carrying 30. The listener must then report 0.3,
        // the same level as a fraction.
        sdk.setVolume(30);
        assertNotNull(tv.await("POST", "/volume", 10000));
        assertEquals(30, tv.getVolume());
        sdk.stopPlay();
        assertNotNull(tv.await("POST", "/stop", 10000));
        assertEquals(TvReceiver.STATE_STOPPED, tv.getState());
        await(() -> events.contains("stop"));
        // Checked only after the stop has been seen, which gives the volume callback time to
        // arrive; the whole event list is the failure message.
        assertTrue(events.toString(), events.contains("volume 0.3"));
    }

    /**
     * Checks the condition every 20 ms and idles the main looper between checks, failing with
     * "timed out" after 30 seconds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Turns each player callback into a string in the shared list; onInfo and onPositionUpdate
     * record nothing.
     */
    private static class Events implements ILelinkPlayerListener {
        private final List<String> events;

        Events(List<String> events) {
            this.events = events;
        }

        @Override
        public void onLoading() {
            events.add("loading");
        }

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onPause() {
            events.add("pause");
        }

        @Override
        public void onCompletion() {
            events.add("completion");
        }

        @Override
        public void onStop() {
            events.add("stop");
        }

        @Override
        public void onSeekComplete(int position) {
            events.add("seek " + position);
        }

        @Override
        public void onInfo(int what, int extra) {
        }

        @Override
        public void onInfo(int what, String data) {
        }

        @Override
        public void onError(int what, int extra) {
            events.add("error " + what + " " + extra);
        }

        @Override
        public void onVolumeChanged(float percent) {
            // The level arrives as a fraction, so setVolume(30) shows up here as "volume 0.3".
            events.add("volume " + percent);
        }

        @Override
        public void onPositionUpdate(long duration, long position) {
        }
    }
}

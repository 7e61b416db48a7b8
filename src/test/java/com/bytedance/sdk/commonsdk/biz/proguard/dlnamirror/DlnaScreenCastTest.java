/*
 * Runs the phone's screen mirroring under Robolectric, with a receiver from TvReceiver playing the
 * DLNA TV and a pass-through AVC encoder. startCapture asks DlnaCastHelper for consent and answers
 * the request. It then builds and starts the capture service itself from the start request
 * Robolectric recorded. The cast callback and the SDK's connect listener write into one shared
 * event list, which await polls while idling the main looper. The first test connects the TV,
 * starts capture and playback, then stops them. The others check the errors reported for a refused
 * consent, a missing projection and a taken stream port.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dlnamirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowseDevice;
import com.hpplay.source.dlna.cast.screenencode.DlnaScreenCaptureService;
import com.hpplay.tvreceiver.TvReceiver;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * The phone's screen mirrored to a plain DLNA TV. DlnaCastHelper asks for the capture consent, the capture
 * service serves the screen as a live stream from the phone, and the TV, told its address over DLNA, pulls it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DlnaScreenCastTest {

    /**
     * Set only by the first test; tearDown closes it when present.
     */
    private TvReceiver tv;
    /**
     * Written by callbacks and read by await's polling, so a copy-on-write list is used for safe
     * reads across threads.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Records each cast outcome as a string; an error is stored as "error " followed by its
     * reason.
     */
    private final DlnaCastHelper.CastCallback callback = new DlnaCastHelper.CastCallback() {
        @Override
        public void onStarted() {
            events.add("started");
        }

        @Override
        public void onStopped() {
            events.add("stopped");
        }

        @Override
        public void onError(String reason) {
            events.add("error " + reason);
        }
    };

    @After
    public void tearDown() throws Exception {
        // Encoders registered with ShadowMediaCodec are global, so they are cleared after each
        // test.
        ShadowMediaCodec.clearCodecs();
        if (tv != null) {
            tv.close();
        }
    }

    /**
     * Granted, the capture serves the stream and the DLNA TV plays its address: it pulls the stream from the phone.
     * Robolectric's projection draws no frames, so the stream's answer reaches the TV but no video does. Stopped, the
     * TV stops and the stream ends.
     */
    @Test
    public void theScreenStreamPlaysOnTheDlnaTvUntilStopped() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        // An AVC encoder whose codec copies each input buffer to its output unchanged, with
        // 1024-byte buffers.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));
        tv = TvReceiver.start("Living Room");
        // the TV, connected as a DLNA renderer at the description address that a search answers
        LelinkSourceSDK sdk = LelinkSourceSDK.getInstance();
        // The bind result is ignored; the flow continues on the connect event instead.
        sdk.bindSdk(app, "app-key", "app-secret", "user-1", "1.0", success -> { });
        sdk.setConnectListener(new IConnectListener() {
            @Override
            public void onConnect(LelinkServiceInfo serviceInfo, int extra) {
                events.add("connect");
            }

            @Override
            public void onDisconnect(LelinkServiceInfo serviceInfo, int what, int extra) {
                events.add("disconnect");
            }
        });
        // Describes the receiver as a DLNA renderer by hand, giving its description URL under
        // "location".
        BrowseDevice renderer = new BrowseDevice(BrowseDevice.TYPE_DLNA, 1);
        renderer.setName(tv.getName());
        renderer.setIp(tv.getHost());
        renderer.setPort(tv.getPort());
        renderer.setExtras(Collections.singletonMap("location",
                "http://" + tv.getHost() + ":" + tv.getPort() + "/dmr/description.xml"));
        sdk.connect(new LelinkServiceInfo(1, renderer));
        await(() -> events.contains("connect"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceController<DlnaScreenCaptureService> capture = startCapture(app, activity, Activity.RESULT_OK, projectionGrant());
        await(() -> events.contains("started"));

        LelinkPlayerInfo info = new LelinkPlayerInfo();
        info.setType(LelinkPlayerInfo.TYPE_VIDEO);
        // Builds the stream URL the capture serves, for the loopback address the receiver pulls
        // from; the next asserts pin it to port 8080 and /live.ts.
        info.setUrl(new MirrorCaptureImpl().buildStreamUrl("127.0.0.1"));
        sdk.startPlayMedia(info);
        // The receiver records how the phone's stream answered its request, so waiting on it shows
        // that the pull reached the capture's server.
        await(() -> tv.getStreamAnswer() != null);
        assertEquals(TvReceiver.STATE_PLAYING, tv.getState());
        assertEquals("http://127.0.0.1:8080/live.ts", tv.getMediaUrl());
        assertEquals("200 video/MP2T", tv.getStreamAnswer());

        // Robolectric only records the stop that stopScreenCast asks for. destroy on the
        // controller runs the service's own teardown, which reports stopped and stops the
        // receiver.
        DlnaCastHelper.stopScreenCast(activity);
        assertEquals(DlnaScreenCaptureService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        capture.destroy();
        await(() -> events.contains("stopped"));
        await(() -> TvReceiver.STATE_STOPPED.equals(tv.getState()));
    }

    /** Refused, no capture starts; granted without a projection, the service reports it and stops. */
    @Test
    public void aRefusedConsentOrAMissingProjectionIsReported() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DlnaCastHelper.startScreenCast(activity, callback);
        // Idling runs startScreenCast's posted work, so the consent request is issued before it is
        // read back.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("error screen capture permission denied"), events);
        assertNull(shadowOf(app).getNextStartedService());

        events.clear();
        // RESULT_OK with an intent lacking the projection extra gets past the consent step but
        // leaves the service without a projection.
        ServiceController<DlnaScreenCaptureService> capture = startCapture(app, activity, Activity.RESULT_OK, new Intent());
        assertEquals(Collections.singletonList("error failed to get MediaProjection"), events);
        assertTrue(shadowOf(capture.get()).isStoppedBySelf());
    }

    /** With the stream's port already taken, the capture reports it and stops instead of saying it started. */
    @Test
    public void aTakenStreamPortIsReported() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Holding the capture's default port makes its stream server fail to bind.
        try (ServerSocket taken = new ServerSocket(DlnaScreenCaptureService.DEFAULT_PORT)) {
            ServiceController<DlnaScreenCaptureService> capture = startCapture(app, activity, Activity.RESULT_OK, projectionGrant());
            // Idles so that the error posted to the main looper reaches the callback before the
            // assert.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.singletonList("error failed to start stream server"), events);
            assertTrue(shadowOf(capture.get()).isStoppedBySelf());
        }
    }

    /** Starts the cast, answers the consent request and runs the capture service it starts. */
    private ServiceController<DlnaScreenCaptureService> startCapture(Application app, Activity activity, int result,
            Intent data) throws InterruptedException {
        DlnaCastHelper.startScreenCast(activity, callback);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, result, data);
        // One-slot array, so the lambda can store the intent it finds.
        Intent[] service = new Intent[1];
        await(() -> (service[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(DlnaScreenCaptureService.class.getName(), service[0].getComponent().getClassName());
        // Builds the service from the recorded intent and runs onCreate and then onStartCommand
        // with flags 0 and start id 1.
        return Robolectric.buildService(DlnaScreenCaptureService.class, service[0]).create().startCommand(0, 1);
    }

    /** The system's consent answer: it carries the binder of the projection it grants (one that allows everything). */
    public static Intent projectionGrant() throws Exception {
        // The interface is loaded by name through reflection and implemented with a dynamic proxy.
        Class<?> type = Class.forName("android.media.projection.IMediaProjection");
        Binder binder = new Binder();
        Object projection = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Class<?> returns = method.getReturnType();
            // asBinder returns the binder that the proxy is attached to.
            if (method.getName().equals("asBinder")) {
                return binder;
            }
            if (returns == boolean.class) {
                return true;
            }
            // Every other method returns a default: true for booleans, 0 for int and long, and
            // null for everything else, void included.
            return returns == int.class ? (Object) 0 : returns == long.class ? (Object) 0L : null;
        });
        // Attaching the proxy lets queryLocalInterface on this binder hand it back directly inside
        // the process.
        binder.attachInterface((IInterface) projection, type.getName());
        Bundle extras = new Bundle();
        // The binder goes under the extra key that the capture side reads the projection from.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return new Intent().putExtras(extras);
    }

    /**
     * Polls for up to 30 s, failing with "timed out" after that. Between 20 ms sleeps it runs the
     * main looper's due tasks, so posted callbacks reach events.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

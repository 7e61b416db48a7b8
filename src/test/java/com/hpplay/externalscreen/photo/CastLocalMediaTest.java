package com.hpplay.externalscreen.photo;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterConstant;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.Utils;
import com.hpplay.component.screencapture.CapturePermissionActivity;
import com.hpplay.component.screencapture.ScreenCaptureService;
import com.hpplay.component.screencapture.expansion.ExpansionScreen;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.ParseQrCodeEvent;
import com.hpplay.happycast.activitys.HomePageActivity;
import com.hpplay.happycast.activitys.VideoPlayControllerActivity;
import com.hpplay.happycast.search.SearchVideosTest;
import com.hpplay.picturelib.config.PictureMimeType;
import com.hpplay.sdk.source.process.LelinkSdkManager;
import com.hpplay.tvreceiver.TvReceiver;
import com.hpplay.view.dialog.AutoPlayIntervalDialog;
import com.valbelix.library.imagepicker.R;
import com.valbelix.library.imagepicker.activity.FeedbackImagePickerTest.MediaStoreProvider;
import com.valbelix.library.imagepicker.activity.ImagePickerActivity;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * With a TV connected from the home, the cast route of photos or videos opens the
 * app's picker; what is chosen there goes to the cast preview, which pushes it to the TV (from the
 * new home's photo tile: HomeCastTilesTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CastLocalMediaTest {

    private TvReceiver tv;
    private AppServer server;
    private String receiverPlatform = "tv";

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ServerAddress.PROPERTY);
        MediaStoreProvider.imagePath = null;
        MediaStoreProvider.imagePath2 = null;
        MediaStoreProvider.videoPath = null;
        if (server != null) {
            server.stop();
        }
        if (tv != null) {
            tv.close();
        }
    }

    /**
     * The receiver plays the chosen video's URL; the playback remote, opened as the cast's
     * float window opens it, shows its length and turns the TV's volume up and seeks it forward.
     */
    @Test
    public void videoChosenInThePickerPlaysOnTheTvAndTheRemoteDrivesIt() throws Exception {
        // an MP4 whose movie header says 10 minutes (timescale 1000)
        ByteBuffer mp4 = ByteBuffer.allocate(136);
        mp4.putInt(20).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0).put("isom".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII))
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt(600000);
        MediaStoreProvider.videoPath = write("VID_", ".mp4", mp4.array());
        pickAndCast(PictureMimeType.ofVideo());

        assertNotNull(tv.await("POST", "/play", 15000));
        assertEquals("video", tv.getMediaType());
        assertTrue(tv.getMediaUrl(), tv.getMediaUrl().startsWith("http://"));

        ARouterUtils.navigation(ARouterConstant.VIDEO_CONTROLLER_PAGE);
        Application app = ApplicationProvider.getApplicationContext();
        ActivityController<VideoPlayControllerActivity> screen = Robolectric.buildActivity(
                VideoPlayControllerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        VideoPlayControllerActivity remote = screen.get();
        TextView length = remote.findViewById(com.hpplay.happycast.R.id.videoTotalTime);
        await(() -> "10:00".equals(length.getText().toString()));
        press(remote.findViewById(com.hpplay.happycast.R.id.video_yljia_iv));
        await(() -> tv.getVolume() == 60);
        float before = tv.getPosition();
        press(remote.findViewById(com.hpplay.happycast.R.id.video_faster_iv));
        assertNotNull(tv.await("POST", "/scrub", 15000));
        assertTrue(tv.getPosition() >= before + 9);
        screen.pause().stop().destroy(); // its player listener goes with it
    }

    /** The preview's seek bar of a pushed 10-minute video, dragged to its middle and let go: the TV seeks there. */
    @Test
    public void draggingThePreviewsSeekBarSeeksTheTvsVideo() throws Exception {
        MediaStoreProvider.videoPath = write("VID_", ".mp4", new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        PictureExternalPreviewActivity preview = pickAndCast(PictureMimeType.ofVideo());
        assertNotNull(tv.await("POST", "/play", 15000));

        SeekBar bar = preview.findViewById(com.hpplay.externalscreen.R.id.seekBar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, 50, 0));
        assertEquals(50, bar.getProgress());
        assertNotNull(tv.await("POST", "/scrub", 15000));
        assertEquals(300, tv.getPosition(), 10);
    }

    /**
     * After a photo cast, the legacy home's re-cast bar offers that album cast; a tap opens
     * the picker with the photo chosen again, and its preview pushes the photo to the TV once more.
     */
    @Test
    public void theLastPhotoCastIsCastAgainFromTheHomesReCastBar() throws Exception {
        MediaStoreProvider.imagePath = write("IMG_", ".jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xFF, (byte) 0xD9});
        pickAndCast(PictureMimeType.ofImage());
        assertNotNull(tv.await("PUT", "/photo", 15000));

        ARouterUtils.navigation("/app/HomePageActivity");
        Application app = ApplicationProvider.getApplicationContext();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        FrameLayout bar = home.findViewById(com.hpplay.happycast.R.id.recastViewContainer);
        await(() -> bar.getChildCount() > 0);
        assertEquals("相册投屏", ((TextView) bar.findViewById(com.hpplay.common.R.id.tvCastType)).getText().toString());
        long pushed = photos();
        Utils.clearClickTime();
        bar.getChildAt(0).performClick();

        await(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        await(() -> shadowOf(picker).peekNextStartedActivityForResult() != null);
        Robolectric.buildActivity(PictureExternalPreviewActivity.class,
                shadowOf(picker).getNextStartedActivityForResult().intent).setup();
        await(() -> photos() > pushed);
    }

    /**
     * The photo carousel: the preview's play settings set the interval to 5 s (the dialog steps by 5 from
     * the default 10) and turn on auto play; the TV gets the next photo when the 5 s are up, not before.
     */
    @Test
    public void autoPlayPushesTheNextPhotoAfterTheChosenInterval() throws Exception {
        MediaStoreProvider.imagePath = write("IMG_", ".jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xFF, (byte) 0xD9});
        MediaStoreProvider.imagePath2 = write("IMG_", ".jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 8, (byte) 0xFF, (byte) 0xD9});
        PictureExternalPreviewActivity preview = pickAndCast(PictureMimeType.ofImage());
        assertNotNull(tv.await("PUT", "/photo", 15000));
        byte[] first = tv.getPhoto();
        preview.findViewById(com.hpplay.externalscreen.R.id.llPlaySetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((AutoPlayIntervalDialog) preview.getSupportFragmentManager().findFragmentByTag("autoPlayIntervalDialog")).requireView();
        dialog.findViewById(com.hpplay.common.R.id.ivTimeMinus).performClick();
        assertEquals("5", ((TextView) dialog.findViewById(com.hpplay.common.R.id.tvTime)).getText().toString());
        dialog.findViewById(com.hpplay.common.R.id.tvConfirm).performClick();

        long pushed = photos();
        preview.findViewById(com.hpplay.externalscreen.R.id.llPlayByAuto).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(pushed, photos());
        await(() -> photos() > pushed);
        assertFalse(java.util.Arrays.equals(first, tv.getPhoto())); // the other photo
    }

    /**
     * A receiver that takes no pushes (a PC) gets the private mode: the preview starts a mirror of the
     * expansion screen, the view of the photos that the TV shows, while the phone keeps its own preview page.
     */
    @Test
    public void photosCastToAPcAreMirroredFromThePrivateScreenWhileThePhoneShowsThePreview() throws Exception {
        MediaStoreProvider.imagePath = write("IMG_", ".jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xFF, (byte) 0xD9});
        receiverPlatform = "pc";
        PictureExternalPreviewActivity preview = pickAndCast(PictureMimeType.ofImage());

        await(tv::isMirroring);
        assertNotNull(tv.await("RECORD", "rtsp://" + tv.getHost() + "/2182745467221657149", 1000));
        assertEquals(0, photos());
        assertTrue(LelinkSdkManager.getInstance().isExpansionScreen());
        View tvView = PictureExternalScreenController.getInstance().getRootView();
        assertNull(tvView.getParent());
        assertNotNull(preview.findViewById(com.hpplay.externalscreen.R.id.preview_pager).getParent());
        // the capture, granted, shows that view on the mirrored display (a presentation), not on the phone
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && CapturePermissionActivity.class.getName().equals(started[0].getComponent().getClassName()));
        CapturePermissionActivity consent = Robolectric.buildActivity(CapturePermissionActivity.class, started[0]).setup().get();
        shadowOf(consent).receiveResult(shadowOf(consent).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null
                && ScreenCaptureService.class.getName().equals(started[0].getComponent().getClassName()));
        Robolectric.buildService(ScreenCaptureService.class, started[0]).create().startCommand(0, 1);
        await(() -> tvView.getParent() != null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExpansionScreen);
    }

    /** The app against the stand-ins, the TV connected from the home; the route opens the picker, the first item is cast. */
    private PictureExternalPreviewActivity pickAndCast(int chooseMode) throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.RECORD_AUDIO);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // the agreement was accepted (the splash then runs AppConfig.init) and the user signed in: the legacy home checks the token
        AppConfig.init();
        SearchVideosTest.signIn(server);

        // the home, and the TV's code scanned: the scan page hands the code to the home, which connects
        Robolectric.buildActivity(ChatUiActivity.class).setup();
        LeboEvent.getDefault().post(new ParseQrCodeEvent("https://cast-link.example/qr?u=tv-1&n=Living%20Room&cname=Living%20Room"
                + "&ip=" + tv.getHost() + "&lelinkport=" + tv.getPort() + "&remotePort=" + tv.getPort()));
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null
                && SDKManager.getInstance().getOnConnectServiceInfo().getPort() == tv.getPort());
        // the receiver's connect message names its platform (the stand-in sends none)
        SDKManager.getInstance().setRcvPlatform(receiverPlatform);

        // the home's photo (or local video) entry: its route opens the app's picker
        Bundle bundle = new Bundle();
        bundle.putInt("chooseMode", chooseMode);
        ARouterUtils.navigation(ARouterConstant.CAST_PHOTO_PAGE, bundle);
        Activity entry = Robolectric.buildActivity(PictureExternalActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Intent open = shadowOf(entry).getNextStartedActivityForResult().intent;
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, open).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_main_images);
        int items = MediaStoreProvider.imagePath2 == null ? 2 : 3; // the camera tile, then each item; all are chosen
        for (int i = 0; i < 250 && grid.getAdapter().getItemCount() < items; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(items, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        for (int i = 1; i < items; i++) {
            Utils.clearClickTime();
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_check_area).performClick();
        }
        Utils.clearClickTime();
        picker.findViewById(R.id.tv_actionBar_commit).performClick();

        // the picker opens the cast preview, which pushes what was chosen
        Intent preview = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        return Robolectric.buildActivity(PictureExternalPreviewActivity.class, preview).setup().get();
    }

    private long photos() {
        return tv.getRequests().stream().filter(r -> r.route().equals("/photo")).count();
    }

    private static String write(String prefix, String suffix, byte[] bytes) throws Exception {
        File file = File.createTempFile(prefix, suffix);
        Files.write(file.toPath(), bytes);
        return file.getAbsolutePath();
    }

    private static void press(View button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}

/*
 * Drives two upload-page flows against a local app server started once for the class, whose URL is
 * published through the ServerAddress system property before any activity is built. The first test
 * follows a photo from the home screen's photo route through the image picker to the upload page,
 * then reads the stored object back from the server and compares its bytes with the file. It then
 * hands the page's result back to the picker and waits for the TV receiver to get a cloud play
 * request carrying that link. The second test opens the upload page with one preset photo and
 * confirms the leave dialog.
 */
package com.hpplay.waterrabbit.activity;

import static com.hpplay.happycast.PageSteps.await;
import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.mediacache.MediaCache;
import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterConstant;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.Utils;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.externalscreen.photo.PictureExternalActivity;
import com.hpplay.externalscreen.photo.PictureExternalPreviewActivity;
import com.hpplay.picturelib.config.PictureMimeType;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.tvreceiver.TvReceiver;
import com.hpplay.waterrabbit.R;
import com.valbelix.library.imagepicker.activity.FeedbackImagePickerTest.MediaStoreProvider;
import com.valbelix.library.imagepicker.activity.ImagePickerActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;

import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Uploading files to the cloud space through the app's OSS client, with the server stand-in as the storage. */
@RunWith(RobolectricTestRunner.class)
public class UploadFileActivityTest {
    /**
     * Static because JUnit's class-level hooks start and stop it once for both tests, and the
     * first test also builds the expected link prefix from its URL.
     */
    private static AppServer server;

    /** Before the app starts: its cloud-space addresses are fixed from the server setting when it starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The app reads its cloud-space addresses from this property when it starts, so the
        // property must be set before any activity is built in either test.
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before stopping, so later test classes in the same JVM do not resolve addresses
        // against a server that is gone.
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /**
     * With a TV reached through the cast cloud (its code names only its uid), the photo picked on the home's
     * photo route goes to the upload page first: the photo goes up to the storage, the page hands back (OK), and
     * the picker's preview casts the stored photo's link to the TV through the cloud.
     */
    @Test
    public void aPhotoPickedForATvOverTheCloudIsUploadedAndItsLinkCast() throws Exception {
        // Five fixed bytes written to the temp file; the same array is compared with what the
        // storage URL serves back, so any change to the uploaded bytes fails the test.
        byte[] content = {(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xFF, (byte) 0xD9};
        File photo = File.createTempFile("IMG_", ".jpg");
        Files.write(photo.toPath(), content);
        // The test media provider registered below is given this path; the finally block resets it
        // to null so other tests do not see it.
        MediaStoreProvider.imagePath = photo.getPath();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Registered under the "media" authority, so the media-store queries the picker makes
        // reach the test provider instead of the real media store.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        AppConfig.init();
        LegacyAuth.INSTANCE.markLoggedIn();
        // Local TV receiver; the try/finally closes it and resets the provider path even when an
        // await or assertion fails midway.
        TvReceiver tv = TvReceiver.start("Office TV");
        try {
            tv.goOnline("tv-cloud");
            Robolectric.buildActivity(ChatUiActivity.class).setup();
            LelinkServiceInfo[] found = new LelinkServiceInfo[1];
            // The parse callback fires asynchronously, so the one-element array carries the
            // resolved service out of it and the await below polls for it.
            SDKManager.getInstance().castByQRCode("https://cast-link.example/qr?u=tv-cloud&n=Office%20TV", new ServiceInfoParseListener() {
                @Override
                public void onParseResult(int code, LelinkServiceInfo info) {
                    found[0] = info;
                }
            });
            await(() -> found[0] != null);
            SDKManager.getInstance().connect(found[0], 1);
            // Connecting is also asynchronous; the test waits until the SDK reports a connected
            // service before checking isIM.
            await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null);
            assertTrue(SDKManager.getInstance().isIM());

            Bundle bundle = new Bundle();
            bundle.putInt("chooseMode", PictureMimeType.ofImage());
            // Navigating the route only records the activity start; started() returns the intent
            // that was launched for PictureExternalActivity, so the entry page is built with the
            // extras the route set, including chooseMode.
            ARouterUtils.navigation(ARouterConstant.CAST_PHOTO_PAGE, bundle);
            Activity entry = Robolectric.buildActivity(PictureExternalActivity.class, started(app, PictureExternalActivity.class)).setup().get();
            Intent pick = shadowOf(entry).getNextStartedActivityForResult().intent;
            assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());
            ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
            RecyclerView grid = picker.findViewById(com.valbelix.library.imagepicker.R.id.rv_main_images);
            // The await expects two adapter items, and the click below targets position 1.
            await(() -> grid.getAdapter().getItemCount() == 2);
            // The grid is laid out at 1080x1920 so that view holders exist and
            // findViewHolderForAdapterPosition returns one.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
            // Resetting the shared click timestamp before each click keeps the app's
            // repeated-click guard from ignoring the second click that follows right after.
            Utils.clearClickTime();
            grid.findViewHolderForAdapterPosition(1).itemView.findViewById(com.valbelix.library.imagepicker.R.id.item_check_area).performClick();
            Utils.clearClickTime();
            picker.findViewById(com.valbelix.library.imagepicker.R.id.tv_actionBar_commit).performClick();
            // Advancing the main looper by eleven seconds lets the wait for the TV's meeting state
            // run out without an answer, after which the picker moves on to the upload page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // the TV's meeting state: no answer in time

            // peek is used inside the await so the intent is not consumed; it is then taken once
            // with getNextStartedActivityForResult.
            await(() -> shadowOf(picker).peekNextStartedActivityForResult() != null);
            Intent open = shadowOf(picker).getNextStartedActivityForResult().intent;
            assertEquals(UploadFileActivity.class.getName(), open.getComponent().getClassName());
            UploadFileActivity page = Robolectric.buildActivity(UploadFileActivity.class, open).setup().get();
            // Building the page is enough to start the upload; the test only waits for the page to
            // finish with RESULT_OK, and the media cache's extras then map the local file path to
            // the stored link.
            await(page::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
            String link = MediaCache.getInstance().getExtras().get(photo.getPath());
            // The link is in the assertion message, so a failure shows where the link actually
            // points.
            assertTrue(link, link.startsWith(server.url() + "/lebosecurity/wr"));
            try (InputStream in = new URL(link).openStream()) {
                assertArrayEquals(content, in.readAllBytes());
            }

            // Delivering the upload page's result to the picker stands for the return from that
            // page; the picker then starts the preview, which sends the cast.
            shadowOf(picker).receiveResult(open, Activity.RESULT_OK, shadowOf(page).getResultIntent());
            Intent preview = shadowOf(picker).getNextStartedActivityForResult().intent;
            assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
            Robolectric.buildActivity(PictureExternalPreviewActivity.class, preview).setup();
            // Waits up to 15 seconds for the TV's cloud channel to receive a /play request; its
            // JSON body's url must equal the uploaded link.
            TvReceiver.Request play = tv.await("CLOUD", "/play", 15000);
            assertEquals(link, new JSONObject(new String(play.body, StandardCharsets.UTF_8)).getString("url"));
        } finally {
            MediaStoreProvider.imagePath = null;
            tv.close();
        }
    }

    /** Leaving while photos go up asks first; confirmed, the page closes without a result and drops the photos. */
    @Test
    public void leavingDuringThePhotoUploadAsksAndDropsThePhotos() throws Exception {
        File photo = File.createTempFile("board", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The helper presets the photo and opens the page; the back click comes while the upload
        // is still in progress.
        UploadFileActivity page = openWithPhoto(photo);

        // Back during the upload shows a confirm dialog instead of leaving at once.
        page.findViewById(R.id.back_ib).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("此时离开将中断所有的视频图片投屏", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // tvSave is the dialog's confirm button; confirming must end the page with RESULT_CANCELED
        // and leave the media cache's video list empty.
        ask.findViewById(R.id.tvSave).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertTrue(MediaCache.getInstance().getVideos().isEmpty());
    }

    /** The photo handed over as the picker hands it (its path alone), then the page its route opens. */
    private static UploadFileActivity openWithPhoto(File photo) {
        // Only the path and MIME type are set; setMediaList stores this one-item list before
        // navigation, so it is already there when the page is created.
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        media.setMimeType("image/jpeg");
        com.bytedance.sdk.commonsdk.biz.proguard.hi.MediaCacheWriter.getInstance().setMediaList(Collections.singletonList(media));
        Application app = ApplicationProvider.getApplicationContext();
        // An empty bundle is passed; started() then returns the intent the route launched, and the
        // page is built from it.
        ARouterUtils.navigation(ARouterConstant.UPLOAD_FILE_PAGE, new Bundle());
        return Robolectric.buildActivity(UploadFileActivity.class, started(app, UploadFileActivity.class)).setup().get();
    }
}

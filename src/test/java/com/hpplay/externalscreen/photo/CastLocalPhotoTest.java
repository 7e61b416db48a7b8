package com.hpplay.externalscreen.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterConstant;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.Utils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.ParseQrCodeEvent;
import com.hpplay.picturelib.config.PictureMimeType;
import com.hpplay.tvreceiver.TvReceiver;
import com.valbelix.library.imagepicker.R;
import com.valbelix.library.imagepicker.activity.FeedbackImagePickerTest;
import com.valbelix.library.imagepicker.activity.ImagePickerActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job D1: with a TV connected from the home, the photo route opens the app's picker; the photo chosen
 * there goes to the cast preview, which pushes it to the TV: the receiver gets its URL and its bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class CastLocalPhotoTest {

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
    public void photoChosenInThePickerIsPushedToTheTv() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 4, 5, 6, (byte) 0xFF, (byte) 0xD9};
        File photo = File.createTempFile("IMG_", ".jpg");
        Files.write(photo.toPath(), bytes);
        FeedbackImagePickerTest.MediaStoreProvider.imagePath = photo.getAbsolutePath();
        Robolectric.setupContentProvider(FeedbackImagePickerTest.MediaStoreProvider.class, "media");
        // the agreement was accepted (the splash then runs AppConfig.init) and the user is logged in
        AppConfig.init();
        LegacyAuth.INSTANCE.markLoggedIn();

        // the home, and the TV's code scanned: the scan page hands the code to the home, which connects
        Robolectric.buildActivity(ChatUiActivity.class).setup();
        LeboEvent.getDefault().post(new ParseQrCodeEvent("https://cast-link.example/qr?u=tv-1&n=Living%20Room&cname=Living%20Room"
                + "&ip=" + tv.getHost() + "&lelinkport=" + tv.getPort() + "&remotePort=" + tv.getPort()));
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null);

        // the photo entry's route opens the app's picker
        Bundle bundle = new Bundle();
        bundle.putInt("chooseMode", PictureMimeType.ofImage());
        ARouterUtils.navigation(ARouterConstant.CAST_PHOTO_PAGE, bundle);
        Activity entry = Robolectric.buildActivity(PictureExternalActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Intent open = shadowOf(entry).getNextStartedActivityForResult().intent;
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, open).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_main_images);
        await(() -> grid.getAdapter().getItemCount() == 2);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_check_area).performClick();
        Utils.clearClickTime();
        picker.findViewById(R.id.tv_actionBar_commit).performClick();

        // the picker opens the cast preview, which pushes the photo
        Intent preview = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        Robolectric.buildActivity(PictureExternalPreviewActivity.class, preview).setup();
        await(() -> tv.getMediaUrl() != null);
        assertNotNull(tv.await("PUT", "/photo", 10000));
        assertEquals("photo", tv.getMediaType());
        assertTrue(tv.getMediaUrl(), tv.getMediaUrl().startsWith("http://"));
        assertArrayEquals(bytes, tv.getPhoto());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}

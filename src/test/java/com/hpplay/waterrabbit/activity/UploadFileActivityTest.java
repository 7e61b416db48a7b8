package com.hpplay.waterrabbit.activity;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.mediacache.MediaCache;
import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterConstant;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.waterrabbit.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Uploading files to the cloud space (job F6) through the app's OSS client, with the server stand-in as the storage. */
@RunWith(RobolectricTestRunner.class)
public class UploadFileActivityTest {
    private static AppServer server;

    /** Before the app starts: its cloud-space addresses are fixed from the server setting when it starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /**
     * Job F6: a photo picked for a TV in a cloud space is handed over as the picker does and its route opens the
     * upload page; the photo goes up to the storage, the cast waits until it is there, then the page hands its
     * link back (OK) for the preview to cast.
     */
    @Test
    public void aPickedPhotoIsUploadedBeforeItsLinkIsHandedToTheCast() throws Exception {
        byte[] content = "photo of the whiteboard".getBytes(StandardCharsets.UTF_8);
        File photo = File.createTempFile("board", ".jpg");
        Files.write(photo.toPath(), content);
        UploadFileActivity page = openWithPhoto(photo);

        await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        await(() -> MediaCache.getInstance().getExtras().containsKey(photo.getPath()));
        String link = MediaCache.getInstance().getExtras().get(photo.getPath());
        assertTrue(link, link.startsWith(server.url() + "/lebosecurity/wr"));
        try (InputStream in = new URL(link).openStream()) {
            assertArrayEquals(content, in.readAllBytes());
        }
    }

    /** Leaving while photos go up asks first; confirmed, the page closes without a result and drops the photos. */
    @Test
    public void leavingDuringThePhotoUploadAsksAndDropsThePhotos() throws Exception {
        File photo = File.createTempFile("board", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        UploadFileActivity page = openWithPhoto(photo);

        page.findViewById(R.id.back_ib).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("此时离开将中断所有的视频图片投屏", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.tvSave).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertTrue(MediaCache.getInstance().getVideos().isEmpty());
    }

    /** The photo handed over as the picker hands it (its path alone), then the page its route opens. */
    private static UploadFileActivity openWithPhoto(File photo) {
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        media.setMimeType("image/jpeg");
        com.bytedance.sdk.commonsdk.biz.proguard.hi.a.d().i(Collections.singletonList(media));
        Application app = ApplicationProvider.getApplicationContext();
        ARouterUtils.navigation(ARouterConstant.UPLOAD_FILE_PAGE, new Bundle());
        return Robolectric.buildActivity(UploadFileActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}

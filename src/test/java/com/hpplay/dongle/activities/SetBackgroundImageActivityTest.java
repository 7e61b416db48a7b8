package com.hpplay.dongle.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.cast.ParseQrCodeModel;
import com.bytedance.sdk.commonsdk.biz.proguard.routing.RouteRegistry;
import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.Utils;
import com.hpplay.dongle.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/** Job H6: the box's "set background" code, scanned, opens the page; the picked photo goes to the server as the box's background. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetBackgroundImageActivityTest {
    private AppServer server;

    @After
    public void stop() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void thePickedPhotoBecomesTheBoxBackground() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.setApplicationContext(app);
        RouteRegistry.registerRoutes();
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        new ParseQrCodeModel().processQrCodeResult("https://cast-link.example/qr?lt=3&uid=box-1", scanner);
        SetBackgroundImageActivity page = Robolectric.buildActivity(SetBackgroundImageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        page.findViewById(R.id.change_btn).performClick();
        ShadowActivity shadow = shadowOf(page);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("background", ".png", app.getCacheDir());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        byte[] bytes = Files.readAllBytes(photo.toPath());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        long end = System.currentTimeMillis() + 10000;
        while (server.info("box-1", "INFO_ENTERPRISE_BG") == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String link = new JSONObject(server.info("box-1", "INFO_ENTERPRISE_BG")).getString("imgUrl");
        try (InputStream in = new URL(link).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}

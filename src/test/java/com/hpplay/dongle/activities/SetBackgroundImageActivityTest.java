/*
 * Drives the background-image page end to end against a local AppServer: a scanned box code opens
 * the page, the album pick result is handed back to it, and the test then reads what the server
 * stored for box "box-1". The setup points ServerAddress.PROPERTY at the server before any page is
 * built, and the teardown clears it and stops the server. Both tests go through
 * pickOnTheScannedPage and differ only in the photo's size. A small PNG must come back byte for
 * byte from the stored link; a file one byte over 10 MB must raise a toast and leave nothing
 * stored.
 */
package com.hpplay.dongle.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.cast.ParseQrCodeModel;
import com.bytedance.sdk.commonsdk.biz.proguard.routing.RouteRegistry;
import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.Utils;
import com.hpplay.dongle.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/** The box's "set background" code, scanned, opens the page; the picked photo goes to the server as the box's background. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetBackgroundImageActivityTest {
    /**
     * The info key the background is stored under for a box; its value is JSON whose "imgUrl"
     * points at the uploaded file.
     */
    private static final String KEY = "INFO_ENTERPRISE_BG";
    private AppServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        Utils.setApplicationContext(app);
        RouteRegistry.registerRoutes();
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        // Set before any page is built, so the pages talk to this test's server and not to a
        // configured address.
        System.setProperty(ServerAddress.PROPERTY, server.url());
        // Granted up front, so the page already holds the storage-read permission when the picked
        // file arrives.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        // Cleared first, so nothing still running is left pointing at a server that is being
        // stopped.
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void thePickedPhotoBecomesTheBoxBackground() throws Exception {
        // Created in the app's own cache dir, so Uri.fromFile below gives a file path inside the
        // app's storage.
        File photo = File.createTempFile("background", ".png", app.getCacheDir());
        // A real 64×48 PNG, far under the 10 MB limit, so the upload goes ahead.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        pickOnTheScannedPage(photo);

        // The upload finishes off the main thread, so the test polls for up to 30 s. Each round
        // idles the main looper so callbacks posted there run.
        long end = System.currentTimeMillis() + 30000;
        while (server.info("box-1", KEY) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fetching the stored link and comparing the bytes shows the exact file was uploaded, not
        // just that some entry appeared.
        String link = new JSONObject(server.info("box-1", KEY)).getString("imgUrl");
        try (InputStream in = new URL(link).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    /** A photo over 10 MB is not sent, with a message. */
    @Test
    public void aPhotoOverTenMegabytesIsRefused() throws Exception {
        File photo = File.createTempFile("background", ".png", app.getCacheDir());
        try (RandomAccessFile file = new RandomAccessFile(photo, "rw")) {
            // 10 × 1024 × 1024 + 1 = 10,485,761 bytes, one byte over the limit. The contents are
            // zeros, since only the length matters here.
            file.setLength(10 * 1024 * 1024 + 1);
        }
        pickOnTheScannedPage(photo);
        // Lets the toast posted to the main looper be shown.
        shadowOf(Looper.getMainLooper()).idle();
        // The toast carries a custom view, so its text is read from that view's hint_text_Tv label
        // rather than from the toast itself.
        assertEquals("图片超过10M!", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.hpplay.common.R.id.hint_text_Tv)).getText().toString());
        assertNull(server.info("box-1", KEY));
    }

    /** The box's code as the scan pages parse it; on the page it opens, "change" and the photo picked from the album. */
    private void pickOnTheScannedPage(File photo) {
        // A bare activity serves only as the context the scan result is handed to.
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        // The uid in the code, "box-1", is the key both tests later read the server's info under.
        new ParseQrCodeModel().processQrCodeResult("https://cast-link.example/qr?lt=3&uid=box-1", scanner);
        // The intent the scan handling started is consumed here, so the page is built with the
        // same extras the scan put on it.
        SetBackgroundImageActivity page = Robolectric.buildActivity(SetBackgroundImageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.change_btn).performClick();
        ShadowActivity shadow = shadowOf(page);
        // Clicking "change" must start an album pick for a result; the request is taken from the
        // shadow so the answer can be sent back under it.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // RESULT_OK with the file's Uri as data, as an album app answers a pick.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }
}

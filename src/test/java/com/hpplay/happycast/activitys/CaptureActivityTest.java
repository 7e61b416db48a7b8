package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.happycast.R;
import com.hpplay.scanner.QRCodeEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The scan page reads a QR code from a photo picked from the album and hands its text back in "result". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {
    private static final int REQUEST_PICK_IMAGE = 101;

    /** A photo holding a receiver's code returns the code's text with RESULT_OK and closes the page. */
    @Test
    public void aPickedPhotoOfACodeReturnsItsText() throws Exception {
        String code = "http://127.0.0.1:8080/?lebotype=lbcastcode&code=482915&uid=tv-1";
        CaptureActivity activity = open();

        activity.onActivityResult(REQUEST_PICK_IMAGE, Activity.RESULT_OK, new Intent().setData(photo(code, true)));
        waitUntilFinishing(activity);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(code, shadow.getResultIntent().getStringExtra("result"));
    }

    /** A photo with no code in it leaves the page open with no result, so the user can scan again. */
    @Test
    public void aPhotoWithoutACodeKeepsThePageOpen() throws Exception {
        CaptureActivity activity = open();

        activity.onActivityResult(REQUEST_PICK_IMAGE, Activity.RESULT_OK, new Intent().setData(photo("", false)));
        waitUntilFinishing(activity);

        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getResultIntent());
    }

    /** The album refused its storage permission for good, the prompt that leads to settings names storage. */
    @Test
    public void aRefusedAlbumPermissionsPromptNamesStorage() {
        CaptureActivity activity = open();
        answer(activity, PackageManager.PERMISSION_GRANTED); // the scanner's camera request
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a click at once counts as a double click

        activity.findViewById(R.id.right_content).performClick();
        answer(activity, PackageManager.PERMISSION_DENIED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Application app = ApplicationProvider.getApplicationContext();
        TextView hint = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.permission_hint_tv);
        assertEquals("存储", hint.getText().toString());
    }

    /** Answers the last permission request as the system does, so the activity may ask again. */
    private static void answer(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    private static CaptureActivity open() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(CaptureActivity.class).setup().get();
    }

    /** A white photo, with the code drawn in its middle when withCode is set. */
    private static Uri photo(String text, boolean withCode) throws Exception {
        Bitmap photo = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.WHITE);
        if (withCode) {
            canvas.drawBitmap(QRCodeEncoder.syncEncodeQRCode(text, 400), 100, 100, null);
        }
        File file = File.createTempFile("album", ".png", ApplicationProvider.getApplicationContext().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The photo is decoded off the main thread; runs the main looper until the page closes or 5 s pass. */
    private static void waitUntilFinishing(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

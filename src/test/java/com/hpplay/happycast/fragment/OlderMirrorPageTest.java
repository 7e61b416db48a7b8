/*
 * Tests the older mirror page hosted on MainActivity. Before each test, a local AppServer is
 * started and set as the server address, camera permission is granted and config initialized. The
 * home is then built, MirrorFragment is added, and the intents the home started at launch are
 * drained. The photo entry should start MediaActivity with file type 1. The camera entry, after
 * its permission request is answered, starts TrackingActivity, whose preview opens camera 0,
 * switches to camera 1 and closes on back; the property is cleared and the server stopped after
 * each test.
 */
package com.hpplay.happycast.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.MainActivity;
import com.hpplay.happycast.activitys.TrackingActivity;
import com.hpplay.happycast.filescanner.MediaActivity;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/** The older mirror page (fragment/MirrorFragment) and its camera page (activitys/TrackingActivity). */
@RunWith(RobolectricTestRunner.class)
public class OlderMirrorPageTest {

    private AppServer server;
    private MainActivity home;

    /** The page on the older home (activitys.MainActivity), the one older home whose fragments are AndroidX ones. */
    @Before
    public void openThePage() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AppConfig.init();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is committed at once into the home's content, so its entry views can be
        // found through home.findViewById.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MirrorFragment()).commitNow();
        // Draining leaves the started-activity queue empty, so each test reads only the intent its
        // own tap starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home itself opened at start
        }
    }

    @After
    public void stop() throws Exception {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /** The photo entry opens the media browser on the photos. */
    @Test
    public void thePhotoEntryOpensThePhonesPhotos() {
        home.findViewById(R.id.open_photo_rl).performClick();
        Intent media = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), media.getComponent().getClassName());
        assertEquals(1, media.getIntExtra("EXTRA_FILE_TYPE", 0));
    }

    /**
     * The camera entry (the camera allowed) opens the camera page: the back camera previews, the switch button
     * turns to the front one, the back button closes the page.
     */
    @Test
    public void theCameraEntryShowsTheCameraAndSwitchesIt() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 is the back camera and camera 1 the front, so the last opened id tells which
        // way the preview faces.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);

        home.findViewById(R.id.open_camera_rl).performClick();
        // The tap leaves a permission request, which the test answers by calling the result
        // callback directly.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(TrackingActivity.class.getName(), open.getComponent().getClassName());

        TrackingActivity page = Robolectric.buildActivity(TrackingActivity.class, open).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) page.findViewById(R.id.preview)).getFakeSurfaceHolder();
        // The fake holder does not call the page's callbacks itself, so surfaceCreated is fired on
        // each registered one to start the preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Camera 0 is the back camera registered above.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        page.findViewById(R.id.tracking_switch_ib).performClick();
        // After the switch, the front camera (id 1) is the last one opened.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // past the page's double-tap guard (half a second of the wall clock)
        Thread.sleep(600);
        page.findViewById(R.id.tracking_back_ib).performClick();
        // isFinishing shows the back button called finish on the page.
        assertTrue(page.isFinishing());
    }
}

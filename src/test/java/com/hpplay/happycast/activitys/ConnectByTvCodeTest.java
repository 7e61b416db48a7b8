package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.ActNodeviceTips;
import com.hpplay.happycast.R;
import com.hpplay.scanner.QRCodeEncoder;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Connecting to a TV by the codes it shows, from the home's "scan to connect" shortcut, and the connection pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectByTvCodeTest {

    private TvReceiver tv;
    private AppServer server;

    @After
    public void tearDown() throws Exception {
        // a frame the test leaves pending stays in the choreographer while the looper's reset drops its barrier; run
        // it now, or the next test fails in that frame once its clock passes this one's
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.clearProperty(ServerAddress.PROPERTY);
        if (server != null) {
            server.stop();
        }
        if (tv != null) {
            tv.close();
        }
    }

    /**
     * The user picks a photo of the QR code the TV shows; the code is parsed on the home and
     * the phone connects to the TV it names.
     */
    @Test
    public void scanningTheTvCodeConnectsToTheTv() throws Exception {
        CastDevicesChooseActivity page = openConnectPage();
        // The wait page (nothing built opens it: started here) counts down; a connection's events close it
        ConnectWaitActivity wait = Robolectric.buildActivity(ConnectWaitActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("14 S", ((TextView) wait.findViewById(R.id.connect_wait_count_down_tv)).getText().toString());

        pickPhotoOf(page, "https://cast-link.example/qr?u=tv-1&n=Living%20Room&cname=Living%20Room&ip=" + tv.getHost()
                + "&lelinkport=" + tv.getPort() + "&remotePort=" + tv.getPort());

        await(() -> !LelinkSourceSDK.getInstance().getConnectInfos().isEmpty());
        LelinkServiceInfo connected = LelinkSourceSDK.getInstance().getConnectInfos().get(0);
        assertEquals("Living Room", connected.getName());
        assertEquals(tv.getHost(), connected.getIp());
        assertEquals(tv.getPort(), connected.getPort());
        assertTrue(page.isFinishing());
        assertTrue("the wait page stayed while the phone connected", wait.isFinishing());

        // The connected page (started here too, once the app took the connection after the TV's pass-through
        // wait) names the TV; "disconnect" ends the connection and closes it
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null);
        ConnectedActivity done = Robolectric.buildActivity(ConnectedActivity.class).setup().get();
        assertEquals("Living Room", ((TextView) done.findViewById(R.id.tv_name)).getText().toString());
        done.findViewById(R.id.dis_connect_btn).performClick();
        await(done::isFinishing);
        assertTrue(LelinkSourceSDK.getInstance().getConnectInfos().isEmpty());
    }

    /**
     * On the connect page the user switches to "enter code", which shows the keypad, and types the
     * cast code the TV shows. The pin service answers only an SDK whose authorization (the casting SDK's licence)
     * succeeded; the stand-in refuses it, so the page tells the user the code is not valid.
     */
    @Test
    public void aCastCodeIsRefusedWithoutTheSdkLicence() throws Exception {
        CastDevicesChooseActivity page = openConnectPage();

        page.findViewById(R.id.input_connect_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the tab sits in its RadioGroup, so the page hears it and shows the keypad in place of the scan
        assertTrue(page.findViewById(R.id.num_4_key).isShown());
        for (int key : new int[]{R.id.num_4_key, R.id.num_8_key, R.id.num_2_key, R.id.num_9_key, R.id.num_1_key,
                R.id.num_5_key}) {
            page.findViewById(key).performClick();
        }
        assertEquals("482915", ((TextView) page.findViewById(R.id.num_edit)).getText().toString().replace(" ", ""));
        page.findViewById(R.id.num_cast_key).performClick();

        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_connect_title_tv) != null);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("投屏码无效", ((TextView) error.findViewById(R.id.dialog_connect_title_tv)).getText().toString());
        assertEquals("请输入正确的投屏码", ((TextView) error.findViewById(R.id.dialog_connect_content_tv)).getText().toString());
        assertTrue(LelinkSourceSDK.getInstance().getConnectInfos().isEmpty());
    }

    /** The no-device tips (nothing built opens them: started here) page through the three tips; back closes them. */
    @Test
    public void theNoDeviceTipsPageThroughThreeTips() {
        ActNodeviceTips tips = Robolectric.buildActivity(ActNodeviceTips.class).setup().get();
        assertEquals(tips.getString(R.string.networksetting), ((TextView) tips.findViewById(R.id.titleTV)).getText().toString());
        ViewPager pager = tips.findViewById(R.id.main_vp);
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> third = new ArrayList<>();
        pager.findViewsWithText(third, tips.getString(R.string.nodevice_tip3), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, third.size());
        tips.findViewById(R.id.backLL).performClick();
        assertTrue(tips.isFinishing());
    }

    private CastDevicesChooseActivity openConnectPage() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        tv = TvReceiver.start("Living Room");
        return connectPage();
    }

    /** The home with the app started (against the stand-ins the caller started); its "scan to connect" shortcut opens the connect page. */
    static CastDevicesChooseActivity connectPage() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // the agreement was accepted (the splash then runs AppConfig.init) and the user is logged in
        AppConfig.init();
        LegacyAuth.INSTANCE.markLoggedIn();

        Activity home = Robolectric.buildActivity(ChatUiActivity.class,
                new Intent(app, ChatUiActivity.class).putExtra("action", 1)).setup().get();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(CastDevicesChooseActivity.class.getName(), open.getComponent().getClassName());
        CastDevicesChooseActivity page = Robolectric.buildActivity(CastDevicesChooseActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The album button, the permission granted, a photo of the code picked. */
    static void pickPhotoOf(CastDevicesChooseActivity page, String code) throws Exception {
        page.findViewById(R.id.device_choose_photo).performClick();
        ShadowActivity shadow = shadowOf(page);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photoOf(code)));
    }

    /** A white photo with the code drawn in its middle. */
    private static Uri photoOf(String text) throws Exception {
        Bitmap photo = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(QRCodeEncoder.syncEncodeQRCode(text, 400), 100, 100, null);
        File file = File.createTempFile("album", ".png", ApplicationProvider.getApplicationContext().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}

package com.hpplay.dongle.activities;

import static com.hpplay.happycast.PageSteps.scanned;
import static com.hpplay.happycast.PageSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.hpplay.arouter.ARouterConstant;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.dongle.R;
import com.hpplay.dongle.controller.FloatRemoteService;
import com.hpplay.dongle.controller.LockScreenRemoteService;
import com.hpplay.dongle.controller.NotificationRemoteService;
import com.hpplay.happycast.activitys.VideoPlayControllerActivity;
import com.hpplay.tvreceiver.TvReceiver;
import com.hpplay.view.floatingview.FloatingView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The connected dongle's manager, opened from its remote's settings: it reads the dongle's settings over its remote
 * link (the receiver stand-in as the dongle) and sends what the user sets.
 * Its own sandbox: ActivityLifecycle binds only the first Application of a sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.hpplay.dongle.activities")
public class DongleManagerActivityTest {
    private TvReceiver dongle;
    private ActivityController<DongleManagerActivity> manager;

    @After
    public void tearDown() throws Exception {
        if (manager != null) {
            manager.pause().stop().destroy();
        }
        SDKManager.getInstance().setOnConnectServiceInfo(null);
        if (dongle != null) dongle.close();
    }

    /** The name typed (a special character refused) and the resolution picked reach the dongle. */
    @Test
    public void renamesTheDongleAndSetsItsResolution() throws Exception {
        dongle = TvReceiver.start("Living Room Dongle");
        DongleManagerActivity page = openManager();

        // a new name typed on the name page
        page.findViewById(R.id.dongle_manager_device_name_rl).performClick();
        ShadowActivity shadow = shadowOf(page);
        Intent nameIntent = shadow.getNextStartedActivityForResult().intent;
        DongleNameActivity name = Robolectric.buildActivity(DongleNameActivity.class, nameIntent).setup().get();
        EditText field = name.findViewById(R.id.nickName_et);
        field.setText("#"); // a special character is refused with the page's message
        assertEquals("名称不支持特殊字符", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.hpplay.common.R.id.hint_text_Tv)).getText().toString());
        field.setText("Bedroom");
        name.findViewById(R.id.name_load_ok_tv).performClick();
        shadow.receiveResult(nameIntent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertNotNull(dongle.await("CONTROL", "/27", 5000));
        assertEquals("Bedroom", dongle.getDongleName());
        assertEquals("Bedroom", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());

        // 720p_60hz picked from the dongle's resolutions (the row opens once the dongle has sent them)
        shadow.clearNextStartedActivities();
        await(() -> {
            page.findViewById(R.id.dongle_manager_resolution_rl).performClick();
            return shadow.peekNextStartedActivityForResult() != null;
        });
        Intent resolutionIntent = shadow.getNextStartedActivityForResult().intent;
        assertEquals(DongleResolutionActivity.class.getName(), resolutionIntent.getComponent().getClassName());
        Activity resolutionPage = Robolectric.buildActivity(DongleResolutionActivity.class, resolutionIntent).setup().get();
        ListView list = resolutionPage.findViewById(R.id.dongle_resolution_list_view);
        list.performItemClick(new View(resolutionPage), 4, 4);
        shadow.receiveResult(resolutionIntent, shadowOf(resolutionPage).getResultCode(), shadowOf(resolutionPage).getResultIntent());
        assertNotNull(dongle.await("CONTROL", "/29", 5000));
        assertEquals(4, dongle.getResolution());
    }

    /** The app's cast link to the dongle drops while its name page is open; the typed name still reaches it. */
    @Test
    public void renamesTheDongleAfterItsCastLinkDropped() throws Exception {
        dongle = TvReceiver.start("Living Room Dongle");
        DongleManagerActivity page = openManager();
        page.findViewById(R.id.dongle_manager_device_name_rl).performClick();
        ShadowActivity shadow = shadowOf(page);
        Intent nameIntent = shadow.getNextStartedActivityForResult().intent;
        DongleNameActivity name = Robolectric.buildActivity(DongleNameActivity.class, nameIntent).setup().get();
        ((EditText) name.findViewById(R.id.nickName_et)).setText("Bedroom");
        name.findViewById(R.id.name_load_ok_tv).performClick();
        SDKManager.getInstance().disConnectAllDevices();
        shadow.receiveResult(nameIntent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertNotNull(dongle.await("CONTROL", "/27", 5000));
        assertEquals("Bedroom", dongle.getDongleName());
        assertEquals("Bedroom", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
    }

    /** The name page shows the dongle's name (here at its 20-character limit); typed over, it takes the new one. */
    @Test
    public void theNamePageShowsTheNameAndTakesOneTypedOverIt() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DongleNameActivity.class)
                .putExtra("name", "LivingRoomDongle2024");
        DongleNameActivity name = Robolectric.buildActivity(DongleNameActivity.class, intent).setup().get();
        EditText field = name.findViewById(R.id.nickName_et);
        assertEquals("LivingRoomDongle2024", field.getText().toString());
        field.getText().replace(0, field.length(), "B"); // all of it selected, a key typed
        assertEquals("B", field.getText().toString());
    }

    /**
     * A dongle whose upgrade check finds newer firmware: the manager offers it; confirmed, the dongle is told
     * to upgrade. The about pages show the firmware and device info that the dongle reported.
     */
    @Test
    public void showsTheDongleInfoAndUpgradesItsFirmware() throws Exception {
        dongle = TvReceiver.start("Living Room Dongle");
        dongle.offerFirmware("1.1.0", "Faster casting");
        DongleManagerActivity page = openManager();
        Application app = ApplicationProvider.getApplicationContext();
        await(() -> shadowOf(app).getLatestPopupWindow() != null);
        View offer = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("检查更新 : 1.1.0", ((TextView) offer.findViewById(R.id.update_title_tv)).getText().toString());
        assertEquals("Faster casting", ((TextView) offer.findViewById(R.id.loading_msg_tv)).getText().toString());

        page.findViewById(R.id.dongle_manager_about_rl).performClick();
        AboutDongleActivity about = Robolectric.buildActivity(AboutDongleActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        about.findViewById(R.id.dongle_device_info_rl).performClick();
        Activity info = Robolectric.buildActivity(DongleDeviceInfoActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        assertEquals("SN" + dongle.getPort(), ((TextView) info.findViewById(R.id.dongle_sn_tv)).getText().toString());
        assertEquals(dongle.getHost(), ((TextView) info.findViewById(R.id.dongle_ip_tv)).getText().toString());

        offer.findViewById(R.id.ok_tv).performClick();
        assertNotNull(dongle.await("CONTROL", "/35", 5000));
        assertEquals("1.1.0", dongle.getFirmware());
    }

    /**
     * On the manager's easy-controller page the user turns on the notification remote: its volume-up button
     * reaches the dongle one step of 10 up; then the lock-screen remote: the screen coming on opens the remote locked.
     */
    @Test
    public void notificationAndLockScreenRemotesControlTheDongle() throws Exception {
        dongle = TvReceiver.start("Living Room Dongle");
        DongleManagerActivity page = openManager();
        Application app = ApplicationProvider.getApplicationContext();
        page.findViewById(R.id.dongle_manager_easy_controller_rl).performClick();
        EasyControllerActivity easy = Robolectric.buildActivity(EasyControllerActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        List<Fragment> tabs = easy.getSupportFragmentManager().getFragments();
        shadowOf(app).clearStartedServices();
        ((CompoundButton) tabs.get(0).requireView().findViewById(R.id.controller_switch)).setChecked(true);
        NotificationRemoteService remote = Robolectric.buildService(NotificationRemoteService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        assertNotNull(dongle.await("CONTROL", "/14", 5000));
        Notification shown = shadowOf(remote).getLastForegroundNotification();
        shown.bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.iv_add_volume).performClick();
        remote.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        assertEquals(10, dongle.await("CONTROL", "/13", 5000).body[0]);

        ((CompoundButton) tabs.get(1).requireView().findViewById(R.id.controller_switch)).setChecked(true);
        Robolectric.buildService(LockScreenRemoteService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertNotNull(dongle.await("CONTROL", "/20", 5000));
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        Intent locked = shadowOf(app).getNextStartedActivity();
        assertEquals(TeleControllerActivity.class.getName(), locked.getComponent().getClassName());
        assertTrue(locked.getBooleanExtra("isLock", false));
    }

    /**
     * The float remote (FloatRemoteService, which nothing in the tree starts, so started directly): it puts
     * the app's float button up, and a tap on the button opens the play controller by its route.
     */
    @Test
    public void floatRemoteButtonOpensThePlayController() {
        Application app = ApplicationProvider.getApplicationContext();
        ServiceController<FloatRemoteService> service = Robolectric.buildService(FloatRemoteService.class).create().startCommand(0, 1);
        View button = FloatingView.get().getView();
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        started(app, VideoPlayControllerActivity.class);
        service.destroy();
        FloatingView.get().remove();
    }

    /**
     * The dongle's own settings page, opened by its route (which nothing in the tree navigates to): the
     * restart confirmed, the dongle is told to reboot.
     */
    @Test
    public void settingsPageRestartsTheDongle() throws Exception {
        dongle = TvReceiver.start("Living Room Dongle");
        openManager();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).clearNextStartedActivities();
        ARouterUtils.navigation(ARouterConstant.DONGLE_SETING);
        DongleSettingActivity settings = Robolectric.buildActivity(DongleSettingActivity.class,
                started(app, DongleSettingActivity.class)).setup().get();
        TextView nameTv = settings.findViewById(R.id.dongle_devecename_tv);
        await(() -> nameTv.getText().toString().equals("Living Room Dongle"));
        settings.findViewById(R.id.dongle_reboot_rl).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_window_ok).performClick();
        assertNotNull(dongle.await("CONTROL", "/36", 5000));
    }

    /**
     * Bluetooth pairing is hardware, so up to the host call: the manager's "configure Wi-Fi" opens the
     * connect page, which starts the Bluetooth LE search for the dongle.
     */
    @Test
    public void configuringTheWifiStartsTheBluetoothSearch() throws Exception {
        dongle = TvReceiver.start("Living Room Dongle");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        DongleManagerActivity page = openManager();
        page.findViewById(R.id.dongle_manager_config_wifi_rl).performClick();
        Intent open = started(page, DongleConnectActivity.class);
        ActivityController<DongleConnectActivity> connect = Robolectric.buildActivity(DongleConnectActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        connect.pause().stop().destroy();
    }

    /**
     * The dongle (the receiver stand-in) connected by scanning its code; the remote's settings button opens the
     * manager by its route; Wi-Fi up (what its network receiver calls), it links to the dongle and shows its name.
     */
    private DongleManagerActivity openManager() throws Exception {
        scanned(dongle);
        Application app = ApplicationProvider.getApplicationContext();

        TeleControllerActivity remote = Robolectric.buildActivity(TeleControllerActivity.class).setup().get();
        remote.findViewById(R.id.teleController_setting_tv).performClick();
        manager = Robolectric.buildActivity(DongleManagerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        DongleManagerActivity page = manager.get();
        page.onWifi(true);
        TextView nameTv = page.findViewById(R.id.dongle_manager_device_name_tv);
        await(() -> nameTv.getText().toString().equals("Living Room Dongle"));
        // the manager connects to the dongle again on opening: until that is through the app has no connected dongle
        await(() -> SDKManager.getInstance().getOnConnectServiceInfo() != null);
        return page;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}

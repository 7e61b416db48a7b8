package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.common.control.SendControl;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.db.bean.DongleDevice;
import com.hpplay.db.sqlite.DBUtil;
import com.hpplay.happycast.R;
import com.hpplay.happycast.common.manager.SDKManager;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.tvreceiver.TvReceiver;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The older dongle pages (happycast): "my dongles" lists the stored dongle that is on the network, its hub opens the
 * remote, and the remote's keys reach the dongle (the receiver stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class MineDongleRemoteTest {
    private TvReceiver dongle;
    private LelinkServiceInfo info;
    private ActivityController<TeleControllerActivity> remote;

    @Before
    public void setUp() throws Exception {
        dongle = TvReceiver.start("Living Room Dongle");
        info = new LelinkServiceInfo("dongle-1", "Living Room Dongle");
        info.setIp(dongle.getHost());
        Map<String, String> extras = new HashMap<>();
        extras.put("androidremote", String.valueOf(dongle.getPort()));
        extras.put("remote", String.valueOf(dongle.getPort()));
        extras.put("packagename", "lb_dongle_linux");
        info.setExtras(extras);
    }

    @After
    public void tearDown() throws Exception {
        if (remote != null) remote.pause().stop().destroy();
        SendControl.getInstance().stop();
        SDKManager.getInstance().setOnConnectServiceInfo(null);
        DeviceCacheManager.getInstance().getLocalWifiDeviceList().clear();
        dongle.close();
    }

    /**
     * Jobs H1, H8 and C11: the stored dongle found on the network is listed; its hub's remote sends volume up to it and
     * opens secret listening.
     */
    @Test
    public void listsTheDongleAndItsRemoteReachesIt() throws Exception {
        DBUtil.getInstance().addDongleDevice("dongle-1", "Living Room Dongle", "");
        DeviceCacheManager.getInstance().getLocalWifiDeviceList().add(info);
        MineDongleActivity mine = Robolectric.buildActivity(MineDongleActivity.class).setup().get();
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.mine_dongle_device_list_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Living Room Dongle", ((TextView) row.findViewById(R.id.dongle_mine_name_tv)).getText().toString());

        row.performClick();
        Intent hubIntent = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(DongleManagerActivity.class.getName(), hubIntent.getComponent().getClassName());
        assertEquals(dongle.getPort(), hubIntent.getIntExtra("port", 0));
        DongleManagerActivity hub = Robolectric.buildActivity(DongleManagerActivity.class, hubIntent).setup().get();
        assertEquals("Living Room Dongle", ((TextView) hub.findViewById(R.id.dongle_manager_device_name_tv)).getText().toString());

        hub.findViewById(R.id.dongle_manager_controller_tv).performClick();
        remote = Robolectric.buildActivity(TeleControllerActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        TeleControllerActivity page = remote.get();
        // Wi-Fi comes up: the pages' network receivers link them to the dongle, as the system delivers it
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi);
        for (ShadowApplication.Wrapper w : shadowOf(page.getApplication()).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(change.getAction())) w.getBroadcastReceiver().onReceive(page, change);
        }
        long now = SystemClock.uptimeMillis();
        page.findViewById(R.id.tele_yljia_iv).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dongle.await("CONTROL", "/13", 5000));

        // the remote's sound entry (hidden in the layout it shares with the dongle copy)
        page.findViewById(R.id.teleController_mt_tv).performClick();
        SecretListeningActivity listening = Robolectric.buildActivity(SecretListeningActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(page.getString(R.string.dongle_mt), ((TextView) listening.findViewById(R.id.title_tv)).getText().toString());
        listening.findViewById(R.id.back_ib).performClick();
        assertTrue(listening.isFinishing());
    }

    /** A stored dongle that is not on the network does not open; deleting the last one empties the store and the list. */
    @Test
    public void offlineDongleStaysClosedAndDeletingTheLastEmptiesTheList() {
        for (DongleDevice d : DBUtil.getInstance().selectAllDongle()) DBUtil.getInstance().deleteDongleDevice(d.uid);
        DBUtil.getInstance().addDongleDevice("dongle-2", "Study Dongle", "");
        MineDongleActivity mine = Robolectric.buildActivity(MineDongleActivity.class).setup().get();
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.mine_dongle_device_list_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        row.performClick();
        assertNull(shadowOf(mine).getNextStartedActivity());

        row.findViewById(R.id.dongle_mine_delete_tv).performClick();
        shadowOf((Application) mine.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.confirm_window_ok).performClick();
        assertTrue(DBUtil.getInstance().selectAllDongle().isEmpty());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.empty_tv).getVisibility());
    }
}

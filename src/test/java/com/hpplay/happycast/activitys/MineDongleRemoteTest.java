package com.hpplay.happycast.activitys;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hpplay.db.bean.DongleDevice;
import com.hpplay.db.sqlite.DBUtil;
import com.hpplay.happycast.R;
import com.hpplay.happycast.channel.SppChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The older "my dongles" page (happycast) lists the stored dongles. A dongle is on the network (and opens its hub,
 * remote and secret listening) only once the SDK's browse has found it (scanning its code connects it but does not
 * list it), and that browse is behind the licence, which the stand-in refuses: the stored dongle stays offline.
 */
@RunWith(RobolectricTestRunner.class)
public class MineDongleRemoteTest {

    /** Up to the browse: the stored dongle is listed but does not open; deleting the last empties the list. */
    @Test
    public void offlineDongleStaysClosedAndDeletingTheLastEmptiesTheList() {
        for (DongleDevice d : DBUtil.getInstance().selectAllDongle()) DBUtil.getInstance().deleteDongleDevice(d.uid);
        DBUtil.getInstance().addDongleDevice("dongle-2", "Study Dongle", "");
        MineDongleActivity mine = Robolectric.buildActivity(MineDongleActivity.class).setup().get();
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.mine_dongle_device_list_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Study Dongle", ((TextView) row.findViewById(R.id.dongle_mine_name_tv)).getText().toString());
        row.performClick();
        assertNull(shadowOf(mine).getNextStartedActivity());

        row.findViewById(R.id.dongle_mine_delete_tv).performClick();
        shadowOf((Application) mine.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.confirm_window_ok).performClick();
        assertTrue(DBUtil.getInstance().selectAllDongle().isEmpty());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.empty_tv).getVisibility());
    }

    /**
     * The older pairing page (DongleCustomBtActivity, which nothing in the tree opens, so started directly;
     * Bluetooth is hardware, so up to the host call): opened with the found dongle, it links to it over Bluetooth SPP.
     */
    @Test
    public void customPairingPageLinksToTheDongleOverBluetooth() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        com.hpplay.dongle.helper.DongleDevice dongle = new com.hpplay.dongle.helper.DongleDevice();
        dongle.setBluetoothDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        Intent intent = new Intent(app, DongleCustomBtActivity.class).putExtra("btDevice", dongle)
                .putExtra("wifiname", "Home").putExtra("wifipwd", "secret");
        ActivityController<DongleCustomBtActivity> page = Robolectric.buildActivity(DongleCustomBtActivity.class, intent).setup();
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.dongle_connectting_rl).getVisibility());
        await(() -> page.get().getChannel().getState() == SppChannel.STATE_CONNECTED);
        page.pause().stop().destroy();
    }
}

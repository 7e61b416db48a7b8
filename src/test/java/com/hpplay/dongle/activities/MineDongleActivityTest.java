package com.hpplay.dongle.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.af.a;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.Utils;
import com.hpplay.dongle.R;
import com.hpplay.happycast.activitys.UserCenterActivity;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Job H4, "My dongles", opened by the user centre's "add device" (the built page that opens it): the dongles recorded
 * in the local database; one that is online opens its manager, and one is deleted after a confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineDongleActivityTest {

    @Test
    public void opensAnOnlineDongleAndDeletesOne() {
        Utils.setApplicationContext(ApplicationProvider.getApplicationContext());
        a.J().g("dongle-1", "客厅盒子", "1700000000000");
        // the same dongle found on the network, its remote port announced
        LelinkServiceInfo online = new LelinkServiceInfo("dongle-1", "客厅盒子");
        online.setIp("192.168.1.20");
        online.setExtras(Collections.singletonMap("androidremote", "52266"));
        SDKManager.getInstance().setLelinkServiceInfos(new ArrayList<>(Collections.singletonList(online)));
        Activity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        centre.findViewById(com.hpplay.happycast.R.id.mv_add_device).performClick();
        Intent mineIntent = shadowOf(centre).getNextStartedActivity();
        assertEquals(MineDongleActivity.class.getName(), mineIntent.getComponent().getClassName());
        try (ActivityController<MineDongleActivity> c = Robolectric.buildActivity(MineDongleActivity.class, mineIntent).setup()) {
            RecyclerView list = c.get().$(R.id.mine_dongle_device_list_view);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            assertEquals(1, list.getAdapter().getItemCount());
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("客厅盒子", ((TextView) row.findViewById(R.id.dongle_mine_name_tv)).getText().toString());

            row.performClick();
            Intent open = shadowOf(c.get()).getNextStartedActivityForResult().intent;
            assertEquals(DongleManagerActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("192.168.1.20", open.getStringExtra("ip"));
            assertEquals(52266, open.getIntExtra("port", 0));
            assertSame(online, SDKManager.getInstance().getOnConnectServiceInfo());

            row.findViewById(R.id.dongle_mine_delete_tv).performClick();
            PopupWindow confirm = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
            confirm.getContentView().findViewById(R.id.confirm_window_ok).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(a.J().K().isEmpty());
            assertEquals(View.VISIBLE, c.get().$(R.id.empty_tv).getVisibility());
        }
    }
}

/*
 * Lists dongle devices stored in the database in a swipeable list, marks those currently seen on
 * the local Wi-Fi as connected, and lets the user open, delete or add them. initData builds the
 * adapter on the stored list and wires item clicks and deletion; onResume calls checkOnlineDevice,
 * which reloads the list and matches each entry against the cached Wi-Fi device list. Clicking a
 * connected entry records its position, hands its service info to SDKManager, starts the remote
 * services and opens DongleManagerActivity with request code 200, whose RESULT_OK reply renames
 * that entry. The add button requires fine location permission before opening the instruction
 * screen.
 */
package com.hpplay.happycast.activitys;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.SourceDataReport;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.dongle.adapters.MineDongleAdapter;
import com.hpplay.happycast.common.base.BaseActivity;
import com.hpplay.happycast.common.manager.SDKManager;
import com.bytedance.sdk.commonsdk.biz.proguard.castdevice.CastDevice;
import com.hpplay.happycast.dongle.controller.RemoteServiceController;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.db.sqlite.DBUtil;
import com.hpplay.happycast.view.popWindows.ConfirmPopupWindow;
import com.hpplay.happycast.view.popWindows.SelectedNetTypePopupWindow;
import com.hpplay.view.widget.SlideRecyclerView;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.utils.ItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MineDongleActivity extends BaseActivity {
    private ImageButton mBackButton;
    private ImageButton mAddDongleButton;
    private TextView mTitleTv;


    private SlideRecyclerView slideRecyclerView;
    /**
     * Shared by the adapter and all handlers; it is replaced by a fresh database list on each
     * resume.
     */
    private List<CastDevice> localData = new ArrayList<>();
    private MineDongleAdapter mineDongleAdapter;

    /**
     * Index of the entry opened for management, used by onActivityResult to rename the right
     * entry.
     */
    private int currentPosition;

    @Override
    protected void initView() {
        mBackButton = (ImageButton) $(R.id.back_ib);
        mAddDongleButton = (ImageButton) $(R.id.right_ib);
        mAddDongleButton.setVisibility(View.VISIBLE);
        mAddDongleButton.setImageResource(R.drawable.add_black);
        mTitleTv = (TextView) $(R.id.title_tv);
        slideRecyclerView = (SlideRecyclerView) $(R.id.mine_dongle_device_list_view);
    }

    @Override
    protected void setListener() {
        mBackButton.setOnClickListener(this);
        mAddDongleButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTitleTv.setText(getResources().getString(R.string.mine_dongle_device));
        localData = com.bytedance.sdk.commonsdk.biz.proguard.database.DBUtil.getInstance().getDongleDeviceInfos();
        mineDongleAdapter = new MineDongleAdapter(this, localData);
        slideRecyclerView.setAdapter(mineDongleAdapter);

        ItemDecoration dividerDecoration = ItemDecoration.newBuilder().spanCount(1).horizontalDivider(new ColorDrawable(getResources().getColor(R.color.gray_DCDEE3)), 1, false).build();
        slideRecyclerView.addItemDecoration(dividerDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MineDongleActivity.this, LinearLayoutManager.VERTICAL, false);
        slideRecyclerView.setLayoutManager(linearLayoutManager);
        mineDongleAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                // Entries not marked connected by checkOnlineDevice ignore clicks.
                if (localData.get(position).connected) {
                    currentPosition = position;
                    // The entry's ip, remote port and name go to the manager screen as the "ip",
                    // "port" and "name" extras.
                    String ip = localData.get(position).serviceInfo.getIp();
                    int port = localData.get(position).serviceInfo.getAndroidRemotePort();
                    String name = localData.get(position).serviceInfo.getName();
                    Bundle bundle = new Bundle();
                    bundle.putString("ip", ip);
                    bundle.putString("name", name);
                    bundle.putInt("port", port);
                    SDKManager.getInstance().setOnConnectServiceInfo(localData.get(position).serviceInfo);
                    RemoteServiceController.getInstance().startNotificationRemoteService(Utils.getContext());
                    RemoteServiceController.getInstance().startLockScreenRemoteService(Utils.getContext());
                    ActivityUtils.startActivityForResult(MineDongleActivity.this, DongleManagerActivity.class, bundle, 200);
                }
            }
        });

        mineDongleAdapter.setDeleteListener(new MineDongleAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final int position) {
                // Deletion happens only after the confirm popup's OK; the database row is removed
                // by uid, then the list item at the captured position.
                new ConfirmPopupWindow(MineDongleActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.confirm_delete), new ConfirmPopupWindow.ButtonOnclickListener() {
                    @Override
                    public void onOk() {
                        SourceDataReport.getInstance().disPlayEventReport("120");
                        DBUtil.getInstance().deleteDongleDevice(localData.get(position).uid);
                        localData.remove(position);
                        // When the last entry is deleted the list is hidden and the empty text
                        // shown instead of refreshing the adapter.
                        if (localData.isEmpty()) {
                            $(R.id.empty_tv).setVisibility(View.VISIBLE);
                            slideRecyclerView.setVisibility(View.GONE);
                        } else {
                            mineDongleAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).showAtLocation(MineDongleActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 matches the request code used when opening the manager screen; the returned "name"
        // extra replaces the name of the entry at currentPosition.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            localData.get(currentPosition).name = data.getStringExtra("name");
            mineDongleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkOnlineDevice();
    }

    private void checkOnlineDevice() {
        // Reloaded on every resume so that changes made on other screens appear.
        localData = com.bytedance.sdk.commonsdk.biz.proguard.database.DBUtil.getInstance().getDongleDeviceInfos();
        if (localData.isEmpty()) {
            $(R.id.empty_tv).setVisibility(View.VISIBLE);
            slideRecyclerView.setVisibility(View.GONE);
            return;
        } else {
            slideRecyclerView.setVisibility(View.VISIBLE);
            $(R.id.empty_tv).setVisibility(View.GONE);
        }

        for (CastDevice device : localData) {
            // For each stored device the cached Wi-Fi list is scanned; the first entry with a
            // non-null uid, the same uid and the same name wins, e.g. stored uid "A" named "Room"
            // matches only an entry with uid "A" and name "Room", so the same uid under another
            // name stays unconnected.
            List<LelinkServiceInfo> localDeviceList = DeviceCacheManager.getInstance().getLocalWifiDeviceList();
            for (LelinkServiceInfo info : localDeviceList) {
                if (info.getUid() != null && device.uid.equals(info.getUid()) && device.name.equals(info.getName())) {
                    device.serviceInfo = info;
                    device.connected = true;
                    break;
                }
            }
        }
        // The adapter needs setData because localData is now a different list object from the one
        // passed to its constructor.
        mineDongleAdapter.setData(localData);
        mineDongleAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_dongle;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.right_ib:
                // Without fine location permission the screen only shows a toast with the search
                // hint.
                checkPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionBaseActivity.OnPermissionResultListener() {
                    @Override
                    public void onAllow() {
                        Bundle bundle = new Bundle();
                        ActivityUtils.startActivity(MineDongleActivity.this, DongleInstructionActivity.class, false);
                    }

                    @Override
                    public void onReject() {
                        ToastUtils.toastMessage(MineDongleActivity.this, getResources().getString(com.hpplay.happycast.R.string.search_ble_tip), 4);
                    }
                });
                break;
            case R.id.back_ib:
                finish();
                break;
        }
    }


    /**
     * The popup reports the chosen network type, which is passed as "netType" together with the
     * optional device as "btDevice" to the given activity.
     */
    private void showSelectedNetTypePopupWindow(final Class ActivityClass, final com.hpplay.dongle.helper.DongleDevice device) {
        new SelectedNetTypePopupWindow(this, new SelectedNetTypePopupWindow.SelectedCallBack() {
            @Override
            public void callBack(int netType) {
                Bundle bundle = new Bundle();
                bundle.putInt("netType", netType);
                if (device != null) {
                    bundle.putParcelable("btDevice", device);
                }
                ActivityUtils.startActivity(MineDongleActivity.this, ActivityClass, bundle, false);
            }
        }).showAtLocation(MineDongleActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared list is cleared and released when the screen is destroyed.
        if (localData != null) {
            localData.clear();
            localData = null;
        }
    }

}

/*
 * Shows the dongle devices saved in the local database as a swipeable list, marks the ones
 * currently found online, and lets the user open, rename or delete them. initView binds the views,
 * initData builds the adapter and its listeners, and onResume reloads the list from the database
 * and matches it against the SDK's online service infos. A tap on a connected row hands its
 * service info to SDKManager and opens DongleManagerActivity for a result, which renames the row.
 * A swipe delete asks for confirmation, then removes the row from both the database and the list.
 */
package com.hpplay.dongle.activities;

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

import com.bytedance.sdk.commonsdk.biz.proguard.castdevice.CastDevice;
import com.bytedance.sdk.commonsdk.biz.proguard.database.DBUtil;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.dongle.R;
import com.hpplay.dongle.adapters.MineDongleAdapter;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.popupwindow.ConfirmPopupWindow;
import com.hpplay.view.utils.ItemDecoration;
import com.hpplay.view.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的盒子设备”界面，该界面展示连接过的盒子设备列表，提供打开、删除操作
 */
public class MineDongleActivity extends BaseActivity {
    private static final String TAG = "MineDongleActivity";
    private SlideRecyclerView deviceListView;
    private List<CastDevice> deviceList = new ArrayList<>();
    private ImageButton backButton, rightButton;
    private MineDongleAdapter adapter;
    private TextView titleView;
    /**
     * Row index remembered when DongleManagerActivity is opened, so onActivityResult knows which
     * entry to rename.
     */
    private int clickedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_dongle;
    }

    /**
     * Uses titleView and deviceListView, so initView must already have assigned them.
     */
    @Override
    protected void initData() {
        titleView.setText(getResources().getString(R.string.mine_dongle_device));
        deviceList = DBUtil.getInstance().getDongleDeviceInfos();
        // The cast needs DBUtil to return an ArrayList, otherwise it throws ClassCastException;
        // the adapter starts with this list and receives the reloaded one in refreshDeviceList.
        adapter = new MineDongleAdapter(this, (ArrayList<CastDevice>) deviceList);
        deviceListView.setAdapter(adapter);
        ItemDecoration decoration = ItemDecoration.newBuilder().spanCount(1).horizontalDivider(new ColorDrawable(getResources().getColor(R.color.gray_DCDEE3)), 1, false).build();
        deviceListView.addItemDecoration(decoration);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        deviceListView.setLayoutManager(manager);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                // Only rows flagged connected react to a tap. refreshDeviceList sets serviceInfo
                // together with that flag, which is why serviceInfo is read only after this check.
                if (deviceList.get(position).connected) {
                    clickedPosition = position;
                    String ip = deviceList.get(position).serviceInfo.getIp();
                    int port = deviceList.get(position).serviceInfo.getAndroidRemotePort();
                    String name = deviceList.get(position).serviceInfo.getName();
                    Bundle bundle = new Bundle();
                    bundle.putString("ip", ip);
                    bundle.putString("name", name);
                    bundle.putInt("port", port);
                    // The selected service and its uid are stored in SDKManager before the screen
                    // starts; the bundle carries ip, name and the Android remote port.
                    SDKManager.getInstance().setOnConnectServiceInfo(deviceList.get(position).serviceInfo);
                    SDKManager.getInstance().setConnectedUid(deviceList.get(position).serviceInfo.getUid());
                    // Request code 200 must match the check in onActivityResult.
                    ActivityUtils.startActivityForResult(MineDongleActivity.this, DongleManagerActivity.class, bundle, 200);
                }
            }
        });
        adapter.setDeleteListener(new MineDongleAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(MineDongleActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.confirm_delete), new ConfirmPopupWindow.ButtonOnclickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onOk() {
                        // The database row is deleted by uid first, then the in-memory row at the
                        // same position, so both stay aligned; position is the one captured when
                        // delete was requested.
                        DBUtil.getInstance().deleteDongleDeviceInfo(deviceList.get(position).uid);
                        deviceList.remove(position);
                        // Removing the last row switches to the empty-state text; otherwise the
                        // open swipe menu is closed and the whole list is redrawn.
                        if (deviceList.isEmpty()) {
                            $(R.id.empty_tv).setVisibility(View.VISIBLE);
                            deviceListView.setVisibility(View.GONE);
                        } else {
                            deviceListView.closeMenu();
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                confirmPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
    }


    @Override
    protected void initView() {
        backButton = (ImageButton) $(R.id.back_ib);
        rightButton = (ImageButton) $(R.id.right_ib);
        titleView = (TextView) $(R.id.title_tv);
        deviceListView = (SlideRecyclerView) $(R.id.mine_dongle_device_list_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 200 renames the row at clickedPosition from the
        // "name" extra, so data must be non-null then. Android delivers this before onResume,
        // which then reloads the list from the database.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            deviceList.get(clickedPosition).name = data.getStringExtra("name");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deviceList != null) {
            deviceList.clear();
            deviceList = null;
        }
    }

    @Override
    protected void onResume() {
        // Reloading on every resume picks up rows added or removed elsewhere and refreshes online
        // status.
        super.onResume();
        refreshDeviceList();
    }

    /**
     * 更新数据和上下线状态
     */
    private void refreshDeviceList() {
        // The field is replaced with a fresh list each time; the click and delete listeners read
        // the field, so they always see the latest list.
        deviceList = DBUtil.getInstance().getDongleDeviceInfos();
        // An empty list shows the empty-state text and returns before the adapter is touched.
        if (deviceList.isEmpty()) {
            $(R.id.empty_tv).setVisibility(View.VISIBLE);
            deviceListView.setVisibility(View.GONE);
            return;
        } else {
            deviceListView.setVisibility(View.VISIBLE);
            $(R.id.empty_tv).setVisibility(View.GONE);
        }
        // Each saved device is checked against the SDK's online list, which is fetched again for
        // every saved device.
        for (CastDevice device : deviceList) {
            LePlayLog.i(TAG, "local device uid:" + device.uid + " name=" + device.name);
            List<LelinkServiceInfo> onlineDevices = SDKManager.getInstance().getLelinkServiceInfos();
            for (LelinkServiceInfo onlineDevice : onlineDevices) {
                LePlayLog.i(TAG, " online device uid=" + onlineDevice.getUid() + "name=" + onlineDevice.getName());
                // A null online uid is skipped before equals; device.uid and device.name are
                // dereferenced and must be non-null.
                if (null != onlineDevice.getUid() && device.uid.equals(onlineDevice.getUid()) && device.name.equals(onlineDevice.getName())) {
                    // Both uid and name must match: a saved uid 1 named "A" does not match an
                    // online uid 1 named "B". The first match wins and the loop breaks; an
                    // unmatched device keeps the connected value the database gave it.
                    device.serviceInfo = onlineDevice;
                    device.connected = true;
                    break;
                }
            }
        }
        // setData swaps in the new list, since the field no longer refers to the one passed to the
        // constructor.
        adapter.setData(deviceList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Back closes the screen; the right button asks for fine location permission and opens
        // DongleInstructionActivity only if it is granted, otherwise it shows a hint toast.
        int id = v.getId();
        if (id == R.id.back_ib) {
            finish();
        } else if (id == R.id.right_ib) {
            checkPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionBaseActivity.OnPermissionResultListener() {
                @Override
                public void onAllow() {
                    ActivityUtils.startActivity(MineDongleActivity.this, DongleInstructionActivity.class, false);
                }

                @Override
                public void onReject() {
                    ToastUtils.toastMessage(MineDongleActivity.this, getResources().getString(R.string.search_ble_tip), 4);
                }
            });

        }
    }


}

/*
 * Lists the user's collected devices and removes them, either one at a time through the adapter's
 * delete callback or in batches through a manage mode with select-all. loadCollectDevices fetches
 * the list from DeviceDataSource, switches between the list and the empty view, and hands the data
 * to the adapter. Both removal paths build beans holding only uid and appId and go through
 * showRemoveConfirm. After the user confirms, deleteDevices sends the request and, on success,
 * restarts device search and reloads the list. adapter.editMode is the shared flag that gates
 * select-all and batch removal, and the isCheck flags on deviceList items carry the selection.
 */
package com.hpplay.happycast.activitys;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.beans.CollectDeviceBean;
import com.hpplay.beans.CollectTvInfoBean;
import com.hpplay.beans.TvInfoBean;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.DeviceManagerAdapter;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.DeviceDataSource;
import com.hpplay.view.popupwindow.ConfirmPopupWindow;
import com.hpplay.view.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagerActivity extends BaseActivity {
    private SlideRecyclerView deviceListView;
    /**
     * Starts empty and is replaced by the server list on every successful load; selection loops
     * read the isCheck flags from its items.
     */
    private List<TvInfoBean> deviceList = new ArrayList<>();

    private DeviceManagerAdapter adapter;
    private ImageButton backButton;
    private RelativeLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    private Button manageButton;
    private Button removeButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_manager;
    }

    @Override
    protected void initData() {
        adapter = new DeviceManagerAdapter(DeviceManagerActivity.this, deviceList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        deviceListView.setLayoutManager(layoutManager);
        deviceListView.setAdapter(adapter);
        adapter.setDeleteListener(new DeviceManagerAdapter.DeviceDeleteListener() {
            @Override
            public void onDelete(TvInfoBean data) {
                // A fresh bean with only uid and appId is built, so the delete request carries
                // just those two fields; the name is used only in the prompt text.
                List<TvInfoBean> data1 = new ArrayList<>();
                TvInfoBean tvInfoBean1 = new TvInfoBean();
                tvInfoBean1.uid = data.uid;
                tvInfoBean1.appId = data.appId;
                data1.add(tvInfoBean1);
                showRemoveConfirm("是否移除 " + data.receiverName + " ?", data1);
            }
        });
        loadCollectDevices();
    }

    @Override
    protected void initView() {
        manageButton = (Button) $(R.id.right_button);
        deviceListView = (SlideRecyclerView) $(R.id.device_list_view);
        selectAllLayout = (RelativeLayout) $(R.id.select_all_rl);
        backButton = (ImageButton) $(R.id.back_ib);
        selectAllCheckBox = (CheckBox) $(R.id.select_all_cb);
        removeButton = (Button) $(R.id.remove_btn);
    }

    @Override
    protected void setListener() {
        manageButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        // Toggling select-all marks or clears every item, but selectAllItems ignores it outside
        // edit mode.
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectAllItems(isChecked);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;

            case R.id.right_button:
                //切换设备管理模式
                toggleManageMode();
                break;

            case R.id.remove_btn:
                removeSelectedDevices();
                break;
        }
    }

    private void deleteDevices(final List<TvInfoBean> tvInfoBeans) {
        DeviceDataSource.getInstance().deleteCollectDevice(tvInfoBeans, new AbstractDataSource.HttpCallBack<CollectTvInfoBean>() {
            @Override
            public void onSuccess(CollectTvInfoBean collectTvInfoBean) {
                // On success, device search is restarted and the list is reloaded so removed
                // entries disappear; on failure only a toast is shown and the list is left as it
                // was.
                DeviceCacheManager.getInstance().startSearch();
                loadCollectDevices();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.toastMessage(DeviceManagerActivity.this, getString(R.string.server_exception), 4);
            }
        });
    }

    private void toggleManageMode() {
        // Entering edit mode shows the select-all row and relabels the button as cancel; leaving
        // hides the row and restores the manager label. notifyDataSetChanged redraws the rows for
        // the new mode.
        if (!adapter.editMode) {
            adapter.editMode = true;
            selectAllLayout.setVisibility(View.VISIBLE);
            manageButton.setText(getResources().getString(R.string.cancel));
        } else {
            adapter.editMode = false;
            selectAllLayout.setVisibility(View.GONE);
            manageButton.setText(getResources().getString(R.string.manager));
        }
        adapter.notifyDataSetChanged();
    }

    private void loadCollectDevices() {
        DeviceDataSource.getInstance().getCollectDevices(new AbstractDataSource.HttpCallBack<CollectDeviceBean>() {
            @Override
            public void onSuccess(CollectDeviceBean baseEntityList) {
                // A null response, a code other than 200, or an onFail call all leave the current
                // list and views unchanged.
                if (baseEntityList == null) return;
                if (baseEntityList.code == 200) {
                    //收藏设备列表
                    if (baseEntityList.data != null && baseEntityList.data.size() > 0) {
                        manageButton.setVisibility(View.VISIBLE);
                        deviceListView.setVisibility(View.VISIBLE);
                        $(R.id.empty_tv).setVisibility(View.GONE);
                    } else {
                        deviceListView.setVisibility(View.GONE);
                        manageButton.setVisibility(View.GONE);
                        selectAllLayout.setVisibility(View.GONE);
                        $(R.id.empty_tv).setVisibility(View.VISIBLE);
                    }
                    // deviceList is reassigned as well as the adapter data, so later select-all
                    // and batch-removal loops work on the freshly loaded items.
                    deviceList = baseEntityList.data;
                    adapter.setData(baseEntityList.data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    private void showRemoveConfirm(String message, final List<TvInfoBean> tvInfoBeans) {
        // Only onOk triggers deletion; cancelling just closes the popup with no request.
        ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(DeviceManagerActivity.this, getResources().getString(R.string.tip),
                message, new ConfirmPopupWindow.ButtonOnclickListener() {
            @Override
            public void onOk() {
                deleteDevices(tvInfoBeans);
            }

            @Override
            public void onCancel() {
            }
        });
        confirmPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void removeSelectedDevices() {
        List<TvInfoBean> infoBeans = new ArrayList<>();
        // Outside edit mode nothing is collected, so the empty check below shows the
        // please_choose_device toast instead of the confirm popup.
        if (adapter.editMode) {
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).isCheck) {
                    TvInfoBean tvInfoBean = new TvInfoBean();
                    tvInfoBean.uid = deviceList.get(i).uid;
                    tvInfoBean.appId = deviceList.get(i).appId;
                    infoBeans.add(tvInfoBean);
                }
            }
        }
        // Also catches edit mode with no item checked, so a delete request never goes out with an
        // empty list.
        if (infoBeans.isEmpty()) {
            ToastUtils.toastMessage(this, Utils.getContext().getString(R.string.please_choose_device), 4);
            return;
        }

        showRemoveConfirm(getResources().getString(R.string.cancel_collect_confirm), infoBeans);
    }

    private void selectAllItems(boolean isChecked) {
        // Outside edit mode a change to the checkbox leaves every item's isCheck untouched.
        if (adapter.editMode) {
            for (int i = 0; i < deviceList.size(); i++) {
                if (isChecked) {
                    deviceList.get(i).isCheck = true;
                } else {
                    deviceList.get(i).isCheck = false;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}

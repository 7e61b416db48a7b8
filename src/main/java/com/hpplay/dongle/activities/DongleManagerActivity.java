/*
 * Shows and edits the settings of one connected dongle, whose name, IP and port arrive as intent
 * extras. All traffic to the device goes through the shared SendControl. This activity registers
 * as its SettingListener in onResume and removes itself in onPause. Whenever the network receiver
 * reports that Wi-Fi or a hotspot has connected, initSettings points SendControl at the device and
 * asks for its base info. The replies (name, bounds, resolutions, upgrade state, device info) land
 * in fields that the popups and sub-pages opened from widgetClick read later. Several actions end
 * by closing every activity through ActivityUtils.
 */
package com.hpplay.dongle.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.popup.TrimPopupWindow;
import com.bytedance.sdk.commonsdk.biz.proguard.popup.VersionPopup;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.beans.CollectTvInfoBean;
import com.hpplay.common.AppUrl;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.control.DongleInfo;
import com.hpplay.common.control.SendControl;
import com.hpplay.common.listeners.NetConnectChangedReceiver;
import com.hpplay.common.listeners.SettingListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.dongle.R;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.SettingEvent;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.DeviceDataSource;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.popupwindow.ConfirmPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DongleManagerActivity extends BaseActivity implements SettingListener, NetConnectChangedReceiver.OnNetConnectChangedListener {
    private static final String LOG_TAG = "DongleManagerActivity";
    private TextView titleTv;
    private TextView deviceNameTv;
    private TextView remarkTv;
    private String deviceName = "";
    private SendControl sendControl;
    /**
     * Set by the dongleInfo callback and passed to the About page; it stays null until that reply
     * arrives.
     */
    private DongleInfo dongleInfo = null;
    private String deviceIp;
    private String[] resolutionList;
    /**
     * -1 means no resolutions reply has come yet; the resolutions callback and the resolution page
     * result both overwrite it.
     */
    private int resolutionIndex = -1;
    /**
     * Matched in onActivityResult to tell the resolution page's result apart from the name page's
     * (nameRequestCode).
     */
    private final int resolutionRequestCode = 100;
    private final int nameRequestCode = 300;
    /**
     * The four bounds fields hold the last values from the bounds callback and start at 0;
     * showZoomingPopup pushes them into the trim popup.
     */
    private int boundsRight = 0;
    private int boundsBottom = 0;
    private int boundsLeft = 0;
    private int boundsTop = 0;
    /**
     * Created on first use and reused, so its dismiss listener is attached again on every show.
     */
    TrimPopupWindow zoomingPopup;
    /**
     * Starts true, so the upgrade row only shows the "latest version" toast until
     * isNeedUpgrade(true) turns it false.
     */
    private boolean latestVersion = true;
    private TextView resolutionTv;
    /**
     * Stays false unless a connected service info reports local Wi-Fi, in which case initView
     * keeps the advanced rows visible.
     */
    private boolean localWifi;
    /**
     * rebootPopup and resumePopup are built lazily on first click and then shown again as they
     * are.
     */
    private ConfirmPopupWindow rebootPopup;
    private ConfirmPopupWindow resumePopup;
    private TextView disconnectTv;
    private TextView inviteTv;
    private TextView connectionTv;
    private int devicePort;
    private NetConnectChangedReceiver netConnectReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dongle_manager;
    }

    /**
     * Uses titleTv, deviceNameTv and connectionTv, so it needs the views found in initView to
     * already exist.
     */
    @Override
    protected void initData() {
        deviceName = getIntent().getStringExtra("name");
        deviceIp = getIntent().getStringExtra("ip");
        devicePort = getIntent().getIntExtra("port",0);
        sendControl = SendControl.getInstance();
        titleTv.setText(deviceName);
        deviceNameTv.setText(deviceName);

        // Picks the "collected" or the "collect" icon and label, depending on whether the
        // connected uid is in the cached collection.
        if(DeviceCacheManager.getInstance().isCollectDevice((SDKManager.getInstance().getConnectedUid()))){
            Drawable drawable_collected = getResources().getDrawable(R.drawable.icon_setting_collected);
            // setCompoundDrawables draws each drawable at its own bounds, so the bounds are set to
            // the intrinsic minimum size first.
            drawable_collected.setBounds(0, 0, drawable_collected.getMinimumWidth(), drawable_collected.getMinimumHeight());
            connectionTv.setText(R.string.device_has_collected);
            connectionTv.setCompoundDrawables(null, drawable_collected, null, null);
        }else{
            Drawable drawable_collectedi = getResources().getDrawable(R.drawable.icon_setting_collection);
            drawable_collectedi.setBounds(0, 0, drawable_collectedi.getMinimumWidth(), drawable_collectedi.getMinimumHeight());
            connectionTv.setText(R.string.setting_collection_device);
            connectionTv.setCompoundDrawables(null, drawable_collectedi, null, null);
        }
    }


    @Override
    protected void initView() {
        titleTv = (TextView) $(R.id.title_tv);
        deviceNameTv = (TextView) $(R.id.dongle_manager_device_name_tv);
        resolutionTv = (TextView) $(R.id.dongle_manager_resolution_tv);
        remarkTv = (TextView) $(R.id.tv_remark_tv);
        // The remark text comes from the device cache, keyed by the connected uid.
        remarkTv.setText(DeviceCacheManager.getInstance().getRemarkName(SDKManager.getInstance().getConnectedUid()));
        // The remark row appears only for collected devices, because a remark is saved through the
        // collect-device request.
        $(R.id.tv_remark_rl).setVisibility(DeviceCacheManager.getInstance().isCollectDevice((SDKManager.getInstance().getConnectedUid())) ? View.VISIBLE : View.GONE);

        disconnectTv = (TextView) $(R.id.disconnect_device_setting);
        inviteTv = (TextView) $(R.id.invite_device_setting);
        connectionTv = (TextView) $(R.id.connection_device_setting);
        // With no connected service info, no connect call is made and localWifi keeps its false
        // default, so the rows below get hidden.
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
            LelinkSourceSDK.getInstance().connect(SDKManager.getInstance().getOnConnectServiceInfo());
            localWifi = SDKManager.getInstance().getOnConnectServiceInfo().isLocalWifi();
        }
        // Without a local Wi-Fi connection only the basic settings are shown
        if (!localWifi) {
            $(R.id.dongle_manager_resolution_rl).setVisibility(View.GONE);
            $(R.id.dongle_manager_zooming_rl).setVisibility(View.GONE);
            $(R.id.dongle_manager_upgrade_rl).setVisibility(View.GONE);
            $(R.id.dongle_manager_help_rl).setVisibility(View.GONE);
            $(R.id.dongle_manager_about_rl).setVisibility(View.GONE);
            $(R.id.dongle_manager_config_wifi_rl).setVisibility(View.GONE);
            $(R.id.dongle_manager_reboot_tv).setVisibility(View.GONE);
            $(R.id.dongle_manager_resume_factory_rl).setVisibility(View.GONE);
            // Once the surrounding rows are hidden, the background row gets a rounded white
            // background of its own.
            $(R.id.dongle_manager_set_background_rl).setBackgroundResource(R.drawable.rect_white_round_12);
        }
    }

    @Override
    protected void setListener() {
        $(R.id.back_ib).setOnClickListener(this);
        $(R.id.dongle_manager_device_name_rl).setOnClickListener(this);
        $(R.id.tv_remark_rl).setOnClickListener(this);
        $(R.id.dongle_manager_controller_rl).setOnClickListener(this);
        $(R.id.dongle_manager_easy_controller_rl).setOnClickListener(this);
        $(R.id.dongle_manager_upgrade_rl).setOnClickListener(this);
        $(R.id.dongle_manager_zooming_rl).setOnClickListener(this);
        $(R.id.dongle_manager_resolution_rl).setOnClickListener(this);
        $(R.id.dongle_manager_help_rl).setOnClickListener(this);
        $(R.id.dongle_manager_about_rl).setOnClickListener(this);
        $(R.id.dongle_manager_config_wifi_rl).setOnClickListener(this);
        $(R.id.dongle_manager_reboot_tv).setOnClickListener(this);
        $(R.id.dongle_manager_set_background_rl).setOnClickListener(this);
        $(R.id.dongle_manager_resume_factory_rl).setOnClickListener(this);

        // The receiver listens for Wi-Fi, connectivity and hotspot state changes and reports them
        // to onWifi and onHotWifi; onDestroy unregisters it.
        netConnectReceiver = new NetConnectChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        // The flag overload of registerReceiver exists from API 33. RECEIVER_NOT_EXPORTED keeps
        // other apps from sending to this receiver, while system broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(netConnectReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(netConnectReceiver, intentFilter);
        }
        netConnectReceiver.setOnNetConnectChangedListener(this);

        connectionTv.setOnClickListener(this);
        inviteTv.setOnClickListener(this);
        disconnectTv.setOnClickListener(this);
    }

    /**
     * Runs on every connected report from the network receiver. The settings request only gets its
     * replies through the SettingListener callbacks while this activity is registered.
     */
    private void initSettings() {
        sendControl.init(deviceIp, devicePort);
        sendControl.getSettingBaseInfo();
    }

    /**
     * Does nothing when no device is connected. Otherwise it opens an editable popup whose
     * confirmed text is saved as the device's remark name.
     */
    private void showRemarkDialog(final LelinkServiceInfo info) {
        if (info == null) {
            return;
        }
        try {
            ConfirmPopupWindow updatePopup = new ConfirmPopupWindow(this, getResources().getString(R.string.remark_nickname),"",false
                    , null,null, new ConfirmPopupWindow.ButtonEditOnclickListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm(String text) {
                    // Sends the connected device's uid and appId together with the typed text as a
                    // collect request.
                    DeviceDataSource.getInstance().addCollectDevice(info.getUid(), text, String.valueOf(info.getAppId()), new AbstractDataSource.HttpCallBack<CollectTvInfoBean>() {
                        @Override
                        public void onSuccess(CollectTvInfoBean collectTvInfoBean) {
                            // Only code 200 counts as success. In that case the collected-device
                            // cache is refreshed and the label shows the receiverName from the
                            // response, which may differ from the text typed. Failures reported
                            // through onFail show nothing.
                            if (collectTvInfoBean!=null && collectTvInfoBean.code==200){
                                DeviceCacheManager.getInstance().getCollectDevices();
                                remarkTv.setText(collectTvInfoBean.data.receiverName);
                                ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getResources().getString(R.string.remark_success),2);

                            } else {
                                ToastUtils.toastMessage(Utils.getContext(),Utils.getContext().getResources().getString(R.string.remark_failure),4);
                            }
                        }
                        @Override
                        public void onFail(String s) {
                        }
                    });
                }
            });
            updatePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            // Any exception from building or showing the popup is logged, and the activity keeps
            // running.
            LePlayLog.w(LOG_TAG, e);
        }
    }

    /**
     * Does nothing until the resolutions callback has filled resolutionList.
     */
    private void openResolutionPage() {
        if (resolutionList != null) {
            Bundle bundle = new Bundle();
            List<String> stringList = Arrays.asList(resolutionList);
            // Arrays.asList gives a fixed-size list, not an ArrayList, so it is copied into one
            // for putStringArrayList.
            bundle.putStringArrayList("resolutions", new ArrayList<>(stringList));
            bundle.putInt("currentResolution", resolutionIndex);
            ActivityUtils.startActivityForResult(this, DongleResolutionActivity.class, bundle, resolutionRequestCode);
        }
    }

    /**
     * Can be called from the isNeedUpgrade callback; it is skipped once the activity is no longer
     * alive.
     */
    private void showUpgradeDialog(boolean updateStatus, String url, String version) {
        if (!Utils.isLiving(this)) {
            return;
        }
        // The popup is built on the main thread, whichever thread the callback ran on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VersionPopup versionPopup = new VersionPopup(DongleManagerActivity.this, updateStatus, url, version);
                versionPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                versionPopup.setListener(new VersionPopup.UpdateListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            // The accessor returns null after onDestroy has cleared sendControl,
                            // so the upgrade is sent only while the activity still holds it.
                            if (getSendControl(DongleManagerActivity.this) != null) {
                                if (updateStatus) {
                                    getSendControl(DongleManagerActivity.this).upgrade();
                                    ToastUtils.toastMessage(DongleManagerActivity.this, (getString(R.string.dongle_version_upgrading)), -1);
                                    // After the upgrade command and the toast, every activity is
                                    // closed.
                                    ActivityUtils.getInstance().exitAllActivitys();
                                }
                            }
                        } catch (Exception e) {
                            LePlayLog.w(LOG_TAG, e);
                        }
                    }
                });
            }
        });
    }

    private void showRebootDialog() {
        if (rebootPopup == null) {
            rebootPopup = new ConfirmPopupWindow(this,
                    getResources().getString(R.string.dongle_pop_reboot_title),
                    getResources().getString(R.string.dongle_pop_reboot_text),
                    new ConfirmPopupWindow.ButtonOnclickListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onOk() {
                            // The reboot command is sent first; then every device connection is
                            // dropped and all activities are closed.
                            getSendControl(DongleManagerActivity.this).reboot();
                            SDKManager.getInstance().disConnectAllDevices();
                            ActivityUtils.getInstance().exitAllActivitys();
                        }
                    });
        }
        rebootPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showResumeDialog() {
        if (resumePopup == null) {
            resumePopup = new ConfirmPopupWindow(this,
                    getResources().getString(R.string.dongle_pop_resume_title),
                    getResources().getString(R.string.dongle_pop_resume_text),
                    new ConfirmPopupWindow.ButtonOnclickListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onOk() {
                            // Same order as reboot: send the reset command, disconnect all
                            // devices, then close all activities.
                            getSendControl(DongleManagerActivity.this).resume();
                            SDKManager.getInstance().disConnectAllDevices();
                            ActivityUtils.getInstance().exitAllActivitys();
                        }
                    });
        }
        resumePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    private void showZoomingPopup() {
        if (zoomingPopup == null) {
            zoomingPopup = new TrimPopupWindow(this, sendControl);
        }
        zoomingPopup.setLeft(boundsRight);
        zoomingPopup.setRight(boundsBottom);
        zoomingPopup.setTop(boundsLeft);
        zoomingPopup.setBottom(boundsTop);
        // Dims the window to 40% while the popup is open; the dismiss listener restores full
        // opacity.
        zoomingPopup.setWindowAlpha(0.4f);
        // The popup is configured even when the activity is no longer alive, but it is only shown
        // while it is alive.
        if (Utils.isLiving(this)) {
            zoomingPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        zoomingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                zoomingPopup.setWindowAlpha(1.0f);
                // Asks the device for its bounds again on dismiss, so the bounds callback
                // refreshes the fields before the next time the popup opens.
                getSendControl(DongleManagerActivity.this).getBounds();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the resolution page: the chosen position becomes resolutionIndex and is sent
        // to the device. It is ignored if sendControl has already been cleared.
        if (requestCode == resolutionRequestCode && resultCode == Activity.RESULT_OK) {
            if (sendControl != null) {
                int position = data.getIntExtra("position", 0);
                String resolution = data.getStringExtra("resolution");
                resolutionIndex = position;
                sendControl.setResolution(resolutionIndex);
            }
        } else if (requestCode == nameRequestCode && resultCode == Activity.RESULT_OK) {
            String deviceName = data.getStringExtra("name");
            deviceNameTv.setText(deviceName);
            titleTv.setText(deviceName);
            this.deviceName = deviceName;
            // The new name is applied locally, on the service info when one is connected, and on
            // the dongle.
            LelinkServiceInfo connectInfo = SDKManager.getInstance().getOnConnectServiceInfo();
            if (connectInfo != null) {
                connectInfo.setName(deviceName);
            }
            sendControl.setDeviceName(deviceName);
        }
    }

    @Override
    public void deviceName(String name) {
        deviceName = name;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceNameTv.setText(deviceName);
            }
        });
    }

    @Override
    public void bounds(int left, int top, int right, int bottom) {
        this.boundsLeft = left;
        this.boundsTop = top;
        this.boundsRight = right;
        this.boundsBottom = bottom;
    }

    @Override
    public void isNeedUpgrade(boolean status, String url, String version) {
        latestVersion = !status;
        if (status) {
            showUpgradeDialog(status,url,version);
        }
    }


    @Override
    public void resolutions(int position, String[] resolutions) {
        resolutionList = resolutions;
        resolutionIndex = position;
    }

    @Override
    public void wifiName(String name) {
    }


    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.back_ib) {
            onBackPressed();
        } else if (id == R.id.dongle_manager_device_name_rl) {
            Bundle bundle = new Bundle();
            bundle.putString("name", deviceName);
            ActivityUtils.startActivityForResult(this, DongleNameActivity.class, bundle, nameRequestCode);
        } else if (id == R.id.dongle_manager_controller_rl) {
            ActivityUtils.startActivity(this, TeleControllerActivity.class, false);
        } else if (id == R.id.dongle_manager_easy_controller_rl) {
            ActivityUtils.startActivity(this, EasyControllerActivity.class, false);
        } else if (id == R.id.dongle_manager_upgrade_rl) {
            // checkUpgrade's answer comes back through isNeedUpgrade, which shows the dialog.
            if (latestVersion) {
                ToastUtils.toastMessage(this, (getString(R.string.dongle_last_version)),-1);
            } else {
                if (sendControl != null) {
                    sendControl.checkUpgrade();
                }
            }
        } else if (id == R.id.dongle_manager_zooming_rl) {
            showZoomingPopup();
        } else if (id == R.id.dongle_manager_resolution_rl) {
            openResolutionPage();
        } else if (id == R.id.dongle_manager_help_rl) {
            Bundle bundle = new Bundle();
            bundle.putString("h5url", AppUrl.DONGLE_HELP_CENTER);
            ARouterUtils.navigation("/app/HelpCenterActivity", bundle);
        } else if (id == R.id.dongle_manager_about_rl) {
            Bundle bundle = new Bundle();
            // Passes whatever the last dongleInfo callback delivered, or null if none has arrived.
            bundle.putParcelable("dongleInfo",dongleInfo);
            ActivityUtils.startActivity(this, AboutDongleActivity.class, bundle, false);
        } else if (id == R.id.dongle_manager_config_wifi_rl) {
            ActivityUtils.startActivity(this, DongleConnectActivity.class, false);
        } else if (id == R.id.dongle_manager_reboot_tv) {
            showRebootDialog();
        } else if (id == R.id.dongle_manager_resume_factory_rl) {
            showResumeDialog();
        } else if (id == R.id.dongle_manager_set_background_rl) {
            ActivityUtils.startActivity(this, SetBackgroundImageActivity.class, false);
        } else if (id == R.id.tv_remark_rl) {
            showRemarkDialog(SDKManager.getInstance().getOnConnectServiceInfo());
        }else if (id == R.id.disconnect_device_setting) {
            LeboEvent.getDefault().post(new SettingEvent(SettingEvent.DISCONNECT_DEVICE));
            ActivityUtils.getInstance().exitAllActivitys();
        }else if (id == R.id.invite_device_setting) {
            LeboEvent.getDefault().post(new SettingEvent(SettingEvent.INVITE_CAST));
            ActivityUtils.getInstance().exitAllActivitys();
        }else if (id == R.id.connection_device_setting) {
            LeboEvent.getDefault().post(new SettingEvent(SettingEvent.COLLECTION_DEVICE));
            ActivityUtils.getInstance().exitAllActivitys();
        }
    }

    /**
     * Static accessors give the anonymous listeners and other package classes the private fields;
     * getSendControl returns null after onDestroy.
     */
    static String getDeviceName(DongleManagerActivity activity){
        return activity.deviceName;
    }

    static TextView getDeviceNameTv(DongleManagerActivity activity){
        return activity.deviceNameTv;
    }

    static SendControl getSendControl(DongleManagerActivity activity){
        return activity.sendControl;
    }

    static TextView getRemarkTv(DongleManagerActivity activity){
        return activity.remarkTv;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("name", deviceName);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause, so this activity is the setting listener only while it is resumed.
        sendControl.registerSettingListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sendControl.unRegisterSettingListener();
    }


    @Override
    protected void onDestroy() {
        // Stops SendControl, unregisters from it and drops the reference, so later getSendControl
        // calls return null. The receiver from setListener is also unregistered.
        super.onDestroy();
        if (sendControl != null) {
            sendControl.stop();
            sendControl.unRegisterSettingListener();
            sendControl = null;
        }
        if (netConnectReceiver != null) {
            unregisterReceiver(netConnectReceiver);
        }
    }

    @Override
    public void onWifi(boolean isConnected) {
        if (isConnected) {
            initSettings();
        }
    }

    @Override
    public void onHotWifi(boolean isConnected) {
        if (isConnected) {
            initSettings();
        }
    }

    @Override
    public void dongleInfo(DongleInfo dongleInfo) {
        this.dongleInfo = dongleInfo;
    }

    @Override
    public void language(int languageIndex) {

    }
}

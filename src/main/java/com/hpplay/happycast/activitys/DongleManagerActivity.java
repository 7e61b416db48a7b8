/*
 * A settings screen for one dongle, opened with "name", "ip" and "port" extras. While the screen
 * is resumed it is registered with the shared SendControl as a SettingListener, and the callbacks
 * cache the resolution list, trim bounds, device info and upgrade state in fields. Menu clicks
 * read those cached values to open sub-screens or popups. Name and resolution screens return
 * through onActivityResult, and their results are pushed to the dongle through SendControl. A
 * network receiver reconnects with the saved ip and port when Wi-Fi or the hotspot comes back, and
 * onDestroy stops SendControl and unregisters the receiver.
 */
package com.hpplay.happycast.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.broadcast.NetConnectChangedReceiver;
import com.hpplay.happycast.common.base.BaseActivity;
import com.hpplay.happycast.common.manager.SDKManager;
import com.hpplay.common.control.DongleInfo;
import com.hpplay.common.control.SendControl;
import com.hpplay.common.listeners.SettingListener;
import com.hpplay.happycast.view.popWindows.DongleVersonPopupWindow;
import com.hpplay.happycast.view.popWindows.SetTrimPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DongleManagerActivity extends BaseActivity implements SettingListener, NetConnectChangedReceiver.OnNetConnectChangedListener {
    private static final String TAG = "DongleManagerActivity";
    private TextView mTitleTv, mDeviceNameTv, mResolutionTv;
    private NetConnectChangedReceiver netConnectChangedReceiver;
    private String dongleName = "";
    private DongleInfo dongleInfo = null;
    private SendControl sendControl;
    /**
     * Stays -1 until the resolutions callback arrives or a resolution result comes back, and is
     * sent to the resolution screen as the preselected index.
     */
    private int currentResolution = -1;
    /**
     * The four trim values stay 0 until the bounds callback fills them, and each time the trim
     * popup opens it is seeded from them.
     */
    private int leftTrim = 0;
    private int rightTrim = 0;
    private int topTrim = 0;
    private int bottomTrim = 0;
    /**
     * Null until the resolutions callback arrives, and while it is null a click on the resolution
     * row does nothing.
     */
    private String[] resolutions;
    /**
     * These two request codes tell the resolution result and the name result apart in
     * onActivityResult.
     */
    private final int REQUEST_SET_RESOLUTION = 100;
    private final int REQUEST_SET_NAME = 300;
    /**
     * Starts true, so the upgrade row only shows a toast until isNeedUpgrade reports that an
     * upgrade is needed.
     */
    private boolean isNew = true;
    SetTrimPopupWindow setTrimPopupWindow;
    /**
     * The ip and port come from the launching intent, with port defaulting to 0, and reConnect
     * uses them to set SendControl up again.
     */
    private String ip;
    private int port;

    @Override
    protected void initView() {
        mTitleTv = (TextView) $(R.id.title_tv);
        mDeviceNameTv = (TextView) $(R.id.dongle_manager_device_name_tv);
        mResolutionTv = (TextView) $(R.id.dongle_manager_resolution_tv);
    }

    @Override
    protected void setListener() {
        $(R.id.back_ib).setOnClickListener(this);
        $(R.id.dongle_manager_device_name_tv).setOnClickListener(this);
        $(R.id.dongle_manager_controller_tv).setOnClickListener(this);
        $(R.id.dongle_manager_easy_controller_tv).setOnClickListener(this);
        $(R.id.dongle_manager_upgrade_tv).setOnClickListener(this);
        $(R.id.dongle_manager_zooming_tv).setOnClickListener(this);
        $(R.id.dongle_manager_resolution_tv).setOnClickListener(this);
        $(R.id.dongle_manager_help_tv).setOnClickListener(this);
        $(R.id.dongle_manager_about_tv).setOnClickListener(this);
        $(R.id.dongle_manager_setting_tv).setOnClickListener(this);
        netConnectChangedReceiver = new NetConnectChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The hotspot state action is matched by its raw action string, alongside the Wi-Fi and
        // connectivity actions, and the receiver reports back through onWifi and onHotWifi.
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        registerReceiver(netConnectChangedReceiver, intentFilter);
        netConnectChangedReceiver.setOnNetConnectChangedListener(this);
    }

    @Override
    protected void initData() {
        dongleName = getIntent().getStringExtra("name");
        ip = getIntent().getStringExtra("ip");
        port = getIntent().getIntExtra("port", 0);
        sendControl = SendControl.getInstance();
        mTitleTv.setText(dongleName);
        mDeviceNameTv.setText(dongleName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered in onResume and removed in onPause, so settings callbacks
        // reach this screen only while it is in front.
        sendControl.registerSettingListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sendControl.unRegisterSettingListener();
    }

    @Override
    public void onBackPressed() {
        // The current name goes back to the caller with RESULT_OK, so a rename made here shows up
        // on the previous screen. The back button calls this method too.
        Intent intent = new Intent();
        intent.putExtra("name", dongleName);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void language(int language) {

    }

    @Override
    public void deviceName(String nameStr) {
        dongleName = nameStr;
        // The field is set on the calling thread, but the TextView update is posted with
        // runOnUiThread, so the callback can be delivered from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDeviceNameTv.setText(dongleName);
            }
        });
    }

    @Override
    public void wifiName(String nameStr) {

    }

    @Override
    public void resolutions(int currentResolution, String[] resolutions) {
        this.resolutions = resolutions;
        this.currentResolution = currentResolution;
    }

    @Override
    public void dongleInfo(DongleInfo dongleInfo) {
        this.dongleInfo = dongleInfo;
    }

    @Override
    public void isNeedUpgrade(final boolean isNeed, String verCode, String verInfo) {
        // isNew is the inverse of isNeed, and only a needed upgrade opens the version popup.
        isNew = !isNeed;
        if (isNeed) {
            showCheckVersionWinDow(isNeed, verCode, verInfo);
        }
    }

    @Override
    public void bounds(int topTrim, int bottomTrim, int leftTrim, int rightTrim) {
        this.topTrim = topTrim;
        this.bottomTrim = bottomTrim;
        this.leftTrim = leftTrim;
        this.rightTrim = rightTrim;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                onBackPressed();
                break;
            case R.id.dongle_manager_device_name_tv:
                Bundle bundle = new Bundle();
                bundle.putString("name", dongleName);
                ActivityUtils.startActivityForResult(DongleManagerActivity.this, DongleNameActivity.class, bundle, REQUEST_SET_NAME);
                break;
            case R.id.dongle_manager_controller_tv:
                ActivityUtils.startActivity(this, TeleControllerActivity.class, false);
                break;
            case R.id.dongle_manager_easy_controller_tv:
                ActivityUtils.startActivity(this, EasyControllerActivity.class, false);
                break;
            case R.id.dongle_manager_upgrade_tv:
                // If no upgrade has been reported, a toast is shown and the click ends here.
                // Otherwise the dongle is asked again through checkUpgrade.
                if (isNew) {
                    ToastUtils.toastMessage(this, "当前已经是最新版本", -1);
                    return;
                }
                if (sendControl != null) {
                    sendControl.checkUpgrade();
                }
                break;
            case R.id.dongle_manager_zooming_tv:
                showSetTrimWindow();
                break;
            case R.id.dongle_manager_resolution_tv:
                setResolution();
                break;
            case R.id.dongle_manager_help_tv:
                ActivityUtils.startActivity(this, HelpCenterActivity.class, false);
                break;
            case R.id.dongle_manager_about_tv:
                Bundle bundle1 = new Bundle();
                // dongleInfo is passed as it is, so it is still null if the dongleInfo callback
                // has not arrived.
                bundle1.putParcelable("dongleInfo", dongleInfo);
                ActivityUtils.startActivity(this, AboutDongleActivity.class, bundle1, false);
                break;
            case R.id.dongle_manager_setting_tv:
                ActivityUtils.startActivity(this, DongleSettingActivity.class, false);
                break;
        }
    }

    /**
     * The popup is built once and reused. Each time it is opened it is reloaded with the cached
     * trims and the background is dimmed to 0.4. On dismiss the dimming goes back to 1 and the
     * bounds are requested again with getBounds.
     */
    private void showSetTrimWindow() {
        if (setTrimPopupWindow == null)
            setTrimPopupWindow = new SetTrimPopupWindow(DongleManagerActivity.this, sendControl);
        setTrimPopupWindow.setLeftTrim(leftTrim);
        setTrimPopupWindow.setRightTrim(rightTrim);
        setTrimPopupWindow.setTopTrim(topTrim);
        setTrimPopupWindow.setBottomTrim(bottomTrim);
        setTrimPopupWindow.backgroundAlpha(0.4f);
        // The popup is shown only when Utils.isLiving passes for this activity.
        if (Utils.isLiving(this)) {
            setTrimPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        setTrimPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setTrimPopupWindow.backgroundAlpha(1f);
                sendControl.getBounds();
            }
        });
    }

    /**
     * The popup is built and shown on the UI thread, because isNeedUpgrade can be called from
     * another thread. Confirming it starts the upgrade, shows a toast and closes every activity
     * through ActivityUtils, and any exception is only logged.
     */
    private void showCheckVersionWinDow(final boolean isNeed, final String verCode, final String verInfo) {
        if (Utils.isLiving(this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DongleVersonPopupWindow win = new DongleVersonPopupWindow(DongleManagerActivity.this, isNeed, verCode, verInfo);
                    win.showAtLocation(DongleManagerActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    win.setCallback(new DongleVersonPopupWindow.CallBack() {
                        @Override
                        public void sure() {
                            try {
                                {   //升级
                                    if (sendControl != null && isNeed) {
                                        sendControl.upgrade();
                                        ToastUtils.toastMessage(DongleManagerActivity.this, "固件升级中...", -1);
                                        ActivityUtils.getInstance().exitAllActivitys();
                                    }
                                }
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * The array is copied into an ArrayList so it can go into the Bundle, and the chosen index
     * comes back under REQUEST_SET_RESOLUTION.
     */
    private void setResolution() {
        if (resolutions != null) {
            Bundle bundle = new Bundle();
            List<String> strings = Arrays.asList(resolutions);
            ArrayList arrayList = new ArrayList<>(strings);
            bundle.putStringArrayList("resolutions", arrayList);
            bundle.putInt("currentResolution", currentResolution);
            ActivityUtils.startActivityForResult(DongleManagerActivity.this, DongleResolutionActivity.class, bundle, REQUEST_SET_RESOLUTION);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dongle_manager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SET_RESOLUTION && resultCode == RESULT_OK) {
            if (sendControl != null) {
                // The returned list position, defaulting to 0, becomes the new current index and
                // is sent to the dongle as it is.
                int position = data.getIntExtra("position", 0);
                String resolution = data.getStringExtra("resolution");
                this.currentResolution = position;
                sendControl.setResolution(currentResolution);
            }
        } else if (requestCode == REQUEST_SET_NAME && resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            mDeviceNameTv.setText(name);
            mTitleTv.setText(name);
            dongleName = name;
            // A rename is applied in three places: the views, the connected service info (when
            // there is one) together with a fresh bindDongle call, and the dongle itself.
            if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
                SDKManager.getInstance().getOnConnectServiceInfo().setName(name);
            }
            SDKManager.getInstance().bindDongle();
            sendControl.setDeviceName(name);
        }
    }

    @Override
    public void onWifi(boolean connected) {
        // Only a connect triggers a reconnect, and a disconnect is ignored, as in onHotWifi.
        if (connected) {
            reConnect();
        }
    }

    @Override
    public void onHotWifi(boolean flag) {
        if (flag) {
            reConnect();
        }
    }

    private void reConnect() {
        // SendControl is set up again with the ip and port from the intent, and then the base
        // settings are requested again.
        sendControl.init(ip, port);
        sendControl.getSettingBaseInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once the field is set to null, the null checks elsewhere in this class skip their
        // SendControl calls.
        if (sendControl != null) {
            sendControl.stop();
            sendControl.unRegisterSettingListener();
            sendControl = null;
        }
        if (netConnectChangedReceiver != null) {
            unregisterReceiver(netConnectChangedReceiver);
        }
    }
}

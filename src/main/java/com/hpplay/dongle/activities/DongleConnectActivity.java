/*
 * Finds a Bluetooth LE dongle whose advertised name equals the "tag" intent extra, connects to it
 * through ConnectViewModel, then collects a Wi-Fi name and password and passes them to
 * DongleBlueToothActivity. The "wl" extra picks the form: "1" shows a read-only field chosen from
 * the dongle's own Wi-Fi list, and any other value shows a free-text name field filled from the
 * phone's current Wi-Fi or hotspot. initData checks Bluetooth, registers a network receiver and
 * asks for location permission before startScan posts a delayed scan start and a 30-second
 * timeout. Scan results pass through onDeviceFound to connectDiscoveredDevice, which stops
 * scanning and sets the connecting flag that makes later results be ignored. The GATT callbacks
 * then reveal the form, reconnect or close the screen, while ConnectHandler sequences popup show
 * and close messages and reconnect scans on the main thread.
 */
package com.hpplay.dongle.activities;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.sdk.commonsdk.biz.proguard.database.DBUtil;
import com.bytedance.sdk.commonsdk.biz.proguard.bluetooth.BleHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.bluetooth.GattWifiListHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.endpoint.DeviceEndpoint;
import com.bytedance.sdk.commonsdk.biz.proguard.annotations.NotNull;
import com.bytedance.sdk.commonsdk.biz.proguard.annotations.Nullable2;
import com.bytedance.sdk.commonsdk.biz.proguard.popup.ApGuidePopup;
import com.bytedance.sdk.commonsdk.biz.proguard.popup.WifiPopup;
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.SvgaLoader;
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.VideoDrawable;
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.VideoItem;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.listeners.NetConnectChangedReceiver;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.KeyboardUtil;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.ScanRecordUtil;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.db.bean.DongleWifi;
import com.hpplay.dongle.R;
import com.hpplay.dongle.fragments.dialog.WifiListBottomSheetDialogFragment;
import com.hpplay.dongle.helper.DongleDevice;
import com.hpplay.dongle.viewmodel.ConnectViewModel;
import com.hpplay.view.widget.ObserverButton;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Dongle蓝牙连接界面
 */
public class DongleConnectActivity extends BaseActivity implements TextWatcher, NetConnectChangedReceiver.OnNetConnectChangedListener {

    private static final String TAG = "DongleConnectActivity";
    /**
     * Value of configType that selects list mode. It is always compared as
     * CONFIG_TYPE_SELECT.equals(configType), so a missing "wl" extra (null) falls into text mode.
     */
    private static final String CONFIG_TYPE_SELECT = "1";
    private String deviceTag;
    private String deviceName;
    private String uid;
    private DongleDevice dongleDevice = null;
    private ImageButton backButton;
    private TextView titleView;
    private TextView deviceNameView;
    private EditText wifiNameEdit;
    private EditText passwordEdit;
    private ObserverButton connectButton;
    private View selectNameView;
    private EditText selectNameEdit;
    private CheckBox eyeCheckBox;
    private ImageView wifiSettingView;
    private final String defaultConfigType = "1";// 1表示有选择列表,0表示有wifi名称输入框
    /**
     * 2 means the chosen network needs a password and 0 means it is open. It is set by
     * fillWifiPassword, applyWifiList and the list dialog, decides the button rule in list mode
     * and is sent on as "wifiType".
     */
    private int wifiType = 2;
    // 是否正在显示WIFI设置界面
    private boolean popupShowing = false;
    /**
     * Raised by one on each reconnect in onReady and checked against maxReconnect before the next
     * attempt.
     */
    private int reconnectCount = 0;
    private NetConnectChangedReceiver netReceiver;
    private SVGAImageView svgaView;
    private SvgaLoader svgaLoader;
    private RelativeLayout wifiLayout;
    private RelativeLayout pwdLayout;
    private RelativeLayout selectNameLayout;
    /**
     * Because onReady tests reconnectCount > maxReconnect before incrementing, counts 0 through 10
     * each reconnect, giving 11 attempts, and the 12th onReady (count 11) closes the screen.
     */
    private int maxReconnect = 10;
    private WifiPopup guidePopup;
    private LinearLayout configContainer;
    /**
     * True from connectDiscoveredDevice until the next startScan. While it is set, scanCallback
     * and onDeviceFound drop every result, so a second matching dongle cannot start another
     * connection.
     */
    private boolean connecting = false;
    /**
     * Replaced in initData by the "wl" extra, which may be null.
     */
    private String configType = "0";
    private BleHelper bleHelper;
    private WifiListBottomSheetDialogFragment wifiListDialog;
    /**
     * Entries are unique by Bluetooth MAC address, which addDongleDevice checks before adding.
     */
    public ArrayList<DongleDevice> foundDevices = new ArrayList<>();
    private ConnectViewModel connectViewModel;
    /**
     * Kept apart from handler so onPause can cancel the delayed scan start without touching the
     * timeout or the popup messages queued on handler.
     */
    private Handler mainHandler = new Handler();
    /**
     * True between startScan and the run of scanStartRunnable. onResume re-posts the start only
     * while this is still true.
     */
    private boolean scanStartPending = false;
    private final Runnable scanStartRunnable = new Runnable() {
        @Override
        public void run() {
            scanStartPending = false;
            setScanEnabled(true);
        }
    };
    /**
     * Registered with the shared GattWifiListHelper in each startScan. Every callback first
     * returns when the activity is no longer alive, so a late event cannot touch destroyed views.
     */
    GattWifiListHelper.WifiHelperCallback connectCallback = new GattWifiListHelper.WifiHelperCallback() {
        @Override
        public void onWriteStart() {
            LePlayLog.i(TAG, "onStateConnected...");
            if (!Utils.isLivingActivity(DongleConnectActivity.this)) {
                return;
            }
            deviceNameView.setText(String.format(getString(R.string.dongle_ble_success_state_tips), deviceName));
            stopSearchAnimation();
            configContainer.setVisibility(View.VISIBLE);

            // In list mode the dongle's Wi-Fi list is requested with requestMirror 2000 ms later.
            // In text mode the name is filled from the phone's Wi-Fi and then from the hotspot, so
            // an open hotspot with a non-empty name overwrites the Wi-Fi name.
            if (CONFIG_TYPE_SELECT.equals(configType)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GattWifiListHelper.getInstance().requestMirror();
                    }
                }, 2000);
            } else {
                showNameByWifi();
                showNameByHot();
            }
        }

        @Override
        public void onReady() {
            if (!Utils.isLivingActivity(DongleConnectActivity.this)) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With Bluetooth off, the user is asked to enable it and the list dialog is
                    // closed. The scan then resumes only through onActivityResult with request
                    // code 1024.
                    if (bleHelper != null && !bleHelper.isBluetoothEnabled()) {
                        requestBluetoothEnable();
                        ToastUtils.toastMessage(Utils.getContext(), "请重新打开蓝牙", -1);
                        if (wifiListDialog != null) {
                            wifiListDialog.dismissAllowingStateLoss();
                        }
                    } else {
                        LePlayLog.i(TAG, "蓝牙重连第" + reconnectCount + "次 ," + "最大次数 : " + maxReconnect);
                        if (reconnectCount > maxReconnect) {
                            ToastUtils.toastMessage(Utils.getContext(), getString(R.string.dongle_bluetooth_connect_failed), -1);
                            finish();
                        } else {
                            ToastUtils.toastMessage(Utils.getContext(), getString(R.string.dongle_ble_reconnecting), -1);
                            // The old GATT link is closed before RECONNECT (2) is sent, so
                            // ConnectHandler calls startScan again unless the activity is
                            // finishing.
                            GattWifiListHelper.getInstance().disconnect();
                            handler.sendEmptyMessage(2);
                            reconnectCount = reconnectCount + 1;
                        }
                    }
                    // Runs in every branch. dismissAllowingStateLoss avoids the exception a plain
                    // dismiss throws after the state has been saved.
                    if (wifiListDialog != null && wifiListDialog.isAdded()) {
                        wifiListDialog.dismissAllowingStateLoss();
                    }
                }
            });
        }

        @Override
        public void onStateChange() {
            if (!Utils.isLivingActivity(DongleConnectActivity.this)) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.toastMessage(Utils.getContext(), getString(R.string.dongle_bluetooth_other_client_connect), -1);
                    finish();
                }
            });
        }

    };
    /**
     * Match for advertise flag 1. deviceTag is known to be non-empty here because onDeviceFound
     * returns first when it is empty.
     */
    private boolean isProDongle(ScanRecordUtil recordUtil) {
        return recordUtil.getAdvertiseFlags() == 1
                && deviceTag.equals(recordUtil.getDeviceName());
    }
    /**
     * Same name match as isProDongle but for advertise flag 2.
     */
    private boolean isNormalDongle(ScanRecordUtil recordUtil) {
        return recordUtil.getAdvertiseFlags() == 2
                && deviceTag.equals(recordUtil.getDeviceName());
    }
    /**
     * Adds the device only when no stored entry has the same MAC address. Any exception, for
     * example from a null device, is logged and the device is skipped.
     */
    private void addDongleDevice(ScanRecordUtil recordUtil, BluetoothDevice device) {
        try {
            boolean isNewDevice = true;
            for (DongleDevice dongleDevice : foundDevices) {
                if (dongleDevice.getBluetoothDevice().getAddress().equals(device.getAddress())){
                    isNewDevice = false;
                }
            }
            if (isNewDevice){
                DongleDevice dongle = new DongleDevice();
                dongle.setDeviceName(recordUtil.getDeviceName());
                dongle.setBluetoothDevice(device);
                dongle.setType(1);
                foundDevices.add(dongle);
                LePlayLog.d(TAG, "新设备已添加");
            }
        }catch (Exception e){
            LePlayLog.w(TAG ,e);
        }
    }

    /**
     * An empty tag means there is no target, so nothing ever connects. Both flag kinds take the
     * same connect path and differ only in the log. For example, with tag "ABC", a record named
     * "ABC" with flag 2 connects, while "ABD" is ignored.
     */
    private void onDeviceFound(ScanRecordUtil recordUtil, BluetoothDevice device) {
        LePlayLog.i(TAG, "deviceTag=" + deviceTag + "deviceName=" + recordUtil.getDeviceName());
        if (TextUtils.isEmpty(deviceTag) || connecting) {
            return;
        }
        boolean isPro = isProDongle(recordUtil);
        LePlayLog.i(TAG, "is dongle pro=" +isPro);
        if (isPro) {
            connectDiscoveredDevice(recordUtil, device);
        } else if (isNormalDongle(recordUtil)) {
            connectDiscoveredDevice(recordUtil, device);
        }
    }

    /**
     * Returns "" when there is no network or the active network is not Wi-Fi. Otherwise it returns
     * whatever NetWorkUtils reports as the SSID.
     */
    private String getConnectedWifiSsid() {
        boolean isNetConnect = NetWorkUtils.isConnected(this);
        LePlayLog.i(TAG, "isNetConnected =" + (isNetConnect));
        if (isNetConnect) {
            boolean isWifiConnect = NetWorkUtils.isWifiConnected(this);
            LePlayLog.i(TAG, "isWifiConnected =" + (isWifiConnect));
            if (isWifiConnect) {
               String netWork =  NetWorkUtils.getConnectedSSID(this);
                LePlayLog.i(TAG, "netWork =" + (netWork));
                return netWork;
            }
        }
        return "";
    }

    private void onBluetoothStateChanged(boolean enabled) {
        // A refused request leaves Bluetooth off: no search and no new request; connect asks again.
        if (enabled) {
            startScan();
        }
    }

    /**
     * Resets the connection state and hides the form. The timeout is removed before it is
     * re-posted so repeated calls, as on reconnect, never stack two timeouts.
     */
    private void startScan() {
        LePlayLog.i(TAG, "scanDevice...");
        connecting = false;
        configContainer.setVisibility(View.GONE);
        deviceNameView.setText(R.string.dongle_is_connecting);
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 1000*30);
        GattWifiListHelper.getInstance().addWifiHelper(connectCallback);
        playSearchAnimation();
        scanStartPending = true;
        // The real BLE scan starts one second later through scanStartRunnable, which onPause can
        // cancel and onResume can re-post.
        mainHandler.postDelayed(scanStartRunnable, 1000);

    }


    // 启动或停止BLE扫描。
    private void setScanEnabled(boolean enable) {
        // bleHelper is null until initData creates it, so calls made earlier, such as from
        // onPause, do nothing.
        if (bleHelper == null) return;
        if (enable) {
            bleHelper.startScan(scanCallback);
        } else {
            bleHelper.stopScan();
        }
    }

    // BLE扫描回调。
    private BleHelper.ScanCallback scanCallback = new BleHelper.ScanCallback() {
        @Override
        public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (connecting) {
                return;
            }
            LePlayLog.i(TAG, "扫描到新设备：" + device.getName() + "     " + device.getAddress());
            ScanRecordUtil recordUtil = ScanRecordUtil.parseFromBytes(device, scanRecord);
            LePlayLog.i(TAG, "name=" + recordUtil.getDeviceName() + " is dongle pro:" + recordUtil.getAdvertiseFlags());
            if (recordUtil.getAdvertiseFlags() == 1
                    || recordUtil.getAdvertiseFlags() == 2) {
                onDeviceFound(recordUtil, device);
            }
        }

    };

    // 记录扫描到的设备信息，停止扫描并发起连接
    private void connectDiscoveredDevice(ScanRecordUtil recordUtil, BluetoothDevice device) {
        LePlayLog.i(TAG, "device name:=" + recordUtil.getDeviceName() + "tag=" + deviceTag);
        // The scan-record fields are stored in the device as found: the device tag as state, the
        // AP name as ip and the AP password as alias.
        dongleDevice = new DongleDevice();
        dongleDevice.setBluetoothDevice(device);
        dongleDevice.setDeviceName(recordUtil.getDeviceName());
        dongleDevice.setState(recordUtil.getDeviceTag());
        dongleDevice.setIp(recordUtil.getApName());
        dongleDevice.setAlias(recordUtil.getApPwd());
        dongleDevice.setType(1);
        // Scanning and the 30-second timeout are stopped before connecting, so neither another
        // result nor the timeout's finish can interrupt the connection.
        setScanEnabled(false);
        handler.removeCallbacks(timeoutRunnable);
        connecting = true;
        LePlayLog.i(TAG, "connectDiscoverDevice...");
        connectViewModel.connect(dongleDevice);
    }

    private void showLoadingPopup() {
        // A new popup is created on each call and kept in loadingPopup, so CLOSE_POP dismisses the
        // most recent one. It is not shown once the activity is finishing.
        loadingPopup = new ApGuidePopup(this);
        if (!isFinishing()) {
            loadingPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Works only in text mode. It clears both fields and builds a new guide popup only when none
     * is showing. SHOW_POP is sent 500 ms later even when no new popup was built, and
     * ConnectHandler re-checks guidePopup and isFinishing before showing it.
     */
    private void showWifiGuidePopup() {
        try {
            if (CONFIG_TYPE_SELECT.equals(configType)) {
                return;
            }
            if (wifiNameEdit != null)
                wifiNameEdit.setText("");
            if (passwordEdit != null)
                passwordEdit.setText("");
            if (!isFinishing() && !popupShowing) {
                guidePopup = new WifiPopup(this);
                guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Clearing the flag lets the next call build a fresh popup.
                        popupShowing = false;
                    }
                });
                guidePopup.setListener(new WifiPopup.WifiActionListener() {
                    @Override
                    public void onWifiSettingClick() {
                        Utils.openWifiSetting();
                    }

                    @Override
                    public void onCancel() {
                        // Opens WifiP2PConnectActivity with the raw BluetoothDevice under
                        // "device". It does nothing before a dongle has been found.
                        if (dongleDevice == null)
                            return;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("device", dongleDevice.bluetoothDevice);
                        ActivityUtils.startActivity(DongleConnectActivity.this, WifiP2PConnectActivity.class, bundle, false);

                    }

                    @Override
                    public void onHotWifiSettingClick() {
                        showLoadingPopup();
                    }
                });
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        handler.sendEmptyMessageDelayed(ConnectHandler.SHOW_POP, 500);
    }

    /**
     * Fills the name only when the phone's hotspot is open and a name was found. Before Android O
     * the hotspot SSID comes from NetWorkUtils. On O and later the Bluetooth adapter name is used,
     * and any exception leaves the name empty.
     */
    private void showNameByHot() {
        LePlayLog.i(TAG, "showNameByHot..." + configType);
        if (CONFIG_TYPE_SELECT.equals(configType)) {
            return;
        }
        String wifiName = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String[] strings = NetWorkUtils.getHotSSIDAndPassword(this);
            // The array itself is used without a null check. Only its first element is tested.
            if (strings[0] != null) {
                wifiName = strings[0];
            }
        } else {
            try {
                wifiName = BluetoothAdapter.getDefaultAdapter().getName();
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
            LePlayLog.i(TAG, "deviceName = " + wifiName);
        }
        if (Utils.isWifiApOpen()) {
            LePlayLog.i(TAG, "isWifiApOpen = " + Utils.isWifiApOpen());
            if (wifiNameEdit != null && !TextUtils.isEmpty(wifiName)) {
                wifiNameEdit.setText(wifiName);
                if (passwordEdit != null) {
                    fillWifiPassword(wifiName);
                }
            }
        }

    }

    /**
     * Text mode only. An empty SSID (offline or mobile data) leaves the fields unchanged.
     */
    private void showNameByWifi() {
        LePlayLog.i(TAG, "showNameByWifi..." + configType);
        if (CONFIG_TYPE_SELECT.equals(configType)) {
            return;
        }
        String wifiName = getConnectedWifiSsid();
        LePlayLog.i(TAG, "netDetected wifiSSid = " + wifiName);
        if (wifiNameEdit != null && !TextUtils.isEmpty(wifiName)) {
            wifiNameEdit.setText(wifiName);
            if (passwordEdit != null) {
                fillWifiPassword(wifiName);
            }
        }
    }

    // 在设备返回的Wifi列表中选中当前连接的Wifi
    private void applyWifiList(List<DeviceEndpoint> wifis) {
        // The selection is cleared first, so a list without the current SSID leaves the field
        // empty. An entry matches when its path equals the SSID, a host of "1" marks a password
        // network (wifiType 2) and anything else an open one (wifiType 0), and the entry's name is
        // kept as the field's tag. The loop does not stop at a match, so the last matching entry
        // wins.
        selectNameEdit.setText("");
        String ssid = getConnectedWifiSsid();
        if (TextUtils.isEmpty(ssid)) {
            return;
        } else if (wifis == null || wifis.isEmpty()) {
            return;
        }
        for (int i = 0; i < wifis.size(); i++) {
            if (ssid.equals(wifis.get(i).getPath())) {
                if (!wifis.get(i).getHost().equals("1")) {
                    wifiType = 0;
                    passwordEdit.setText("");
                    passwordEdit.setHint(R.string.wifi_no_pwd);
                    passwordEdit.setEnabled(false);
                } else {
                    wifiType = 2;
                    passwordEdit.setText("");
                    passwordEdit.setEnabled(true);
                    passwordEdit.setHint(R.string.dongle_wifi_pwd);
                }
                selectNameEdit.setText(ssid);
                selectNameEdit.setTag(wifis.get(i).getName());
                refreshConnectButton();
            }
        }

    }

    /**
     * Open or secured is judged from the phone's current connection, not from wifiName. For a
     * secured network, a password saved by onConnectClicked under the same name is filled in. For
     * example, if "Home" was saved with "12345678", choosing "Home" again restores that password.
     */
    private void fillWifiPassword(String wifiName) {
        if (NetWorkUtils.checkWifiNoPassword(this)) {
            wifiType = 0;
            passwordEdit.setText("");
            passwordEdit.setEnabled(false);
            passwordEdit.setHint(R.string.wifi_no_pwd);
        } else {
            wifiType = 2;
            passwordEdit.setEnabled(true);
            passwordEdit.setHint(R.string.dongle_wifi_pwd);
            String pwd = DBUtil.getInstance().getDongleWifiPwd(wifiName);
            LePlayLog.i(TAG, "pwd saved:" + !TextUtils.isEmpty(pwd));
            passwordEdit.setText(pwd);
        }
    }


    // 显示可选择的Wifi列表
    private void showWifiListDialog() {
        try {
            wifiListDialog = new WifiListBottomSheetDialogFragment();
            wifiListDialog.setWifiStateChecker(bleHelper);
            wifiListDialog.setDevice(dongleDevice);
            wifiListDialog.setItemClickListener(new WifiListBottomSheetDialogFragment.WifiItemSelectListener() {
                @Override
                public void onItemSelected(DeviceEndpoint wifi) {
                    // Entries without an SSID are ignored and the dialog stays open.
                    if (wifi == null || TextUtils.isEmpty(wifi.getPath())) {
                        return;
                    }
                    selectNameEdit.setText(wifi.getPath());
                    selectNameEdit.setTag(wifi.getName());
                    if (!wifi.getHost().equals("1")) {
                        wifiType = 0;
                        passwordEdit.setText("");
                        passwordEdit.setHint(R.string.wifi_no_pwd);
                        passwordEdit.setEnabled(false);
                    } else {
                        wifiType = 2;
                        passwordEdit.setText("");
                        passwordEdit.setEnabled(true);
                        passwordEdit.setHint(R.string.dongle_wifi_pwd);
                    }
                    refreshConnectButton();
                    wifiListDialog.dismissAllowingStateLoss();
                }
            });
            wifiListDialog.show(getSupportFragmentManager(), "wifilist");
            KeyboardUtil.hideKeyboard(selectNameEdit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playSearchAnimation() {
        // The loader is created lazily and reused. A load error is ignored and leaves the view as
        // it was.
        if (svgaLoader == null) {
            svgaLoader = new SvgaLoader(Utils.getContext());
        }
        svgaLoader.load("search_dongle.svga", new SvgaLoader.LoadCallback() {
            @Override
            public void onComplete(@NotNull VideoItem it) {
                VideoDrawable drawable = new VideoDrawable(it);
                svgaView.setImageDrawable(drawable);
                svgaView.y();
            }

            @Override
            public void onError() {
            }
        });
    }

    private void stopSearchAnimation() {
        // Cancels the 30-second timeout because a device has responded, so the screen does not
        // close while the form is in use.
        handler.removeCallbacks(timeoutRunnable);
        svgaView.setVisibility(View.GONE);
        if (svgaView != null) {
            svgaView.E();
        }
    }

    /**
     * Fires 30 s after the latest startScan unless connectDiscoveredDevice or stopSearchAnimation
     * removes it first, and then closes the screen.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            ToastUtils.toastMessage(Utils.getContext(),"未搜索到设备，请重试!", -1);
            finish();
        }
    };

    /**
     * 根据输入的WIFI名字和密码刷新连接按钮状态
     */
    private void refreshConnectButton() {
        // In list mode with wifiType 2, the button needs a selection and at least 8 password
        // characters. For an open network only a selection is needed, and no branch disables the
        // button there. In text mode it needs a name and a password that is either empty or at
        // least 8 characters, so "abc1234" (7) disables it and "" enables it.
        String pwd = passwordEdit.getText().toString().trim();
        String wifiName = wifiNameEdit.getText().toString().trim();
        String selectName = selectNameEdit.getText().toString().trim();
        int length = pwd.length();
        LePlayLog.i(TAG, "canBtnConnectClick configType = " + configType + " , name = " + wifiName + " ,selectName = " + selectName + " , pwdLength = " + length + ", wifiType =" + wifiType);
        if (CONFIG_TYPE_SELECT.equals(configType)) {
            if (wifiType == 2) {
                if (!TextUtils.isEmpty(selectName) && length >= 8) {
                    LePlayLog.i(TAG, "canBtnConnectClick can click 1");
                    connectButton.initBtn(true);
                } else {
                    connectButton.initBtn(false);
                }
            } else {
                if (!TextUtils.isEmpty(selectName)) {
                    connectButton.initBtn(true);
                }
            }
        } else {
            // 检查ssid是否为空
            if (!TextUtils.isEmpty(wifiName)) {
                // 密码为空或不少于8位时可点击
                if (length == 0 || length >= 8) {
                    connectButton.initBtn(true);
                    return;
                }
            }
            connectButton.initBtn(false);
        }
    }

    /**
     * Static, holding only a weak reference, so delayed messages do not keep a closed activity in
     * memory. A message that arrives after the activity is gone does nothing.
     */
    private static class ConnectHandler extends Handler {

        /**
         * SHOW_POP and CLOSE_POP are sent with a 500 ms delay. RECONNECT is sent as the literal 2
         * from onReady.
         */
        private static final int SHOW_POP = 0;
        private static final int CLOSE_POP = 1;
        private static final int RECONNECT = 2;
        private final WeakReference<Activity> activityRef;

        private ConnectHandler(Activity activityIn) {
            activityRef = new WeakReference<>(activityIn);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DongleConnectActivity activity = (DongleConnectActivity) activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case SHOW_POP:
                        if (activity.guidePopup != null && !activity.isFinishing()) {
                            try {
                                activity.guidePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                            // The flag is set even when showAtLocation threw, which blocks new
                            // popups until the dismiss listener clears it.
                            activity.popupShowing = true;
                        }
                        break;
                    case CLOSE_POP:
                        if (activity.guidePopup != null && activity.guidePopup.isShowing()) {
                            activity.guidePopup.dismiss();
                            activity.popupShowing = false;
                        }
                        if (activity.loadingPopup != null && activity.loadingPopup.isShowing()) {
                            activity.loadingPopup.dismiss();
                        }
                        break;
                    case RECONNECT:
                        if (!activity.isFinishing()) {
                            activity.startScan();
                        }
                        break;
                }
            }
        }
    }
    /**
     * Uses the no-argument Handler constructor, which binds to the looper of the thread that
     * creates the activity.
     */
    private ConnectHandler handler = new ConnectHandler(this);

    private void scheduleDismissPopups() {
        // Uses the same 500 ms delay as SHOW_POP. Because delays are counted from the time of
        // sending, a close sent after a show is handled after it.
        handler.sendEmptyMessageDelayed(ConnectHandler.CLOSE_POP, 500);
    }
    /**
     * Checks run in order: Bluetooth off asks to enable it, two empty name fields do nothing, no
     * dongle yet shows a toast and rescans, and a password of 1 to 7 characters does nothing. Only
     * then is the bundle built for DongleBlueToothActivity.
     */
    private void onConnectClicked() {
        if (CONFIG_TYPE_SELECT.equals(configType)) {
            getConnectedWifiSsid();
        }
        if (!bleHelper.isBluetoothEnabled()) {
            requestBluetoothEnable();
            return;
        }
        if (TextUtils.isEmpty(wifiNameEdit.getText().toString()) && TextUtils.isEmpty(selectNameEdit.getText().toString())) {
            return;
        }
        if (dongleDevice == null) {
            ToastUtils.toastMessage(this, getString(R.string.please_await), 4);
            startScan();
            return;
        }
        boolean hasPwd = passwordEdit.getText().toString().trim().length() != 0;
        // 已输入的密码不足8位时不继续
        if (hasPwd && passwordEdit.getText().toString().trim().length() < 8) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("btDevice", dongleDevice);
        if (CONFIG_TYPE_SELECT.equals(configType)) {
            bundle.putString("wifiName", selectNameEdit.getText().toString());
        } else {
            bundle.putString("wifiName", wifiNameEdit.getText().toString());
        }
        bundle.putString("wifiPwd", passwordEdit.getText().toString());
        bundle.putInt("wifiType", wifiType);
        // "wifiHidden" is added only for a hidden network. Otherwise the key is absent.
        if(NetWorkUtils.checkIsHiddenWifi(this)){
            bundle.putInt("wifiHidden", 1);
        }
        bundle.putInt("hotelMode", 0);
        String savedName = CONFIG_TYPE_SELECT.equals(configType) ? selectNameEdit.getText().toString() : wifiNameEdit.getText().toString();
        // Deleting any existing record before adding keeps one saved password per network name for
        // fillWifiPassword to restore.
        if (DBUtil.getInstance().hasDongleWifi(savedName)) {
            DBUtil.getInstance().deleteDongleWifi(savedName);
        }
        DBUtil.getInstance().addDongleWifi(new DongleWifi(savedName, passwordEdit.getText().toString()));
        bundle.putString("uid", uid);
        // The tag is "" from setListener until a list entry sets it to that entry's name.
        bundle.putString("bssid",(String)selectNameEdit.getTag());
        ActivityUtils.startActivity(this, DongleBlueToothActivity.class, bundle, false);
        // The scan is stopped after the next screen starts, so no scan result can reconnect while
        // it runs.
        setScanEnabled(false);
    }
    /**
     * Package-private so the static ConnectHandler can dismiss it.
     */
    ApGuidePopup loadingPopup;

    @Override
    public void afterTextChanged(Editable s) {
        refreshConnectButton();
    }

    @Override
    public void onHotWifi(boolean isConnected) {
        LePlayLog.i(TAG, "onWifi = hot " + isConnected);
        if (isConnected) {
            wifiNameEdit.setEnabled(true);
            wifiNameEdit.setHint(R.string.dongle_hotwifi_name);
            wifiNameEdit.setFocusable(true);
            wifiNameEdit.setFocusableInTouchMode(true);
            scheduleDismissPopups();
            showNameByHot();
        } else if (!TextUtils.isEmpty(getConnectedWifiSsid())) {
            scheduleDismissPopups();
            showNameByWifi();
        } else {
            showWifiGuidePopup();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dongle_connect;
    }

    @Override
    protected void initData() {
        deviceTag = getIntent().getStringExtra("tag");
        deviceName = getIntent().getStringExtra("dn");
        uid = getIntent().getStringExtra("uid");
        configType = getIntent().getStringExtra("wl");
        if (CONFIG_TYPE_SELECT.equals(configType)) {
            wifiLayout.setVisibility(View.GONE);
            selectNameLayout.setVisibility(View.VISIBLE);
            selectNameLayout.requestLayout();
        } else {
            wifiLayout.setVisibility(View.VISIBLE);
            selectNameLayout.setVisibility(View.GONE);
        }
        bleHelper = new BleHelper();
        bleHelper.init(Utils.getContext());
        // NewInstanceFactory builds ConnectViewModel through its no-argument constructor and keeps
        // it across configuration changes.
        connectViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(ConnectViewModel.class);
        connectViewModel.getDeviceList().observe(this, new Observer<List<DeviceEndpoint>>() {
            @Override
            public void onChanged(@Nullable @Nullable2 List<DeviceEndpoint> wifis) {
                applyWifiList(wifis);
            }
        });
        connectViewModel.getConnectState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable @Nullable2 Integer state) {
                // State 1 forces the button off. Any other value re-evaluates the form.
                if (state.intValue() == 1){
                    connectButton.initBtn(false);
                }else {
                    refreshConnectButton();
                }
            }
        });
        if (!bleHelper.isBluetoothEnabled()) {
            requestBluetoothEnable();
            return;
        }
        if (!NetWorkUtils.isWifiConnected(this)) {
            showWifiGuidePopup();
        }
        netReceiver = new NetConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        // From API 33 the receiver is registered as not exported, so other apps cannot send it
        // broadcasts.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(netReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(netReceiver, filter);
        }
        netReceiver.setOnNetConnectChangedListener(this);
        // The scan and its timeout start only when location permission is granted. A refusal
        // leaves the screen waiting with no timeout running.
        checkDangerPermissions(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionBaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllow() {
                LePlayLog.i(TAG, "已获取位置权限");
                startScan();
            }

            @Override
            public void onReject() {
                LePlayLog.i(TAG, "位置权限被用户拒绝");
            }
        });
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) $(R.id.back_ib);
        titleView = (TextView) $(R.id.title_tv);
        deviceNameView = (TextView) $(R.id.dongle_config_device_name_tv);
        titleView.setText(R.string.dongle_title_config_net);
        wifiNameEdit = (EditText) $(R.id.dongle_wifi_et);
        passwordEdit = (EditText) $(R.id.dongle_password_et);
        connectButton = (ObserverButton) $(R.id.dongle_connect_btn);
        selectNameEdit = (EditText) $(R.id.dongle_setlect_name_et);
        selectNameView = $(R.id.dongle_view_select_name);
        wifiSettingView = (ImageView) $(R.id.dongle_wifiSetting_iv);
        eyeCheckBox = (CheckBox) $(R.id.eye_iv);
        wifiLayout = (RelativeLayout) $(R.id.dongle_wifi_rl);
        pwdLayout = (RelativeLayout) $(R.id.dongle_pwd_rl);
        svgaView = (SVGAImageView) $(R.id.dongle_config_svga_iv);
        configContainer = (LinearLayout) $(R.id.dongle_config_edit_container);
        selectNameLayout = (RelativeLayout) $(R.id.dongle_select_name_rl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1000) {
            finish();
        } else if (requestCode == 1024) {
            if (bleHelper != null) {
                onBluetoothStateChanged(bleHelper.isBluetoothEnabled());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
        if (connectViewModel != null) {
            connectViewModel.disconnect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The scan is stopped on pause; onResume refreshes the Wi-Fi and hotspot names and only
        // re-posts a scan start that was still pending, a running scan is not restarted.
        mainHandler.removeCallbacks(scanStartRunnable);
        setScanEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scanStartPending) {
            mainHandler.removeCallbacks(scanStartRunnable);
            mainHandler.postDelayed(scanStartRunnable, 1000);
        }
        showNameByWifi();
        showNameByHot();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onWifi(boolean isConnected) {
        LePlayLog.i(TAG, "onWifi isConnected = " + isConnected);
        if (isConnected) {
            passwordEdit.setFocusable(true);
            passwordEdit.setFocusableInTouchMode(true);
            scheduleDismissPopups();
            showNameByWifi();
        } else {
            if (CONFIG_TYPE_SELECT.equals(configType)) {
                // 热点已打开时关闭之前弹出的提示
                if (Utils.isWifiApOpen()) {
                    scheduleDismissPopups();
                }
                return;
            }
            if (Utils.isWifiApOpen()) {
                showNameByHot();
            } else {
                showWifiGuidePopup();
            }
        }
    }

    @Override
    protected void setListener() {
        // The empty tag keeps the "bssid" extra non-null before any selection. TYPE_NULL stops the
        // keyboard from editing the field, so names come only from the list dialog.
        selectNameEdit.setTag("");
        selectNameEdit.setInputType(InputType.TYPE_NULL);
        selectNameView.setOnClickListener(this);
        wifiNameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        wifiNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                wifiLayout.setBackgroundResource(hasFocus ? R.drawable.edittext_focused_bg : R.drawable.rect_gray_round);
            }
        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                pwdLayout.setBackgroundResource(hasFocus ? R.drawable.edittext_focused_bg : R.drawable.rect_gray_round);
            }
        });
        backButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        wifiSettingView.setOnClickListener(this);
        // Toggles the password between plain and masked text and keeps the cursor at the end after
        // each switch.
        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                }
            }
        });
        $(R.id.dongle_connect_open_ap_tv).setOnClickListener(this);
        // Tapping the title also opens the Wi-Fi list dialog.
        $(R.id.title_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWifiListDialog();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Routes clicks from the views that setListener registered with this activity.
        int id = v.getId();
        if (id == R.id.back_ib) {
            finish();
        } else if (id == R.id.dongle_connect_btn) {
            onConnectClicked();
        } else if (id == R.id.dongle_wifiSetting_iv) {
            Utils.openWifiSetting();
        } else if (id == R.id.dongle_connect_open_ap_tv) {
            showLoadingPopup();
        } else if(id == R.id.dongle_view_select_name){
            showWifiListDialog();
        }
    }

    /**
     * The result returns to onActivityResult with request code 1024. Any exception is logged and
     * no request is made.
     */
    public void requestBluetoothEnable() {
        try {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // From Android 12, without BLUETOOTH_CONNECT granted, the enable request is skipped
            // without any message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                return;
            startActivityForResult(enableIntent, 1024);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }
}

/*
 * Settings screen for a connected device, driven by the SendControl singleton. initData registers
 * this activity as its SettingListener and asks for base info; the replies arrive in the callbacks
 * at the bottom, which cache the device name, resolutions, language, trims and info, and update
 * labels on the UI thread. Row taps open confirm popups or start screens with request codes, and
 * their results come back in onActivityResult and are sent to the device. The Wi-Fi flow runs from
 * the confirm popup through the location permission and location settings to the scan list and the
 * Wi-Fi setup popup. The listener is unregistered in onDestroy.
 */
package com.hpplay.happycast.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.event.GetVersionEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.common.base.BaseActivity;
import com.hpplay.happycast.common.manager.SDKManager;
import com.hpplay.common.control.DongleInfo;
import com.hpplay.common.control.SendControl;
import com.hpplay.common.listeners.SettingListener;
import com.hpplay.common.util.GPSUtils;
import com.hpplay.happycast.view.popWindows.ConfirmPopupWindow;
import com.hpplay.happycast.view.popWindows.LanguagePopupWindow;
import com.hpplay.happycast.view.popWindows.SetDongleWifiPopupWindow;
import com.hpplay.happycast.view.popWindows.SetTrimPopupWindow;
import com.hpplay.happycast.view.popWindows.WifiScanResultPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设备设置页
 */
public class DongleSettingActivity extends BaseActivity implements SettingListener {
    private static final String TAG = "DongleSettingActivity";
    private ImageButton dongleSetting_back_ib;
    private RelativeLayout dongle_wifi_setting_rl = null;
    private RelativeLayout dongle_resume_rl = null;
    private RelativeLayout dongle_resolution_rl = null;
    private RelativeLayout donggle_devicename_rl = null;
    private RelativeLayout dongle_lan_rl = null;
    private RelativeLayout dongle_pic_zoom_rl = null;//屏幕校正
    private RelativeLayout dongle_device_help_rl = null;
    private RelativeLayout dongle_about_rl = null;
    private RelativeLayout dongle_easy_controller_rl = null;
    private Button rebootBtn;
    private ConfirmPopupWindow rebootWindow;
    private ConfirmPopupWindow changeWifiWindow;
    private ConfirmPopupWindow resumeWindow;
    private TextView title_tv;
    private TextView dongle_devecename_tv;
    private TextView dongle_resolution_tv;
    private TextView dongle_wifisetting_tv;
    private TextView dongle_lan_tv;
    /**
     * Last known device name. It is filled by the deviceName callback or by a name screen result,
     * and it is passed to the name screen as its starting text.
     */
    private String dongleName = "";
    /**
     * Language index reported by the device. 0 shows 中文 and 1 shows 英文; other values leave the
     * label unchanged.
     */
    private int lang = 0;
    /**
     * Stays null until the dongleInfo callback arrives. The about screen receives whatever is held
     * at the moment of the tap, so it can receive null.
     */
    private DongleInfo dongleInfo = null;
    /**
     * Set together with currentResolution in the resolutions callback. While it is null, the
     * resolution row does nothing.
     */
    private String[] resolutions;
    /**
     * Index into resolutions of the active mode. It stays -1 until the first resolutions callback,
     * and after that it changes through that callback or a picker result.
     */
    private int currentResolution = -1;

    private SendControl sendControl;

    /**
     * Screen edge trims cached from the bounds callback. They are copied into the trim popup every
     * time it opens.
     */
    private int leftTrim = 0;
    private int rightTrim = 0;
    private int topTrim = 0;
    private int bottomTrim = 0;

    /**
     * The request codes 100 and 300, together with ACTION_GPSOPEN's 200, tell the results apart in
     * onActivityResult, so they must stay distinct.
     */
    private final int REQUEST_SET_RESOLUTION = 100;
    private final int REQUEST_SET_NAME = 300;

    @Override
    protected void initView() {
        dongleSetting_back_ib = $(R.id.back_ib);
        title_tv = $(R.id.title_tv);
        dongle_devecename_tv = $(R.id.dongle_devecename_tv);
        dongle_resolution_tv = $(R.id.dongle_resolution_tv);
        donggle_devicename_rl=$(R.id.donggle_devicename_rl);
        dongle_lan_rl=$(R.id.dongle_lan_rl);
        dongle_lan_tv=$(R.id.dongle_lan_tv);
        dongle_resume_rl=$(R.id.dongle_resume_rl);
        dongle_pic_zoom_rl=$(R.id.dongle_pic_zoom_rl);
        dongle_resolution_rl = $(R.id.dongle_resolution_rl);
        dongle_device_help_rl = $(R.id.dongle_device_help_rl);
        dongle_easy_controller_rl = $(R.id.dongle_easy_controller_rl);
        dongle_about_rl = $(R.id.dongle_about_rl);
        rebootBtn = $(R.id.reboot_btn);
    }

    @Override
    protected void setListener() {
        dongleSetting_back_ib.setOnClickListener(this);
        $(R.id.dongle_reboot_rl).setOnClickListener(this);
        dongle_resume_rl.setOnClickListener(this);
        dongle_resolution_rl.setOnClickListener(this);
        dongle_pic_zoom_rl.setOnClickListener(this);
        dongle_lan_rl.setOnClickListener(this);
        donggle_devicename_rl.setOnClickListener(this);
        dongle_device_help_rl.setOnClickListener(this);
        dongle_about_rl.setOnClickListener(this);
        dongle_easy_controller_rl.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        title_tv.setText(getResources().getString(R.string.setting_title));
        // The listener is registered before base info is requested, so the replies have a listener
        // to reach.
        sendControl = SendControl.getInstance();
        sendControl.registerSettingListener(this);
        sendControl.getSettingBaseInfo();
    }

    @Override
    public void widgetClick(View v) {
        // Routes a row tap by view id. The name and resolution rows start screens for a result,
        // the help and controller rows open plain screens, and the about row passes the cached
        // device info.
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.dongle_reboot_rl:
                showRebootWindow();
                break;
            case R.id.dongle_resume_rl:
                showResumeWindow();
                break;
            case R.id.dongle_resolution_rl:
                setResolution();
                break;
            case R.id.dongle_lan_rl:
                setLanguage();
                break;
            case R.id.donggle_devicename_rl:
                Bundle bundle = new Bundle();
                bundle.putString("name",dongleName);
                ActivityUtils.startActivityForResult(DongleSettingActivity.this, DongleNameActivity.class,bundle, REQUEST_SET_NAME);
                break;
            case R.id.dongle_pic_zoom_rl:
                showSetTrimWindow();
                break;
            case R.id.dongle_device_help_rl:
                ActivityUtils.startActivity(this, HelpCenterActivity.class, false);
                break;
            case R.id.dongle_easy_controller_rl:
                ActivityUtils.startActivity(this, EasyControllerActivity.class, false);
                break;
            case R.id.dongle_about_rl:
                Bundle bd = new Bundle();
                bd.putParcelable("dongleInfo", dongleInfo);
                ActivityUtils.startActivity(this, AboutDongleActivity.class, bd, false);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the confirm popup on first use and reuses it afterwards. Confirming sends the reboot
     * command, then disconnects all devices through SDKManager and closes every activity, so the
     * app leaves this screen entirely. Cancel does nothing.
     */
    private void showRebootWindow() {
        if (rebootWindow == null) {
            rebootWindow = new ConfirmPopupWindow(this, getResources().getString(R.string.dongle_pop_reboot_title), getResources().getString(R.string.dongle_pop_reboot_text), new ConfirmPopupWindow.ButtonOnclickListener() {
                @Override
                public void onOk() {
                    sendControl.reboot();
                    SDKManager.getInstance().disConnectAllDevices();
                    ActivityUtils.getInstance().exitAllActivitys();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        rebootWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Confirm step before changing the device's Wi-Fi. OK starts the location permission check in
     * registerPermission, which leads on to the scan list.
     */
    private void showChangeWifiWindow() {

        if (changeWifiWindow == null) {
            changeWifiWindow = new ConfirmPopupWindow(this, getResources().getString(R.string.dongle_pop_wifi_title), getResources().getString(R.string.dongle_pop_wifi_text), new ConfirmPopupWindow.ButtonOnclickListener() {

                @Override
                public void onOk() {
                    registerPermission();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        changeWifiWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Follows the same pattern as the reboot popup, but sends the resume command before
     * disconnecting all devices and closing every activity.
     */
    private void showResumeWindow() {
        if (resumeWindow == null) {
            resumeWindow = new ConfirmPopupWindow(this, getResources().getString(R.string.dongle_pop_resume_title), getResources().getString(R.string.dongle_pop_resume_text), new ConfirmPopupWindow.ButtonOnclickListener() {
                @Override
                public void onOk() {
                    sendControl.resume();
                    SDKManager.getInstance().disConnectAllDevices();
                    ActivityUtils.getInstance().exitAllActivitys();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        resumeWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Opens the picker only after the device has reported its list. The array is copied into an
     * ArrayList because putStringArrayList takes that type, and Arrays.asList returns a fixed-size
     * list of another class.
     */
    private void setResolution() {
        if (resolutions == null) {
            return;
        }
        Bundle bundle = new Bundle();
        List<String> resolutionList = Arrays.asList(resolutions);
        ArrayList<String> arrayList = new ArrayList<String>(resolutionList);
        bundle.putStringArrayList("resolutions", arrayList);
        bundle.putInt("currentResolution", currentResolution);
        ActivityUtils.startActivityForResult(this, DongleResolutionActivity.class, bundle, REQUEST_SET_RESOLUTION);
    }

    /**
     * The popup is built once, with the lang value current at first open. Choosing an entry sends
     * that index to the device and updates the label at once, without waiting for the language
     * callback. Only indexes 0 and 1 have label text.
     */
    private void setLanguage() {
        if (languagePopupWindow == null) {
            languagePopupWindow = new LanguagePopupWindow(this, lang, new LanguagePopupWindow.CheckedListener() {
                @Override
                public void onChecked(int position) {
                    sendControl.setLanguage(position);
                    if (position == 0) {
                        dongle_lan_tv.setText("中文");
                    } else if (position == 1) {
                        dongle_lan_tv.setText("英文");
                    }
                }
            });
        }
        languagePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Unregistering afterwards detaches this screen from the SendControl singleton, so later
        // replies are not delivered to a destroyed screen's views.
        super.onDestroy();
        if (sendControl != null) {
            sendControl.unRegisterSettingListener();
        }
    }

    LanguagePopupWindow languagePopupWindow = null;
    /**
     * dismiss时重新获取边距参数
     */
    SetTrimPopupWindow setTrimPopupWindow;

    /**
     * The popup is created once and reused, but the four trims are pushed in on every open so it
     * shows the latest cached values. On dismiss, getBounds asks the device for its bounds again.
     * The reply lands in bounds() and refreshes the cache for the next open.
     */
    private void showSetTrimWindow() {
        if (setTrimPopupWindow == null) {
            setTrimPopupWindow = new SetTrimPopupWindow(this, sendControl);
        }
        setTrimPopupWindow.setLeftTrim(leftTrim);
        setTrimPopupWindow.setRightTrim(rightTrim);
        setTrimPopupWindow.setTopTrim(topTrim);
        setTrimPopupWindow.setBottomTrim(bottomTrim);

        setTrimPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        setTrimPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sendControl.getBounds();
            }
        });
    }

    //权限操作
    private void registerPermission() {
        // Location state is read once, before the permission prompt, and onAllow uses that
        // snapshot.
        final boolean ret = GPSUtils.isOPen(getApplicationContext());
        // Wi-Fi scan results on Android need fine location. If location services are off, the user
        // is sent to the system location settings under ACTION_GPSOPEN and onActivityResult checks
        // again; otherwise the scan list opens directly. Rejection does nothing.
        checkPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionBaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllow() {
                if (!ret) {
                    Toast.makeText(DongleSettingActivity.this, "需要打开位置才可以搜索到WIFI", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, ACTION_GPSOPEN);
                } else {
                    showWifiPopupWindow();
                }

            }

            @Override
            public void onReject() {

            }
        });


    }

    /**
     * A new scan popup is built on every call and kept in the field so its item listener can
     * dismiss it. Tapping a network closes the list and opens SetDongleWifiPopupWindow for that
     * ScanResult, which is handed sendControl.
     */
    private void showWifiPopupWindow() {
        wifiScanResultPopupWindow = new WifiScanResultPopupWindow(this, new WifiScanResultPopupWindow.OnItemOnclickListener() {
            @Override
            public void onItem(ScanResult mScanResult) {
                wifiScanResultPopupWindow.dismiss();
                SetDongleWifiPopupWindow setDongleWifiPopupWindow = new SetDongleWifiPopupWindow(DongleSettingActivity.this, mScanResult, sendControl);
                setDongleWifiPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
        wifiScanResultPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private WifiScanResultPopupWindow wifiScanResultPopupWindow;

    private final static int ACTION_GPSOPEN = 200;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from location settings. Only the current location state decides whether the scan
        // list opens; resultCode is not checked.
        if (requestCode == ACTION_GPSOPEN) {
            boolean ret = GPSUtils.isOPen(getApplicationContext());
            if (ret) {
                showWifiPopupWindow();
            }
        } else if (requestCode == REQUEST_SET_RESOLUTION && resultCode == Activity.RESULT_OK) {
            if (sendControl != null) {
                // Example: choosing the second entry gives position 1. It is stored, sent as
                // setResolution(1), and the returned text becomes the label. The position falls
                // back to 0 when the extra is absent.
                int position = data.getIntExtra("position", 0);
                String resolution = data.getStringExtra("resolution");
                currentResolution = position;
                sendControl.setResolution(currentResolution);
                dongle_resolution_tv.setText(resolution);
            }
        } else if (requestCode == REQUEST_SET_NAME && resultCode == Activity.RESULT_OK) {
            // dongleName is updated as well, so reopening the name screen starts from the new
            // name.
            String name = data.getStringExtra("name");
            dongle_devecename_tv.setText(name);
            dongleName = name;
            // The new name is stored in the connect info (when there is one) before bindDongle so
            // the binding uses it; it is then sent to the device.
            if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
                SDKManager.getInstance().getOnConnectServiceInfo().setName(name);
            }
            SDKManager.getInstance().bindDongle();
            sendControl.setDeviceName(name);
        }
    }

    /**
     * Wi-Fi name reports are ignored by this screen.
     */
    @Override
    public void wifiName(String wifiName) {
    }

    @Override
    public void deviceName(String deviceName) {
        // Each callback stores its value first, then uses runOnUiThread so the view update runs on
        // the main thread whichever thread SendControl calls from.
        dongleName = deviceName;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dongle_devecename_tv.setText(dongleName);
            }
        });
    }

    @Override
    public void resolutions(final int position, String[] resolutions) {
        // The runnable reads the field when it runs. Example: position 2 with four entries shows
        // the third string.
        this.resolutions = resolutions;
        currentResolution = position;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dongle_resolution_tv.setText(DongleSettingActivity.this.resolutions[position]);
            }
        });
    }

    @Override
    public void dongleInfo(DongleInfo info) {
        this.dongleInfo = info;
    }

    @Override
    public void isNeedUpgrade(boolean isNeedUpgrade, String url, String info) {
        // Nothing is shown here. The result is forwarded as a GetVersionEvent on LeboEvent's
        // default bus for other subscribers.
        GetVersionEvent e = new GetVersionEvent(isNeedUpgrade, url, info);
        LeboEvent.getDefault().post(e);
    }

    @Override
    public void language(int position) {
        this.lang = position;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lang == 0) {
                    dongle_lan_tv.setText("中文");
                } else if (lang == 1) {
                    dongle_lan_tv.setText("英文");
                }
            }
        });
    }

    @Override
    public void bounds(int top, int bottom, int left, int right) {
        // Only caches the values, received in the order top, bottom, left, right, for the next
        // trim popup. Nothing on screen changes.
        topTrim = top;
        bottomTrim = bottom;
        leftTrim = left;
        rightTrim = right;
        LePlayLog.i("DongleSettingActivityget bounds===", "top:" + top + " bottom:" + bottom + " left:" + left + " right:" + right);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dongle_setting;
    }
}

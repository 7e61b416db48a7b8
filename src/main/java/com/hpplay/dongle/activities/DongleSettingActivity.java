/*
 * Settings screen for a connected dongle. On start it registers itself as the SendControl setting
 * listener and asks for the base settings, then fills its rows as the callbacks (device name,
 * language, resolutions, bounds, dongle info) arrive. Row clicks go through widgetClick. Some open
 * a confirm or picker popup that sends a command straight through SendControl; others start an
 * activity whose result comes back in onActivityResult and is applied both on screen and on the
 * dongle. Callbacks that touch views post their updates to the UI thread, and the listener is
 * unregistered in onDestroy.
 */
package com.hpplay.dongle.activities;

import android.Manifest;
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

import com.bytedance.sdk.commonsdk.biz.proguard.popup.LanguagePopup;
import com.bytedance.sdk.commonsdk.biz.proguard.popup.WifiConfigPopup;
import com.bytedance.sdk.commonsdk.biz.proguard.popup.TrimPopupWindow;
import com.bytedance.sdk.commonsdk.biz.proguard.popup.WifiScanPopupWindow;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.control.DongleInfo;
import com.hpplay.common.control.SendControl;
import com.hpplay.common.listeners.SettingListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.GPSUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.dongle.R;
import com.hpplay.event.GetVersionEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.view.popupwindow.ConfirmPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements SettingListener so SendControl can push the dongle's current settings back into the
 * fields and views of this screen.
 */
public class DongleSettingActivity extends BaseActivity implements SettingListener {
    private static final String TAG = "DongleSettingActivity";
    private ImageButton backButton;
    private TextView titleTv;
    private TextView lanTv = null;
    private RelativeLayout lanLayout = null;
    private RelativeLayout resumeLayout = null;
    private RelativeLayout rebootLayout = null;
    private RelativeLayout resolutionLayout = null;
    private RelativeLayout deviceNameLayout = null;
    private RelativeLayout easyControllerLayout;
    private ConfirmPopupWindow rebootPopup;
    private ConfirmPopupWindow resumePopup;
    private TextView deviceNameTv;
    private ConfirmPopupWindow wifiConfirmPopup;
    private WifiScanPopupWindow wifiListPopup;
    private String deviceName = "";
    private Button rebootButton;
    private RelativeLayout picZoomLayout;
    private RelativeLayout deviceHelpLayout;
    private RelativeLayout aboutLayout;
    /**
     * Last language index, from the language callback or the default of 0; 0 and 1 are the only
     * values the label switches map to text.
     */
    private int languageIndex = 0;
    /**
     * Stays null until the dongleInfo callback runs, and is handed unchanged to
     * AboutDongleActivity.
     */
    private DongleInfo dongleInfo = null;
    /**
     * Resolution labels from the resolutions callback; while this is null, startResolutionActivity
     * returns without opening anything.
     */
    private String[] resolutions;
    private SendControl sendControl;
    private TextView resolutionTv;
    /**
     * -1 means no resolution has been reported yet; otherwise this is an index into resolutions,
     * also updated by the resolution picker's result.
     */
    private int resolutionIndex = -1;
    private RelativeLayout setBackgroundLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dongle_setting;
    }

    @Override
    protected void initData() {
        // Reads titleTv, which initView assigns, so this method relies on initView having run
        // first.
        titleTv.setText(getResources().getString(R.string.setting_title));
        sendControl = SendControl.getInstance();
        // The listener is registered before getSettingBaseInfo is requested, so the replies have
        // somewhere to go.
        sendControl.registerSettingListener(this);
        sendControl.getSettingBaseInfo();
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) $(R.id.back_ib);
        titleTv = (TextView) $(R.id.title_tv);
        deviceNameTv = (TextView) $(R.id.dongle_devecename_tv);
        resolutionTv = (TextView) $(R.id.dongle_resolution_tv);
        deviceNameLayout = (RelativeLayout) $(R.id.donggle_devicename_rl);
        lanLayout = (RelativeLayout) $(R.id.dongle_lan_rl);
        lanTv = (TextView) $(R.id.dongle_lan_tv);
        resumeLayout = (RelativeLayout) $(R.id.dongle_resume_rl);
        picZoomLayout = (RelativeLayout) $(R.id.dongle_pic_zoom_rl);
        resolutionLayout = (RelativeLayout) $(R.id.dongle_resolution_rl);
        deviceHelpLayout = (RelativeLayout) $(R.id.dongle_device_help_rl);
        easyControllerLayout = (RelativeLayout) $(R.id.dongle_easy_controller_rl);
        aboutLayout = (RelativeLayout) $(R.id.dongle_about_rl);
        rebootButton = (Button) $(R.id.reboot_btn);
        setBackgroundLayout = (RelativeLayout) $(R.id.dongle_set_background_img);
    }


    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        // The reboot row has no field; it is looked up here only to attach the click listener.
        $(R.id.dongle_reboot_rl).setOnClickListener(this);
        resumeLayout.setOnClickListener(this);
        resolutionLayout.setOnClickListener(this);
        picZoomLayout.setOnClickListener(this);
        lanLayout.setOnClickListener(this);
        deviceNameLayout.setOnClickListener(this);
        deviceHelpLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        easyControllerLayout.setOnClickListener(this);
        setBackgroundLayout.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id. Popups act on the dongle directly, while the name and
     * resolution screens report back through onActivityResult under their request codes.
     */
    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.back_ib) {
            finish();
        } else if (v.getId() == R.id.dongle_resolution_rl) {
            startResolutionActivity();
        } else if (v.getId() == R.id.dongle_resume_rl) {
            showResumePopup();
        } else if (v.getId() == R.id.dongle_pic_zoom_rl) {
            showPicZoomPopup();
        } else if (v.getId() == R.id.dongle_lan_rl) {
            showLanguagePopup();
        } else if (v.getId() == R.id.donggle_devicename_rl) {
            Bundle bundle = new Bundle();
            bundle.putString("name", deviceName);
            // The current name is passed so the editor starts from it; the edited name comes back
            // under nameRequestCode.
            ActivityUtils.startActivityForResult(this, DongleNameActivity.class, bundle, nameRequestCode);
        } else if (v.getId() == R.id.dongle_about_rl) {
            Bundle bundle = new Bundle();
            // dongleInfo is still null here if the dongleInfo callback has not arrived yet.
            bundle.putParcelable("dongleInfo", dongleInfo);
            ActivityUtils.startActivity(this, AboutDongleActivity.class, bundle, false);
        } else if (v.getId() == R.id.dongle_reboot_rl) {
            showRebootPopup();
        } else if (v.getId() == R.id.dongle_device_help_rl) {
            ARouterUtils.navigation("/app/HelpCenterActivity");
        } else if (v.getId() == R.id.dongle_easy_controller_rl) {
            ActivityUtils.startActivity(this, EasyControllerActivity.class, false);
        } else if (v.getId() == R.id.dongle_set_background_img) {
            ActivityUtils.startActivity(this, SetBackgroundImageActivity.class, false);
        }
    }

    @Override
    public void wifiName(String wifiName) {

    }

    TrimPopupWindow picZoomPopup;

    /**
     * Trim bounds last stored by bounds(). All four are 0 until that callback runs.
     */
    private int boundLeft = 0;
    private int boundRight = 0;
    private int boundTop = 0;
    private int boundBottom = 0;

    /**
     * The popup is created once and reused, but it is given the stored bounds every time it opens,
     * so each session starts from the latest reported values.
     */
    private void showPicZoomPopup() {
        if (picZoomPopup == null) {
            picZoomPopup = new TrimPopupWindow(this, sendControl);
        }
        picZoomPopup.setLeft(boundLeft);
        picZoomPopup.setRight(boundRight);
        picZoomPopup.setTop(boundTop);
        picZoomPopup.setBottom(boundBottom);
        picZoomPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // After each trim session the bounds are requested again; bounds() is the callback that
        // stores the four values the next opening hands to the popup.
        picZoomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sendControl.getBounds();
            }
        });
    }

    @Override
    public void bounds(int top, int bottom, int left, int right) {
        boundTop = top;
        boundBottom = bottom;
        boundLeft = left;
        boundRight = right;
        LePlayLog.i("DongleSettingActivityget bounds===", "top:" + top + " bottom:" + bottom + " left:" + left + " right:" + right);
    }


    @Override
    public void deviceName(String deviceName) {
        this.deviceName = deviceName;
        // The field is set at once, but the label update is posted to the UI thread whatever
        // thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceNameTv.setText(DongleSettingActivity.this.deviceName);
            }
        });
    }

    @Override
    public void isNeedUpgrade(boolean isNeedUpgrade, String versionName, String versionInfo) {
        // The upgrade result is only relayed as a GetVersionEvent; this screen shows nothing for
        // it.
        LeboEvent.getDefault().post(new GetVersionEvent(isNeedUpgrade, versionName, versionInfo));
    }

    @Override
    public void dongleInfo(DongleInfo dongleInfo) {
        this.dongleInfo = dongleInfo;
    }

    @Override
    public void language(int index) {
        this.languageIndex = index;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Indices other than 0 and 1 leave the label text unchanged.
                switch (languageIndex) {
                    case 0:
                        lanTv.setText("中文");
                        break;
                    case 1:
                        lanTv.setText("English");
                        break;
                }
            }
        });
    }

    private void checkLocationAndScan() {
        // GPS state is read once, before the permission request, so the branch in onAllow uses the
        // state from this moment, not from when the permission is granted.
        final boolean isGpsOn = GPSUtils.isOPen(getApplicationContext());
        checkPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionBaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllow() {
                if (!isGpsOn) {
                    // GPS is off: the user is sent to location settings, and onActivityResult
                    // checks GPS again under request code 200, opening the Wi-Fi list only if it
                    // is now on.
                    ToastUtils.toastMessage(DongleSettingActivity.this, getString(R.string.open_gsp_to_search_wifi), 7);
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 200);//此为设置完成后返回到获取界面
                } else
                {
                    showWifiPopup();
                }
            }

            @Override
            public void onReject() {

            }
        });
    }

    /**
     * For example, with resolutions {"1080P","720P"} and resolutionIndex 1, the picker gets that
     * two-item list and the current index 1. The selection comes back under resolutionRequestCode.
     */
    private void startResolutionActivity() {
        if (resolutions == null) {
            return;
        }
        Bundle bundle = new Bundle();
        List<String> items = Arrays.asList(resolutions);
        // Copied into an ArrayList because putStringArrayList takes an ArrayList, and
        // Arrays.asList returns a different fixed-size List type.
        ArrayList<String> list = new ArrayList<>(items);
        bundle.putStringArrayList("resolutions", list);
        bundle.putInt("currentResolution", resolutionIndex);
        ActivityUtils.startActivityForResult(this, DongleResolutionActivity.class, bundle, resolutionRequestCode);
    }

    private final int resolutionRequestCode = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used when the location settings screen is opened in
        // checkLocationAndScan. It is checked without a resultCode, because the settings screen is
        // judged only by the GPS state afterwards.
        if (requestCode == 200) {
            final boolean isGpsOn = GPSUtils.isOPen(getApplicationContext());
            if (isGpsOn) {
                showWifiPopup();
            }
        } else if (requestCode == resolutionRequestCode && resultCode == RESULT_OK) {
            if (sendControl != null) {
                // The index defaults to 0 if the extra is absent. The index is sent to the dongle,
                // while the label shown comes from the returned name.
                int position = data.getIntExtra("position", 0);
                String name = data.getStringExtra("resolution");
                resolutionIndex = position;
                sendControl.setResolution(position);
                resolutionTv.setText(name);
            }
        } else if (requestCode == nameRequestCode && resultCode == RESULT_OK) {
            // The name is applied locally first, then stored in the SDK's service info when one
            // is connected and the dongle is bound again. Only after that is the name sent to the
            // dongle.
            String deviceName = data.getStringExtra("name");
            deviceNameTv.setText(deviceName);
            this.deviceName = deviceName;
            if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
                SDKManager.getInstance().getOnConnectServiceInfo().setName(deviceName);
            }
            SDKManager.getInstance().bindDongle();
            sendControl.setDeviceName(deviceName);
        }
    }

    /**
     * The Wi-Fi flow runs in this order: confirm, then the permission and GPS checks in
     * checkLocationAndScan, then the scan list in showWifiPopup, then WifiConfigPopup for the
     * chosen network.
     */
    private void showWifiConfirmPopup() {
        if (wifiConfirmPopup == null) {
            wifiConfirmPopup = new ConfirmPopupWindow(this, getResources().getString(R.string.dongle_pop_wifi_title),
                    getResources().getString(R.string.dongle_pop_wifi_text), new ConfirmPopupWindow.ButtonOnclickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onOk() {
                    checkLocationAndScan();
                }
            });
        }
        wifiConfirmPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * The popup is built on first use and reused afterwards. Cancel does nothing.
     */
    private void showRebootPopup() {
        if (rebootPopup == null) {
            rebootPopup = new ConfirmPopupWindow(this, getResources().getString(R.string.dongle_pop_reboot_title),
                    getResources().getString(R.string.dongle_pop_reboot_text), new ConfirmPopupWindow.ButtonOnclickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onOk() {
                    // The reboot is sent before all devices are disconnected and every activity is
                    // closed, since the command needs the live connection.
                    sendControl.reboot();
                    SDKManager.getInstance().disConnectAllDevices();
                    ActivityUtils.getInstance().exitAllActivitys();
                }
            });
        }
        rebootPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Works like the reboot popup but sends resume. It ends the same way: devices are disconnected
     * and all activities are closed.
     */
    private void showResumePopup() {
        if (resumePopup == null) {
            resumePopup = new ConfirmPopupWindow(this, getResources().getString(R.string.dongle_pop_resume_title),
                    getResources().getString(R.string.dongle_pop_resume_text), new ConfirmPopupWindow.ButtonOnclickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onOk() {
                    sendControl.resume();
                    SDKManager.getInstance().disConnectAllDevices();
                    ActivityUtils.getInstance().exitAllActivitys();
                }
            });
        }
        resumePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private final int nameRequestCode = 300;

    LanguagePopup languagePopup = null;

    private void showLanguagePopup() {
        if (languagePopup == null) {
            // Built once with the languageIndex current at that moment. Each selection sends
            // setLanguage and updates the label directly, without waiting for the language
            // callback.
            languagePopup = new LanguagePopup(this, languageIndex, new LanguagePopup.LanguageSelectListener() {
                @Override
                public void onLanguageSelected(int language) {
                    sendControl.setLanguage(language);
                    switch (language) {
                        case 0:
                            lanTv.setText("中文");
                            break;
                        case 1:
                            lanTv.setText("English");
                            break;
                    }

                }
            });
        }
        languagePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * A new list popup is made on every call. It is kept in the field so that its own selection
     * listener can dismiss it before opening WifiConfigPopup.
     */
    private void showWifiPopup() {
        wifiListPopup = new WifiScanPopupWindow(this, new WifiScanPopupWindow.WifiSelectListener() {
            @Override
            public void onWifiSelected(ScanResult scanResult) {
                wifiListPopup.dismiss();
                new WifiConfigPopup(DongleSettingActivity.this, scanResult, sendControl).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            }
        });
        wifiListPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void resolutions(final int resolution, String[] resolutions) {
        // Both fields are stored before the UI update is posted, so startResolutionActivity can
        // use them at once.
        this.resolutions = resolutions;
        this.resolutionIndex = resolution;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // resolution indexes the new array; for example, resolution 1 with
                // {"1080P","720P"} shows "720P".
                resolutionTv.setText(DongleSettingActivity.this.resolutions[resolution]);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sendControl != null) {
            // Unregisters the listener so SendControl no longer calls back into this destroyed
            // activity.
            sendControl.unRegisterSettingListener();
        }
    }
}

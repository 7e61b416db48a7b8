/*
 * Sends a Wi-Fi name and password to a TV identified by the uid in the intent. initView fills the
 * SSID field from the intent or, if that is empty, from the cached current network name. The field
 * can later change through a scan-result popup, which needs location permission, or through
 * network-change callbacks registered in setListener and removed in onDestroy. Connect checks the
 * password length, then posts the uid, SSID and password through CommonDataSource and reports the
 * outcome with toasts and click events.
 */
package com.hpplay.happycast.activitys;

import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.dongle.view.popupwindows.WifiScanResultPopupWindow;
import com.hpplay.happycast.R;
import com.hpplay.net.base.WifiBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.CommonDataSource;
import com.hpplay.view.utils.DialogUtils;
import com.hpplay.view.widget.ObserverButton;

public class TvSettingWifiActivity extends BaseActivity implements DeviceCacheManager.NetChangedListener {
    private ImageView upDownIv;
    private WifiScanResultPopupWindow wifiScanResultPopupWindow;
    private EditText mWifiEditText;
    private EditText mPwdEditText;
    private ObserverButton mConnectBtn;
    /**
     * SSID from the intent or the cached network name; replaced when a scan result is picked.
     */
    private String tvSSID;
    /**
     * Identifies the TV in the setWifi request.
     */
    private String tvUID;
    private String tvName;
    private String tvIp;
    private RelativeLayout mSetWifiContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tv_setting_wifi;
    }

    @Override
    protected void initView() {
        tvUID = getIntent().getStringExtra("uid");
        tvSSID = getIntent().getStringExtra("ssid");
        tvIp = getIntent().getStringExtra("ip");
        tvName = getIntent().getStringExtra("name");
        ((TextView) ($(R.id.title_tv))).setText(tvName);
        mSetWifiContainer = $(R.id.set_wifi_container);
        mWifiEditText = $(R.id.setting_wifi_et);
        mPwdEditText = $(R.id.setting_wifi_password_et);
        upDownIv = $(R.id.setting_wifi_down_up_iv);
        if (TextUtils.isEmpty(tvSSID)) {
            tvSSID = DeviceCacheManager.getInstance().netName;
        }
        mWifiEditText.setText(tvSSID);
        mConnectBtn = $(R.id.setting_wifi_connect_btn);
        // Gives the password field and the value 8 to the button; widgetClick separately enforces
        // the 8-character minimum.
        mConnectBtn.observer(mPwdEditText, 8);
        mPwdEditText.setText("");
    }

    @Override
    protected void setListener() {
        $(R.id.back_ib).setOnClickListener(this);
        mConnectBtn.setOnClickListener(this);
        upDownIv.setOnClickListener(this);
        // Network changes overwrite the SSID field through onChange. tvSSID itself is not updated;
        // the uploaded SSID is read from the field.
        DeviceCacheManager.getInstance().setNetChangedListener(this);
        CheckBox checkBox = $(R.id.setting_wifi_eye_cb);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Switches between plain and masked password and keeps the cursor at the end
                    // of the text after the switch.
                    mPwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPwdEditText.setSelection(mPwdEditText.getText().length());
                } else {
                    mPwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPwdEditText.setSelection(mPwdEditText.getText().length());
                }
            }
        });
        initWifiScanResultPopupWindow();
    }


    /**
     * Called from setListener and again after location permission is granted. Each call replaces
     * the popup with a new one whose current SSID is whatever the field shows at that moment.
     */
    private void initWifiScanResultPopupWindow() {
        wifiScanResultPopupWindow = new WifiScanResultPopupWindow(this, new WifiScanResultPopupWindow.OnItemOnclickListener() {
            @Override
            public void onItem(ScanResult wifi) {
                tvSSID = wifi.SSID;
                mWifiEditText.setText(tvSSID);
            }
        });
        wifiScanResultPopupWindow.setArrowImageView(upDownIv);
        wifiScanResultPopupWindow.setCurrentSSID(mWifiEditText.getText().toString());
    }


    @Override
    protected void initData() {
        // Granting the permission rebuilds the popup; a rejection is only logged, and tapping the
        // arrow asks for the permission again.
        checkDangerPermissions("android.permission.ACCESS_FINE_LOCATION", new PermissionBaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllow() {
                LePlayLog.i("BaseActivity", "已获取位置权限");
                initWifiScanResultPopupWindow();
            }

            @Override
            public void onReject() {
                LePlayLog.i("BaseActivity", "位置权限被用户拒绝");
            }
        });
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.setting_wifi_connect_btn:
                // Accepts an empty password or one of at least 8 characters after trimming; e.g. 5
                // characters returns silently with no message.
                boolean pwdPass = mPwdEditText.getText().toString().trim().length() == 0 || mPwdEditText.getText().toString().trim().length() >= 8;
                if (!pwdPass) return;
                // A blank field is sent as empty; otherwise the untrimmed text is sent, so leading
                // and trailing spaces stay part of the password.
                String passWord = mPwdEditText.getText().toString().trim().length() == 0 ? "" : mPwdEditText.getText().toString();
                // This sends the SSID currently shown in the SSID field.
                uploadWifi(tvUID, mWifiEditText.getText().toString(), passWord);
                break;
            case R.id.setting_wifi_down_up_iv:
                LePlayLog.i("BaseActivity", "wifiScanResultPopupWindow********click");
                // The popup toggles only after the permission is granted; a rejection does
                // nothing.
                checkPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new PermissionBaseActivity.OnPermissionResultListener() {
                    @Override
                    public void onAllow() {
                        if (wifiScanResultPopupWindow.isShowing()) {
                            wifiScanResultPopupWindow.dismiss();
                        } else {
                            wifiScanResultPopupWindow.showAsDropDown(mSetWifiContainer);
                        }
                    }

                    @Override
                    public void onReject() {

                    }

                });
                break;
        }
    }

    /**
     * Shows a waiting dialog, then sends the request. Only a non-null bean with code 200 counts as
     * success; anything else is a failure. The 101 report is sent as soon as the request is
     * issued, whatever the outcome.
     */
    private void uploadWifi(String uid, String ssid, String pwd) {
        DialogUtils.showWaitingDialog(this, "正在连接...");
        CommonDataSource.getInstance().setWifi(uid, ssid, pwd, new AbstractDataSource.HttpCallBack<WifiBean>() {
            @Override
            public void onSuccess(WifiBean bean) {
                DialogUtils.dismissDialog();
                if (bean == null || bean.code != 200) {
                    SourceDataReport.getInstance().clickEventReport("21018", "103", "");
                    ToastUtils.toastMessage(TvSettingWifiActivity.this, "连接失败,请稍后重试！", 4);
                } else {
                    SourceDataReport.getInstance().clickEventReport("21018", "102", "");
                    ToastUtils.toastMessage(TvSettingWifiActivity.this, "连接成功", 2);
                }
            }

            @Override
            public void onFail(String error) {
                // A network failure closes the waiting dialog and shows the failure message.
                SourceDataReport.getInstance().clickEventReport("21018", "103", "");
                DialogUtils.dismissDialog();
                ToastUtils.toastMessage(TvSettingWifiActivity.this, "连接失败,请稍后重试！", 4);
            }
        });
        SourceDataReport.getInstance().clickEventReport("21018", "101", "");
    }

    @Override
    public void onChange(String NetName) {
        // Overwrites the SSID field with the new network name, even if the user had picked or
        // typed another one.
        mWifiEditText.setText(NetName);
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so that later network changes no longer reach this activity's views.
        DeviceCacheManager.getInstance().removeNetChangedListener(this);
        super.onDestroy();
    }
}

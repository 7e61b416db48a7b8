/*
 * Shows a full-screen dialog for choosing the Wi-Fi network a dongle should join, pre-filled from
 * a scan result when one is passed in. The constructor wires every listener; the listeners write
 * into the fields, and the connect button reads those fields. On connect, the SSID and password
 * are stored in the local database. Then, only if a SendControl was supplied, the dialog closes,
 * all devices are disconnected, all activities are finished, and the network settings are sent to
 * the dongle.
 */
package com.hpplay.dongle.view.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hpplay.common.control.SendControl;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.db.bean.DongleWifi;
import com.hpplay.db.sqlite.DBUtil;
import com.hpplay.dongle.R;

public class SetDongleWifiPopupWindow extends PopupWindow {

    private String wifiName;
    private String pwd;
    // 0 为不加密，1为WEP加密，2为WPA加密
    private int wifiType = 0;
    /**
     * Sent as "1" only when the dialog was opened without a scan result; the hidden-network
     * checkbox itself never changes it.
     */
    private int hiddenWifi = 0;
    // 用户输入完密码后发送的mac地址
    private String mac = "020000000000";
    /**
     * 1 while the hotel-mode checkbox is checked, 0 otherwise; passed unchanged as the last
     * argument of setNetWork.
     */
    private int hotelMode;

    public SetDongleWifiPopupWindow(Context mContext, ScanResult scanResult, SendControl sendControl) {
        super(mContext);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_1A)));
        View view = LayoutInflater.from(mContext).inflate(R.layout.dongle_wifi_change_pop, null, false);

        TextView connect = (TextView) view.findViewById(R.id.dongle_connect_tv);
        CheckBox eye = (CheckBox) view.findViewById(R.id.eye_iv);
        EditText pwd_et = (EditText) view.findViewById(R.id.dongle_password_et);
        EditText wifi_et = (EditText) view.findViewById(R.id.dongle_wifi_et);
        CheckBox hiddenWifiCb = (CheckBox) view.findViewById(R.id.wifi_hidden_cb);
        CheckBox hotelwifiCb = (CheckBox) view.findViewById(R.id.hotel_mode_cb);
        RadioGroup wifiStyleRg = (RadioGroup) view.findViewById(R.id.dongle_wifi_style);

        // Switches the password field between plain and masked text. The cursor is moved back to
        // the end because changing the transformation method would otherwise reset the selection.
        eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    pwd_et.setTransformationMethod(method);
                    pwd_et.setSelection(pwd_et.getText().length());
                } else {
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    pwd_et.setTransformationMethod(method);
                    pwd_et.setSelection(pwd_et.getText().length());
                }
            }
        });

        // Overrides the security type worked out from the scan result, but only after the user
        // picks an option. The group is only visible while the hidden-network box is checked.
        wifiStyleRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.wifi_style_none) {
                    wifiType = 0;
                } else if (checkedId == R.id.wifi_style_wep) {
                    wifiType = 1;
                } else if (checkedId == R.id.wifi_style_psk) {
                    wifiType = 2;
                }
            }
        });

        view.findViewById(R.id.dongle_change_wifi_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Both boxes start unchecked before their listeners are attached, so these calls do not
        // fire the listeners.
        hiddenWifiCb.setChecked(false);
        hotelwifiCb.setChecked(false);
        hotelwifiCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hotelMode = 1;
                } else {
                    hotelMode = 0;
                }
            }
        });

        hiddenWifiCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wifiStyleRg.setVisibility(View.VISIBLE);
                } else {
                    wifiStyleRg.setVisibility(View.GONE);
                }
            }
        });

        // Without a scan result, the default mac, security type 0 and an empty password field are
        // kept, and the user types the SSID.
        if (scanResult != null) {
            wifi_et.setText(scanResult.SSID);
            // Pre-fills any password saved earlier for this SSID.
            pwd = DBUtil.getInstance().findPwdBySSID(scanResult.SSID);
            pwd_et.setText(pwd);
            // An open network reports only "[ESS]", so the password field is locked before any input.
            if ("[ESS]".equals(scanResult.capabilities)) {
                pwd_et.setEnabled(false);
            }
            wifiType = getWifiType(scanResult.capabilities);
            // The access point's BSSID replaces the default mac string sent to the dongle.
            mac = scanResult.BSSID;
        }
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiName = wifi_et.getText().toString();
                pwd = pwd_et.getText().toString();
                // Deletes any existing row for this SSID before adding, so the new password
                // replaces the stored one instead of sitting beside it.
                if (DBUtil.getInstance().existDeviceWifi(wifiName)) {
                    DBUtil.getInstance().deleteDeviceWifi(wifiName);
                }
                DBUtil.getInstance().addDongleWifiInfo(new DongleWifi(wifiName, pwd));
                // The database is written even when sendControl is null; only the dismiss and send
                // steps depend on it.
                if (sendControl != null) {
                    if (scanResult != null) {
                        if (scanResult.capabilities.equals("[ESS]")) {
                            pwd_et.setEnabled(false);
                        }
                    } else {
                        hiddenWifi = 1;
                    }
                    dismiss();
                    // Devices are disconnected and activities finished before the settings go out,
                    // and the type and hidden flag are sent as decimal strings, e.g. "2" and "0".
                    SDKManager.getInstance().disConnectAllDevices();
                    ActivityUtils.getInstance().exitAllActivitys();
                    sendControl.setNetWork(wifiName, pwd, mac, String.valueOf(wifiType), String.valueOf(hiddenWifi), hotelMode);
                }
            }
        });
        setContentView(view);
    }

    /**
     * Maps a capabilities string to the security code: "[WPA2-PSK-CCMP][ESS]" contains "PSK" and
     * gives 2, "[ESS]" gives 0, and "EAP" gives 3. WEP is tested first, so a string holding both
     * WEP and PSK gives 1. A null or empty string gives 2.
     */
    private int getWifiType(String capabilities) {
        if(!TextUtils.isEmpty(capabilities)){
            if (capabilities.contains("WEP")) {
                return 1;
            } else if (capabilities.contains("PSK")) {
                return 2;
            }else if (capabilities.contains("EAP")) {
                return 3;
            }
            return 0;
        }else {
            return 2;
        }
    }
}

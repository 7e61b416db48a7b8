/*
 * Builds a full-screen form that sends Wi-Fi settings to a dongle through a SendControl. When a
 * scan result is given, it fills in the name, a stored password from the database, the BSSID and
 * the security type from it. Without one, the fields start empty and the network is sent as
 * hidden. Listeners on the checkboxes and radio group update wifiType and hotelMode as the user
 * edits. The connect button saves the name and password to the database. Then, if a SendControl
 * exists, it dismisses, disconnects all devices, closes all activities and sends the settings
 * last.
 */
package com.hpplay.happycast.view.popWindows;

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

import com.hpplay.common.util.ActivityUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.common.manager.SDKManager;
import com.hpplay.common.control.SendControl;
import com.hpplay.db.bean.DongleWifi;
import com.hpplay.db.sqlite.DBUtil;

public class SetDongleWifiPopupWindow extends PopupWindow {

    private String wifiName;
    private String pwd;
    /**
     * Security code sent as a string: 0 none, 1 WEP, 2 PSK, 3 EAP. It is set from the scan result
     * and overwritten whenever the radio group changes.
     */
    private int wifiType = 0;
    /**
     * Sent as "1" only when the form was opened without a scan result; the hidden checkbox does
     * not change it.
     */
    private int hiddenWifi = 0;
    private int hotelMode;
    /**
     * Default MAC sent when no scan result supplies a BSSID.
     */
    private String mac = "020000000000";

    public SetDongleWifiPopupWindow(Context context, ScanResult scanResult, final SendControl sendControl) {
        super(context);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A));
        this.setBackgroundDrawable(cd);
        View view = LayoutInflater.from(context).inflate(R.layout.dongle_wifi_change_pop, null, false);
        TextView connectTv = view.findViewById(R.id.dongle_connect_tv);
        //密码
        EditText dongle_password_et = view.findViewById(R.id.dongle_password_et);
        //wifi名称
        EditText dongle_wifi_et = view.findViewById(R.id.dongle_wifi_et);
        CheckBox wifiHiddenCb = view.findViewById(R.id.wifi_hidden_cb);
        CheckBox hotelModeCb = view.findViewById(R.id.hotel_mode_cb);
        //控制密码可见与不可见
        CheckBox eyeIv = view.findViewById(R.id.eye_iv);
        //wifi类型
        RadioGroup wifiStyleRg = view.findViewById(R.id.dongle_wifi_style);
        eyeIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    //选中，显示密码
                    dongle_password_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Keeps the cursor at the end of the text after the transformation changes;
                    // the same is done in the hide branch.
                    dongle_password_et.setSelection(dongle_password_et.getText().length());
                } else {
                    //否则，隐藏密码显示
                    dongle_password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    dongle_password_et.setSelection(dongle_password_et.getText().length());
                }
            }
        });
        wifiStyleRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // A radio id outside the three known buttons leaves wifiType as it was.
                switch (i) {
                    case R.id.wifi_style_none:
                        wifiType = 0;
                        break;
                    case R.id.wifi_style_wep:
                        wifiType = 1;
                        break;
                    case R.id.wifi_style_psk:
                        wifiType = 2;
                        break;
                }
            }
        });
        view.findViewById(R.id.dongle_change_wifi_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Both boxes are unchecked before their listeners are attached, so no callback fires here
        // and hotelMode stays at its default of 0.
        wifiHiddenCb.setChecked(false);
        hotelModeCb.setChecked(false);
        hotelModeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    hotelMode = 1;
                } else {
                    hotelMode = 0;
                }
            }
        });
        wifiHiddenCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // This box only shows or hides the security choice; hiddenWifi itself is decided
                // at connect time.
                if (isChecked) {
                    wifiStyleRg.setVisibility(View.VISIBLE);
                } else {
                    wifiStyleRg.setVisibility(View.GONE);
                }
            }
        });

        if (scanResult != null) {
            dongle_wifi_et.setText(scanResult.SSID);
            // Looks up a password stored under this SSID and fills the field with it.
            pwd = DBUtil.getInstance().findPwdBySSID(scanResult.SSID);
            dongle_password_et.setText(pwd);
            // An open network reports only "[ESS]", so the password field is locked before any input.
            if ("[ESS]".equals(scanResult.capabilities)) {
                dongle_password_et.setEnabled(false);
            }
            wifiType = getWifiType(scanResult.capabilities);
            mac = scanResult.BSSID;
        }
        connectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the fields at tap time, so edits made after the popup opened are what get
                // saved and sent.
                wifiName = dongle_wifi_et.getText().toString();
                pwd = dongle_password_et.getText().toString();
                // Deleting first keeps a single stored entry per name, so the new pair replaces
                // any earlier password.
                if (DBUtil.getInstance().existDeviceWifi(wifiName)) {
                    DBUtil.getInstance().deleteDeviceWifi(wifiName);
                }
                DBUtil.getInstance().addDongleWifiInfo(new DongleWifi(wifiName, pwd));
                // Without a SendControl the entry is still saved, but nothing is sent and the
                // popup stays open.
                if (sendControl != null) {
                    //特殊的wifi；没有密码且加密类型为ESS
                    if (scanResult != null) {
                        if (scanResult.capabilities.equals("[ESS]")) {
                            dongle_password_et.setEnabled(false);
                        }
                    } else {
                        hiddenWifi = 1;
                    }
                    // The settings are sent only after the popup closes, devices disconnect and
                    // activities exit; the values were already captured into fields above.
                    dismiss();
                    SDKManager.getInstance().disConnectAllDevices();
                    ActivityUtils.getInstance().exitAllActivitys();
                    sendControl.setNetWork(wifiName, pwd, mac, String.valueOf(wifiType), String.valueOf(hiddenWifi), hotelMode);
                }
            }
        });
        this.setContentView(view);
    }

    /**
     * Maps a capabilities string to the codes above, checking WEP before PSK before EAP. For
     * example, "[WPA2-PSK-CCMP][ESS]" gives 2 and "[ESS]" gives 0. An empty or null string gives
     * 2, since TextUtils.isEmpty treats null as empty.
     */
    private int getWifiType(String capabilities) {
        int type = 0;
        if (!TextUtils.isEmpty(capabilities)) {
            if (capabilities.contains("WEP")) {
                type = 1;
            } else if (capabilities.contains("PSK")) {
                type = 2;
            } else if (capabilities.contains("EAP")) {
                type = 3;
            }
        } else {
            type = 2;
        }
        return type;
    }
}

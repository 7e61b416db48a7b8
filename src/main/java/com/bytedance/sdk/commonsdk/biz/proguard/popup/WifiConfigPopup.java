/*
 * Collects Wi-Fi settings in a full-screen form and sends them through SendControl.setNetWork. The
 * constructor prefills the SSID, stored password, security type and BSSID from an optional
 * ScanResult, and checkbox and radio listeners update the fields as the user edits. The connect
 * button stores the SSID and password pair in the local database. When a SendControl is given, it
 * then closes the popup, disconnects all devices and exits all activities before sending.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup;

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

import com.bytedance.sdk.commonsdk.biz.proguard.database.DBUtil;
import com.hpplay.common.control.SendControl;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.db.bean.DongleWifi;
import com.hpplay.dongle.R;

public class WifiConfigPopup extends PopupWindow {
    /**
     * Sent as a decimal string and set by whichever of parseSecurityType or the radio group ran
     * last.
     */
    private int securityType = 0;//0:无密码 1：wep 2：psk 3:eap
    /**
     * Stays 0 until the hotel-mode box is checked, and is sent as an int.
     */
    private int hotelMode;
    /**
     * Becomes 1 only when connecting without a ScanResult, which marks a manually typed network.
     */
    private int hiddenWifi = 0;
    private String ssid;
    private String bssid = "020000000000";
    private String password;

    public WifiConfigPopup(Context context, ScanResult scanResult, final SendControl sendControl) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A));
        setBackgroundDrawable(cd);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dongle_wifi_change_pop, null, false);

        TextView connectTextView = (TextView) view.findViewById(R.id.dongle_connect_tv);
        EditText connectEditText = (EditText) view.findViewById(R.id.dongle_password_et);
        EditText ssidEditText = (EditText) view.findViewById(R.id.dongle_wifi_et);
        CheckBox hiddenwifiCB = (CheckBox) view.findViewById(R.id.wifi_hidden_cb);
        CheckBox hotelModeCB = (CheckBox) view.findViewById(R.id.hotel_mode_cb);
        RadioGroup securityGroup = (RadioGroup) view.findViewById(R.id.dongle_wifi_style);
        CheckBox showPasswordCB = (CheckBox) view.findViewById(R.id.eye_iv);
        showPasswordCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The caret is moved back to the end of the text in both branches after the
                // transformation method is switched.
                if (isChecked) {
                    connectEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    connectEditText.setSelection(connectEditText.getText().length());
                } else {
                    connectEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    connectEditText.setSelection(connectEditText.getText().length());
                }
            }
        });
        securityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only three buttons are mapped, so the value 3 can come only from
                // parseSecurityType, and an unmatched id leaves the previous value in place.
                if (checkedId == R.id.wifi_style_none) {
                    securityType = 0;
                } else if (checkedId == R.id.wifi_style_wep) {
                    securityType = 1;
                } else if (checkedId == R.id.wifi_style_psk) {
                    securityType = 2;
                }
            }
        });
        view.findViewById(R.id.dongle_change_wifi_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // These boxes are unchecked before their listeners are attached, so the resets fire no
        // callbacks and hotelMode keeps its default of 0.
        hiddenwifiCB.setChecked(false);
        hotelModeCB.setChecked(false);
        hotelModeCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hotelMode = 1;
                } else {
                    hotelMode = 0;
                }
            }
        });
        // Checking this box only shows or hides the security radio group; the hiddenWifi value
        // sent later depends only on whether a ScanResult exists.
        hiddenwifiCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    securityGroup.setVisibility(View.VISIBLE);
                } else {
                    securityGroup.setVisibility(View.GONE);
                }
            }
        });
        // Without a ScanResult the fields stay empty and the field defaults are sent, for example
        // security 0.
        if (scanResult != null) {
            ssidEditText.setText(scanResult.SSID);
            // Prefills the password that the connect button saved earlier for this SSID.
            password = DBUtil.getInstance().getDongleWifiPwd(scanResult.SSID);
            connectEditText.setText(password);
            securityType = parseSecurityType(scanResult.capabilities);
            bssid = scanResult.BSSID;
        }
        connectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ssid = ssidEditText.getText().toString();
                password = connectEditText.getText().toString();
                // Deleting first keeps one record per SSID, so a changed password replaces the old
                // one instead of adding a duplicate.
                if (DBUtil.getInstance().hasDongleWifi(ssid)) {
                    DBUtil.getInstance().deleteDongleWifi(ssid);
                }
                DBUtil.getInstance().addDongleWifi(new DongleWifi(ssid, password));
                // With no SendControl the credentials are still saved, but nothing is sent and the
                // popup stays open.
                if (sendControl != null) {
                    if (scanResult != null) {
                        // Capabilities of exactly [ESS] list no security scheme, which means an
                        // open network, so the password box is disabled.
                        if (scanResult.capabilities.equals("[ESS]")) {
                            connectEditText.setEnabled(false);
                        }
                    } else {
                        hiddenWifi = 1;
                    }
                    // The popup closes and devices and activities are torn down before the network
                    // is sent. For a PSK scan result the call receives ssid, password, bssid, "2",
                    // "0" and 0.
                    dismiss();
                    SDKManager.getInstance().disConnectAllDevices();
                    ActivityUtils.getInstance().exitAllActivitys();
                    sendControl.setNetWork(ssid, password, bssid, String.valueOf(securityType), String.valueOf(hiddenWifi), hotelMode);
                }
            }
        });
        setContentView(view);
    }

    /**
     * Returns the code of the first matching keyword, checked in the order WEP, PSK, EAP. For
     * example, "[WPA2-PSK-CCMP][ESS]" gives 2, "[ESS]" gives 0, and a null or empty string gives
     * 2.
     */
    private int parseSecurityType(String capabilities) {
        if (!TextUtils.isEmpty(capabilities)) {
            if (capabilities.contains("WEP")) {
                return 1;
            } else if (capabilities.contains("PSK")) {
                return 2;
            } else if (capabilities.contains("EAP")) {
                return 3;
            }
            return 0;
        }
        return 2;
    }
}

package com.bytedance.sdk.commonsdk.biz.proguard.recast;

import com.hpplay.common.MyLelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.json.JSONObject;

/**
 * The account's history devices under the names the home page and the device dialog use; see
 * {@link HistoryDeviceHelper}.
 */
public class f extends HistoryDeviceHelper {

    /** Checks what the connected device's SDK supports. */
    public void g(LelinkServiceInfo info) {
        checkSdkAbility(info);
    }

    /** Removes the device from the history. */
    public void k(LelinkServiceInfo info) {
        deleteHistory(info);
    }

    /** Gives the device a remark name on the account of the given phone number. */
    public void v(MyLelinkServiceInfo info, String remark, String phoneNum) {
        renameDevice(info, remark, phoneNum);
    }

    /** Records a device the phone has connected to. */
    public void q(LelinkServiceInfo info, JSONObject params) {
        saveConnectedDevice(info, params);
    }
}

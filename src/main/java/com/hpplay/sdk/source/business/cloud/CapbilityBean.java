/*
 * Serializes device and network capability values into a JSONObject through encode(). pol,
 * localip, localport, bssid, name, fe and mtr are copied from the public fields. The version, OS
 * level, OS type, model and manufacturer come from constants and android.os.Build, so the matching
 * public fields are ignored.
 */
package com.hpplay.sdk.source.business.cloud;

import android.os.Build;

import com.hpplay.sdk.source.log.SourceLog;

import org.json.JSONObject;

public class CapbilityBean {
    public String pol;
    public String localip;
    public String localport;
    public String bssid;
    public String name;
    public String fe;
    public String corp;
    public String mtr;
    public String dtype;
    public String osVer;
    public String osType;
    public String ver;
    private final String TAG = "CapbilityBean";


    public JSONObject encode() {
        JSONObject capbility = new JSONObject();
        try {
            capbility.put("pol", pol);
            capbility.put("localip", localip);
            capbility.put("localport", localport);
            capbility.put("bssid", bssid);
            capbility.put("name", name);
            capbility.put("fe", fe);
            capbility.put("ver", "1.3");
            capbility.put("osVer", String.valueOf(Build.VERSION.SDK_INT));
            capbility.put("osType", String.valueOf(1));
            capbility.put("dtype", Build.MODEL);
            capbility.put("corp", Build.MANUFACTURER);
            capbility.put("mtr", mtr);
        } catch (Exception e) {
            // A failing put is only logged, and the object returned holds whatever keys were added
            // before it.
            SourceLog.w(TAG, e);
        }
        return capbility;
    }
}

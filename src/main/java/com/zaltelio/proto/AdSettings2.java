package com.zaltelio.proto;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A slot's extension settings, given by the server as JSON in the request's content.
 */
public class AdSettings2 {
    public String extraParams = "";

    public static AdSettings2 parse(String content) {
        AdSettings2 settings = new AdSettings2();
        if (!TextUtils.isEmpty(content)) {
            try {
                settings.extraParams = new JSONObject(content).optString("extraParams", "");
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return settings;
    }
}

/* Stand-in for the MobTech MobPush SDK (not the vendor's code): reads the push payload out of the intent that opened the app. */
package com.mob.pushsdk;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class MobPushUtils {
    /**
     * One JSON object per payload: the extras of a MobPushNotifyMessage under "msg", else the
     * intent's string extras. Empty when the intent carries none.
     */
    public static JSONArray parseMainPluginPushIntent(Intent intent) {
        JSONArray result = new JSONArray();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return result;
        }
        Object msg = extras.get("msg");
        if (msg instanceof MobPushNotifyMessage) {
            HashMap<String, String> messageExtras = ((MobPushNotifyMessage) msg).getExtrasMap();
            if (messageExtras != null && !messageExtras.isEmpty()) {
                result.put(new JSONObject(messageExtras));
            }
            return result;
        }
        JSONObject payload = new JSONObject();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String) {
                try {
                    payload.put(key, value);
                } catch (JSONException e) {
                    // a null key is skipped
                }
            }
        }
        if (payload.length() > 0) {
            result.put(payload);
        }
        return result;
    }
}

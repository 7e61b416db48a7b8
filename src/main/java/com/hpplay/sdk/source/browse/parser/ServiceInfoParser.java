package com.hpplay.sdk.source.browse.parser;

import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.browse.model.BrowseDevice;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads a receiver of the user's device list on the cloud. An entry written by
 * LelinkServiceInfo.encode is read back whole; a plain entry ({"u", "name", other keys}) becomes a
 * receiver reached through the cast cloud, its other keys kept as its properties.
 */
public class ServiceInfoParser {
    /**
     * How the entry was made: from the cloud device list.
     */
    public static final int SOURCE_SYNC = 6;

    /**
     * null for an entry without a uid.
     */
    public static LelinkServiceInfo fromJson(JSONObject object) {
        if (object == null || TextUtils.isEmpty(object.optString("u"))) {
            return null;
        }
        LelinkServiceInfo info;
        if (object.has("info")) {
            info = new LelinkServiceInfo();
            info.decode(SOURCE_SYNC, object);
            return info;
        }
        String uid = object.optString("u");
        Map<String, String> extras = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            extras.put(key, object.optString(key));
        }
        if (!extras.containsKey("a") && extras.containsKey("appid")) {
            extras.put("a", extras.get("appid"));
        }
        BrowserInfo cloud = new BrowserInfo(BrowseDevice.TYPE_IM, SOURCE_SYNC);
        cloud.setUid(uid);
        cloud.setName(object.optString("name", null));
        cloud.setLocalWifi(false);
        cloud.setOnLine(object.optBoolean("online", object.optInt("online", 1) == 1));
        cloud.setExtras(extras);
        return new LelinkServiceInfo(SOURCE_SYNC, cloud);
    }
}

/*
 * Keeps one shared AppUpdateInfo and fills it from a JSON update description. fromJson copies url,
 * note, is_upgrade and version into that shared object and derives a numeric version code from the
 * version string. It returns null for null input or any read or parse error.
 */
package com.hpplay.happycast.dao;

import com.hpplay.happycast.bean.AppUpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateDao {

    private static AppUpdateInfo mAppUpdateInfo;

    public synchronized static AppUpdateInfo getInstance() {
        if (mAppUpdateInfo == null) {
            mAppUpdateInfo = new AppUpdateInfo();
        }
        return mAppUpdateInfo;
    }

    public static AppUpdateInfo fromJson(JSONObject jsonObject) throws JSONException {
        AppUpdateInfo appUpdateInfo = getInstance();
        // getInstance runs before this check, so the shared object exists even when null is
        // returned.
        if (jsonObject == null) {
            return null;
        }
        try {
            String version = jsonObject.getString("version");
            mAppUpdateInfo.setUrl(jsonObject.getString("url"));
            mAppUpdateInfo.setNote(jsonObject.getString("note"));
            mAppUpdateInfo.setIsupgrade(jsonObject.getInt("is_upgrade"));
            // The version code is the version with its dots removed, e.g. "2.3.1" becomes 231; a
            // non-digit character makes valueOf throw.
            mAppUpdateInfo.setVersionCode(Integer.valueOf(version.replace(".", "")));
            mAppUpdateInfo.setVersionName(version);
        } catch (Exception e) {
            // Fields set before the failure stay on the shared object even though null is
            // returned.
            e.printStackTrace();
            return null;
        }
        return appUpdateInfo;
    }
}

/*
 * Classifies the current launch as a new install, an update or a repeat open by comparing a stored
 * version string with the version literal in markOpenApp. The result is kept in launchMode for the
 * query methods.
 */
package com.hpplay.common.manager;

import android.text.TextUtils;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;

public class StoredData {
    private static final String TAG = "StoredData";
    private static StoredData instance;
    public static final int LMODE_NEW_INSTALL = 1;
    public static final int LMODE_UPDATE = 2;
    public static final int LMODE_AGAIN = 3;
    private boolean isOpenMarked = false;
    /**
     * Starts as a repeat launch, so the queries report LMODE_AGAIN until markOpenApp has run.
     */
    private int launchMode = LMODE_AGAIN;

    public static StoredData getThis() {
        if (instance == null) {
            instance = new StoredData();
        }
        return instance;
    }

    public int getLaunchMode() {
        return launchMode;
    }

    public boolean isFirstOpen() {
        return launchMode == LMODE_NEW_INSTALL;
    }

    public boolean isOpenAgain() {
        return launchMode == LMODE_AGAIN;
    }

    public boolean isUpdateOpen() {
        LePlayLog.i(TAG, "升级后打开");
        return launchMode == LMODE_UPDATE;
    }

    /**
     * Checks once per instance: nothing stored means a new install, a different stored string
     * means an update. Both cases write the current version, so the next launch reports
     * LMODE_AGAIN.
     */
    public void markOpenApp() {
        try {
            if (isOpenMarked) {
                return;
            }
            isOpenMarked = true;
            String lastVersion = SpUtils.getString("lastVersion", "");
            if (TextUtils.isEmpty(lastVersion)) {
                launchMode = LMODE_NEW_INSTALL;
                SpUtils.putString("lastVersion", "6.0.50");
            } else if (!"6.0.50".equals(lastVersion)) {
                launchMode = LMODE_UPDATE;
                SpUtils.putString("lastVersion", "6.0.50");
            } else {
                launchMode = LMODE_AGAIN;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }
}

package com.hpplay.helper;

import android.content.Context;

import com.hpplay.common.logcollector.LePlayLog;
import com.lantedex.utils.oaid.OaidClient;
import com.lantedex.utils.oaid.OaidListener;

/**
 * Reads the device's OAID (anonymous advertising id) through the OAID client and hands it to
 * the updater once it is known. Devices without an OAID service report nothing.
 */
public class OAIDHelper {
    private static final String TAG = "OAIDHelper";

    private final AppIdsUpdater appIdsUpdater;

    public OAIDHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    /**
     * Only the OAID is read; the VAID and AAID flags are accepted for the callers' sake.
     */
    public void getDeviceIds(Context context, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID) {
        if (!isGetOAID) {
            return;
        }
        OaidClient.requestOaid(context, new OaidListener() {
            @Override
            public void onOaidLoaded(String oaid) {
                if (appIdsUpdater != null) {
                    appIdsUpdater.onIdsValid(oaid);
                }
            }

            @Override
            public void onOaidFailed(Throwable error) {
                LePlayLog.w(TAG, "OAID not available: " + error);
            }
        });
    }

    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }
}

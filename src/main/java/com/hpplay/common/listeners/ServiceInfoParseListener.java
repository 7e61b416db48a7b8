/*
 * Logs the result code of each service-info parse and, when an info object is returned, its
 * toString text; it takes no other action.
 */
package com.hpplay.common.listeners;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.sdk.source.browse.api.IServiceInfoParseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class ServiceInfoParseListener implements IServiceInfoParseListener {

    private static final String TAG = "ServiceInfoParseListener";

    @Override
    public void onParseResult(int code, LelinkServiceInfo lelinkServiceInfo) {
        LePlayLog.i(TAG, "result code=" + code);
        if (lelinkServiceInfo != null) {
            LePlayLog.i(TAG, "lelinkServiceInfo=" + lelinkServiceInfo.toString());
        }
    }
}

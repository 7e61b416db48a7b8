/*
 * Ping parameters for the local check: domain holds the device address and count the number of
 * pings, alongside an Android Context; toString returns the fixed label Local.
 */
package com.hpplay.cls.plugin.network_diagnosis.diagnosis;

import android.content.Context;

import com.hpplay.cls.plugin.network_diagnosis.netanalysis.PingCallback;

public class LocalPingParams extends PingParams {
    public Context context;

    public LocalPingParams(Context context, String domain, int count, PingCallback pingCallback) {
        this.domain = domain;
        this.count = count;
        this.pingCallback = pingCallback;
        this.context = context;
    }

    @Override
    public String toString() {
        return "Local";
    }
}

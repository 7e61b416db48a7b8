/*
 * Holds one ping request's settings and the optional callback for its result.
 */
package com.hpplay.cls.plugin.network_diagnosis.diagnosis;

import com.hpplay.cls.plugin.network_diagnosis.netanalysis.PingCallback;

public class PingParams {
    public int count;
    public String domain;
    public PingCallback pingCallback;
}

/*
 * Receives a ping outcome, which NetDiagnosis may pass as null.
 */
package com.hpplay.cls.plugin.network_diagnosis.netanalysis;

import com.hpplay.cls.plugin.network_diagnosis.diagnosis.PingResult;

public interface PingCallback {

    void onResult(PingResult pingResult);

}

/*
 * Local half of the diagnosis. A background job sends one ICMP ping to the given address through
 * CLSNetDiagnosis and turns the parsed output into a PingResult of type 2. It uses NetLevelConfig
 * for the loss and delay levels and takes the lower one as the overall level. Unparseable output
 * yields a type-2 result at level 0, and disconnect posts a type-2 result at level 4 on the
 * LeboEvent bus.
 */
package com.hpplay.cls.plugin.network_diagnosis.diagnosis;

import android.text.TextUtils;

import com.hpplay.cls.plugin.network_diagnosis.netanalysis.PingCallback;
import com.hpplay.cls.plugin.network_diagnosis.netanalysis.config.NetLevelConfig;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.event.LeboEvent;

public class LocalNetDiagnosis extends NetDiagnosis {
    @Override
    public void ping(final PingParams pingParams, long timeout,
                     final PingCallback pingCallback) {
        final String domain = pingParams.domain;
        final int count = pingParams.count;
        AsyncManager.getInstance("APP").exeRunnable("pingl", new Runnable() {
            @Override
            public void run() {
                CLSNetDiagnosis.getInstance().ping(domain, count, new CLSNetDiagnosis.Callback() {
                    @Override
                    public void onComplete(String result) {
                        LePlayLog.i("NetDiagnosis", "pingLocal:" + domain + " " + result);
                        PingResult pingResult = null;
                        pingResult = PingResult.formatJson(result);
                        if (pingResult != null) {
                            // With no resolved IP, delay and loss are zeroed before the levels are
                            // computed, so the level comes from the thresholds for zero values.
                            if (TextUtils.isEmpty(pingResult.ip)) {
                                pingResult.avgDelay = 0;
                                pingResult.lossRate = 0;
                            }
                            pingResult.lossLevel = NetLevelConfig.analysisLossRateLevel(pingResult.lossRate);
                            // A loss level of 0 forces the delay and its level to 0, so the
                            // combined level below is 0.
                            if (pingResult.lossLevel == 0) {
                                //丢包
                                pingResult.avgDelay = 0;
                                pingResult.avgLevel = 0;
                            } else {
                                pingResult.avgLevel = NetLevelConfig.analysisAvgDelayLevel(pingResult.avgDelay);
                            }

                            pingResult.type = 2;
                            // The overall level is the lower of avgLevel and lossLevel.
                            pingResult.setLevel(Math.min(pingResult.avgLevel, pingResult.lossLevel));
                        } else {
                            //ping失败时返回ERROR结果
                            pingResult = new PingResult();
                            pingResult.type = 2;
                            pingResult.setLevel(0);
                        }
                        LePlayLog.i("NetDiagnosis", "pingLocal:" + pingResult);
                        if (pingCallback != null) {
                            // The callback receives a result on both paths, parsed or not.
                            pingCallback.onResult(pingResult);
                        }
                    }
                });
            }
        }, null);
    }

    @Override
    void disconnect() {
        PingResult pingResult = new PingResult();
        pingResult.type = 2;
        // analysisPingResult flags only local levels 0 to 2, so level 4 yields no local verdict
        // there.
        pingResult.setLevel(4);
        LeboEvent.getDefault().post(pingResult);
    }
}

/*
 * Cloud half of the diagnosis. One background job starts an ICMP ping to the configured domain and
 * a TCP ping to a host and port through CLSNetDiagnosis, then waits on a latch for both callbacks
 * or the timeout. It merges whatever parsed into one PingResult of type 1, with NetLevelConfig
 * turning delay and loss into levels and the overall level taken as the lower of the two. The ip
 * field is written by the callbacks and decides which results count toward loss. When nothing
 * parsed, or something threw, a callback gets a type-1 result at level 0.
 */
package com.hpplay.cls.plugin.network_diagnosis.diagnosis;

import android.text.TextUtils;

import com.hpplay.cls.plugin.network_diagnosis.netanalysis.PingCallback;
import com.hpplay.cls.plugin.network_diagnosis.netanalysis.config.NetLevelConfig;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CloudNetDiagnosis extends NetDiagnosis {
    /**
     * Holds the IP from whichever callback last parsed a result; reset to null at the start of
     * each ping so that an IP from an earlier round cannot filter this round's loss.
     */
    private String ip;

    @Override
    void ping(final PingParams pingParams, final long timeout,
              final PingCallback pingCallback) {
        final String domain = pingParams.domain;
        CloudPingParams cloudPingParams = (CloudPingParams) pingParams;
        final String httpDomain = cloudPingParams.httpDomain;
        final int port = cloudPingParams.port;
        final int count = pingParams.count;
        ip = null;
        AsyncManager.getInstance("APP").exeRunnableWithoutParallel("pingc", new Runnable() {
            @Override
            public void run() {
                final List<PingResult> pingResultList = new ArrayList<PingResult>();
                // Counted down once per callback, parsed or not, so await returns as soon as both
                // pings report, or after timeout milliseconds.
                final CountDownLatch countDownLatch = new CountDownLatch(2);
                CLSNetDiagnosis.getInstance().ping(domain, count, new CLSNetDiagnosis.Callback() {
                    @Override
                    public void onComplete(String result) {
                        LePlayLog.i("NetDiagnosis", "pingCloud:" + domain + " " + result);

                        // Unparseable output still counts the latch down but adds no result.
                        PingResult pingResult = PingResult.formatJson(result);
                        if (pingResult != null) {
                            pingResultList.add(pingResult);
                            ip = pingResult.ip;
                        }
                        countDownLatch.countDown();
                    }
                });
                CLSNetDiagnosis.getInstance().tcpPing(httpDomain, port, count, new CLSNetDiagnosis.Callback() {
                    @Override
                    public void onComplete(String result) {
                        LePlayLog.i("NetDiagnosis", "pingCloud:" + httpDomain + ":" + port + " " + result);

                        PingResult pingResult = PingResult.formatJson(result);
                        if (pingResult != null) {
                            pingResultList.add(pingResult);
                            ip = pingResult.ip;
                        }
                        countDownLatch.countDown();
                    }
                });
                try {
                    // The return value of await is not checked, so on timeout the results
                    // collected so far are merged.
                    countDownLatch.await(timeout, TimeUnit.MILLISECONDS);
                    //有结果，才进行分析
                    if (pingResultList.size() > 0) {
                        PingResult pingResult = new PingResult();
                        int lossCount = 0;
                        for (PingResult pr : pingResultList) {
                            // avgDelay is summed here and divided by the total count below, while
                            // maxDelay keeps the largest; e.g. delays 30 and 50 with maxima 60 and
                            // 80 give an average of 40 and a max of 80.
                            pingResult.avgDelay += pr.avgDelay;
                            pingResult.maxDelay = Math.max(pingResult.maxDelay, pr.maxDelay);

                            //已解析出ip时，只累计带ip结果的丢包率
                            if (TextUtils.isEmpty(ip) || !TextUtils.isEmpty(pr.ip)) {
                                pingResult.lossRate += pr.lossRate;
                                lossCount++;
                            }
                        }
                        // Loss is divided only by the results counted above. For
                        // example, a ping at 20 with an IP plus a TCP ping at 100 without one
                        // gives 20 / 1 = 20.
                        pingResult.avgDelay /= pingResultList.size();
                        pingResult.lossRate /= lossCount;
                        pingResult.lossLevel = NetLevelConfig.analysisLossRateLevel(pingResult.lossRate);
                        // A loss level of 0 forces the delay and its level to 0, so the combined
                        // level is 0 whatever the latency.
                        if (pingResult.lossLevel == 0) {
                            //丢包
                            pingResult.avgDelay = 0;
                            pingResult.avgLevel = 0;
                        } else {
                            pingResult.avgLevel = NetLevelConfig.analysisAvgDelayLevel(pingResult.avgDelay);
                        }
                        pingResult.type = 1;
                        // The overall level is the worse of the two, e.g. avgLevel 3 with
                        // lossLevel 2 gives 2.
                        pingResult.setLevel(Math.min(pingResult.avgLevel, pingResult.lossLevel));
                        LePlayLog.i("NetDiagnosis", "pingCloud :" + pingResult);
                        if (pingCallback != null) {
                            pingCallback.onResult(pingResult);
                            // Returning here skips the error result below.
                            return;
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w("NetDiagnosis", e.getMessage());
                }
                // Reached when no result parsed, when something threw, or when a merged result had
                // no callback to receive it.
                LePlayLog.w("NetDiagnosis", "pingCloud error");
                if (pingCallback != null) {
                    //ping失败时返回ERROR结果
                    PingResult pingResult = new PingResult();
                    pingResult.type = 1;
                    pingResult.setLevel(0);
                    pingCallback.onResult(pingResult);
                }
            }
        }, null);
    }

    @Override
    void disconnect() {
    }
}

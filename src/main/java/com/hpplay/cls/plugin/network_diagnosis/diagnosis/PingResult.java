/*
 * Holds one ping's measured delays, loss and graded levels, with constants for result type and
 * network verdicts. formatJson builds an instance from a JSON string with ip, max, avg, loss and
 * count fields and turns loss into a percentage. Any parse failure yields null. The level fields
 * are not set by parsing and are left for other code to fill.
 */
package com.hpplay.cls.plugin.network_diagnosis.diagnosis;

import com.hpplay.common.logcollector.LePlayLog;

import org.json.JSONObject;

public class PingResult {

    public static final int TYPE_CLOUD = 1;
    public static final int TYPE_LOCAL = 2;
    public static final int NETWORK_GOOD = 0;
    public static final int SOURCE_NETWORK_ERROR = 1;
    public static final int SOURCE_NETWORK_POOR = 2;
    public static final int SINK_NETWORK_POOR = 3;

    public int maxDelay;
    public int avgDelay;
    public int avgLevel;
    public int lossRate;
    public int lossLevel;
    public String ip;
    public int type;
    public boolean fromTvRtt = false;
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public static PingResult formatJson(String ret) {
        PingResult pingResult = null;
        try {
            JSONObject jsonObject = new JSONObject(ret);
            pingResult = new PingResult();
            pingResult.ip = jsonObject.optString("ip");
            // A missing key yields an empty string, which parseFloat rejects; the partly filled
            // result is discarded and null is returned. Delays are truncated, so 12.7 becomes 12.
            pingResult.maxDelay = (int) (Float.parseFloat(jsonObject.optString("max")));
            pingResult.avgDelay = (int) (Float.parseFloat(jsonObject.optString("avg")));
            float loss = Float.parseFloat(jsonObject.optString("loss"));
            int count = jsonObject.optInt("count");
            // With no count, any loss is treated as total loss, which avoids dividing by zero.
            if (count <= 0) {
                pingResult.lossRate = loss > 0 ? 100 : 0;
            } else {
                // Loss is divided by count and scaled to an integer percentage: loss 3 and count
                // 10 give 30.
                pingResult.lossRate = (int) (100 * loss / count);
            }
        } catch (Exception e) {
            LePlayLog.w("PingResult", e.getMessage());
            pingResult = null;
        }
        return pingResult;
    }

    @Override
    public String toString() {
        return "PingResult{" +
                "avgDelay=" + avgDelay +
                ", lossRate=" + lossRate +
                ", avgLevel=" + avgLevel +
                ", lossLevel=" + lossLevel +
                ", type=" + type +
                '}';
    }
}

/*
 * Grades a measured average delay and a loss rate into POOR, WEAK, GOOD or EXCELLENT, or ERROR
 * when the value fits no band. The bands are mutable static fields with built-in defaults, and
 * updateConfig can overwrite them from a JSON string stored in Preference under
 * key_net_levels_config. Both grading methods read the fields at call time, so updateConfig must
 * run first for stored thresholds to affect any grade.
 */
package com.hpplay.cls.plugin.network_diagnosis.netanalysis.config;

import android.text.TextUtils;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.sdk.source.common.store.Preference;

import org.json.JSONObject;

public class NetLevelConfig {

    /**
     * Delay bands: each grade matches values above its start and up to its end inclusive, except
     * EXCELLENT, which also includes its start.
     */
    public static int POOR_AVG_START = 300;
    public static int POOR_AVG_END = 10000;
    public static int WEAK_AVG_START = 100;
    public static int WEAK_AVG_END = 300;
    public static int GOOD_AVG_START = 20;
    public static int GOOD_AVG_END = 100;
    public static int EXCELLENT_AVG_START = 0;
    public static int EXCELLENT_AVG_END = 20;

    /**
     * Loss bands use the same checks; with the defaults both GOOD_LOSS_START and
     * EXCELLENT_LOSS_END are 0, so a loss of 0 grades EXCELLENT before GOOD is tried.
     */
    public static int POOR_LOSS_START = 10;
    public static int POOR_LOSS_END = 100;
    public static int WEAK_LOSS_START = 6;
    public static int WEAK_LOSS_END = 10;
    public static int GOOD_LOSS_START = 0;
    public static int GOOD_LOSS_END = 6;
    public static int EXCELLENT_LOSS_START = 0;
    public static int EXCELLENT_LOSS_END = 0;

    public static final int POOR = 1;
    public static final int WEAK = 2;
    public static final int GOOD = 3;
    public static final int EXCELLENT = 4;
    public static final int ERROR = 0;

    /**
     * Tests bands from EXCELLENT down to POOR and returns the first match, so overlapping custom
     * ranges resolve toward the better grade. With the defaults, 20 gives EXCELLENT, 21 GOOD, 300
     * WEAK, 301 POOR, and a negative value or one above 10000 gives ERROR.
     */
    public static int analysisAvgDelayLevel(int avgDelay) {
        int avgLevel;
        if (avgDelay >= EXCELLENT_AVG_START && avgDelay <= EXCELLENT_AVG_END) {
            avgLevel = EXCELLENT;
        } else if (avgDelay > GOOD_AVG_START && avgDelay <= GOOD_AVG_END) {
            avgLevel = GOOD;
        } else if (avgDelay > WEAK_AVG_START && avgDelay <= WEAK_AVG_END) {
            avgLevel = WEAK;
        } else if (avgDelay > POOR_AVG_START && avgDelay <= POOR_AVG_END) {
            avgLevel = POOR;
        } else {
            avgLevel = ERROR;
        }
        return avgLevel;
    }

    /**
     * Uses the same first-match order, but the POOR upper bound is exclusive: with the defaults, 0
     * gives EXCELLENT, 6 GOOD, 10 WEAK, 99 POOR and 100 ERROR.
     */
    public static int analysisLossRateLevel(int lossRate) {
        int lossLevel;
        if (lossRate >= EXCELLENT_LOSS_START && lossRate <= EXCELLENT_LOSS_END) {
            lossLevel = EXCELLENT;
        } else if (lossRate > GOOD_LOSS_START && lossRate <= GOOD_LOSS_END) {
            lossLevel = GOOD;
        } else if (lossRate > WEAK_LOSS_START && lossRate <= WEAK_LOSS_END) {
            lossLevel = WEAK;
        } else if (lossRate > POOR_LOSS_START && lossRate < POOR_LOSS_END) {
            lossLevel = POOR;
        } else {
            lossLevel = ERROR;
        }
        return lossLevel;
    }

    public static void updateConfig() {
        String config = Preference.getInstance().get("key_net_levels_config");
        LePlayLog.i("NetLevelConfig", "updateConfig :" + config);
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(config);
            JSONObject poor = json.optJSONObject("poor");
            JSONObject weak = json.optJSONObject("weak");
            JSONObject good = json.optJSONObject("good");
            JSONObject excellent = json.optJSONObject("excellent");
            // Levels are applied in this order, and a parse failure in one jumps to the catch
            // below. Earlier levels keep their new values and later ones keep the old.
            updateLeveL(poor, POOR);
            updateLeveL(weak, WEAK);
            updateLeveL(good, GOOD);
            updateLeveL(excellent, EXCELLENT);
        } catch (Exception e) {
            LePlayLog.w("NetLevelConfig", "updateConfig error:" + config);
        }
    }

    private static void updateLeveL(JSONObject levelObject, int level) {
        if (levelObject == null) {
            return;
        }
        // optString returns an empty string for a missing key, so Integer.parseInt throws. Fields
        // of this level that were assigned before that point stay updated.
        String avgRttStart = levelObject.optString("avgRttStart");
        String avgRttEnd = levelObject.optString("avgRttEnd");
        String lossStart = levelObject.optString("lossStart");
        String lossEnd = levelObject.optString("lossEnd");
        switch (level) {
            case POOR:
                POOR_AVG_START = Integer.parseInt(avgRttStart);
                POOR_AVG_END = Integer.parseInt(avgRttEnd);
                POOR_LOSS_START = Integer.parseInt(lossStart);
                POOR_LOSS_END = Integer.parseInt(lossEnd);
                break;
            case WEAK:
                WEAK_AVG_START = Integer.parseInt(avgRttStart);
                WEAK_AVG_END = Integer.parseInt(avgRttEnd);
                WEAK_LOSS_START = Integer.parseInt(lossStart);
                WEAK_LOSS_END = Integer.parseInt(lossEnd);
                break;
            case GOOD:
                GOOD_AVG_START = Integer.parseInt(avgRttStart);
                GOOD_AVG_END = Integer.parseInt(avgRttEnd);
                GOOD_LOSS_START = Integer.parseInt(lossStart);
                GOOD_LOSS_END = Integer.parseInt(lossEnd);
                break;
            case EXCELLENT:
                EXCELLENT_AVG_START = Integer.parseInt(avgRttStart);
                EXCELLENT_AVG_END = Integer.parseInt(avgRttEnd);
                EXCELLENT_LOSS_START = Integer.parseInt(lossStart);
                EXCELLENT_LOSS_END = Integer.parseInt(lossEnd);
                break;
        }

    }

}

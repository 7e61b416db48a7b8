/*
 * Holds the probe settings as static fields with defaults: targets, TCP port, ping count and
 * intervals. updateConfig refreshes them from a JSON string stored in Preference under
 * key_net_probe_config. When a refresh turns the switch flag on, it asks NetDiagnosisManager to
 * start the global ping task.
 */
package com.hpplay.cls.plugin.network_diagnosis.netanalysis.config;

import android.text.TextUtils;

import com.hpplay.cls.plugin.network_diagnosis.NetDiagnosisManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.sdk.source.common.store.Preference;

import org.json.JSONObject;

public class NetPingConfig {

    public static boolean switchPing = false;
    public static String CLOUD_PING_DOMAIN = "www.baidu.com";
    public static String CLOUD_TCP_PING_DOMAIN = "www.baidu.com";
    public static int CLOUD_TCP_PING_PORT = 80;
    public static int PING_COUNT = 10;
    public static int GLOBAL_INTERVAL = 30000;
    public static int MIN_INTERVAL = 10000;

    public static void updateConfig() {
        String config = Preference.getInstance().get("key_net_probe_config");
        LePlayLog.i("NetPingConfig", "updateConfig :" + config);
        if (TextUtils.isEmpty(config)) {
            return;
        }
        // The previous flag is saved so the task starts only on an off-to-on change, not on each
        // refresh while it is already on.
        boolean originSwitch = switchPing;
        try {
            JSONObject json = new JSONObject(config);
            // This is set before any later parse can throw, so a bad count or interval still
            // leaves the new switch value in place and the start below still runs. Malformed JSON
            // leaves the flag as it was.
            switchPing = "1".equals(json.optString("switch"));
            String pingDomain = json.optString("pingDomain");
            if (!TextUtils.isEmpty(pingDomain)) CLOUD_PING_DOMAIN = pingDomain;
            String tcpPingDomain = json.optString("tcpPingDomain");
            if (!TextUtils.isEmpty(tcpPingDomain)) CLOUD_TCP_PING_DOMAIN = tcpPingDomain;
            // A missing or non-numeric port keeps the current one.
            try {
                CLOUD_TCP_PING_PORT = Integer.parseInt(json.optString("tcpPingPort"));
            } catch (NumberFormatException e) {
                LePlayLog.w("NetPingConfig", "updateConfig tcpPingPort error:" + config);
            }
            // A missing or non-numeric field below throws and skips every assignment after it.
            PING_COUNT = Integer.parseInt(json.optString("pingCount"));
            // Stored values are in seconds; "30" becomes 30000 milliseconds.
            GLOBAL_INTERVAL = Integer.parseInt(json.optString("overallInterval")) * 1000;
            MIN_INTERVAL = Integer.parseInt(json.optString("minInterval")) * 1000;
        } catch (Exception e) {
            LePlayLog.w("NetPingConfig", "updateConfig error:" + config);
        }
        if (!originSwitch && switchPing) {
            NetDiagnosisManager.getInstance().startGlobalPingTask();
        }
    }
}

package com.hpplay.sdk.source.business.cloud;

import android.text.TextUtils;

import com.hpplay.sdk.source.common.store.Preference;

import org.json.JSONObject;

/**
 * Switches and intervals the cast cloud hands to the SDK with a successful auth (the "data" object
 * of the auth result). Until then, and for keys the cloud leaves out, the defaults below apply:
 * mirror heartbeats on every 60 s, quality samples every 3 s, no IM reports, no RTC log uploads.
 * The result is also kept in the SDK's store as "key_sdk_config", where the app reads its other keys
 * (SDKManager.getSDKConfigByKey, e.g. the mirror mode switch "smth").
 */
public class SDKConfig {
    private static volatile SDKConfig sInstance;

    private boolean mirrorHeartEnable = true;
    private int mirrorHeartInterval = 60;
    private boolean cloudMirrorHeartEnable = true;
    private int cloudMirrorHeartInterval = 60;
    private int mirrorSampleInterval = 3;
    private int cloudMirrorSampleInterval = 3;
    /**
     * Percent (0 to 100) of IM connections and traced messages that are reported.
     */
    private int connReportRate;
    private int msgTraceRate;
    private boolean zegoRtcLogUploadSwitch;
    private boolean neRtcLogUploadSwitch;

    private SDKConfig() {
    }

    public static SDKConfig getInstance() {
        if (sInstance == null) {
            synchronized (SDKConfig.class) {
                if (sInstance == null) {
                    sInstance = new SDKConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the config from an auth result; a result that does not parse changes nothing.
     */
    public synchronized void parseConfig(String authResult) {
        if (TextUtils.isEmpty(authResult)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(authResult).optJSONObject("data");
            if (data == null) {
                return;
            }
            Preference.getInstance().put("key_sdk_config", authResult);
            mirrorHeartEnable = data.optInt("mirror_heart_enable", mirrorHeartEnable ? 1 : 0) == 1;
            mirrorHeartInterval = data.optInt("mirror_heart_interval", mirrorHeartInterval);
            cloudMirrorHeartEnable = data.optInt("cloud_mirror_heart_enable", cloudMirrorHeartEnable ? 1 : 0) == 1;
            cloudMirrorHeartInterval = data.optInt("cloud_mirror_heart_interval", cloudMirrorHeartInterval);
            mirrorSampleInterval = data.optInt("mirror_sample_interval", mirrorSampleInterval);
            cloudMirrorSampleInterval = data.optInt("cloud_mirror_sample_interval", cloudMirrorSampleInterval);
            connReportRate = data.optInt("im_conn_report_rate", connReportRate);
            msgTraceRate = data.optInt("im_msg_trace_rate", msgTraceRate);
            zegoRtcLogUploadSwitch = data.optInt("zego_rtc_log_upload", zegoRtcLogUploadSwitch ? 1 : 0) == 1;
            neRtcLogUploadSwitch = data.optInt("ne_rtc_log_upload", neRtcLogUploadSwitch ? 1 : 0) == 1;
        } catch (Exception e) {
            // not a JSON object: the config stays as it was
        }
    }

    public synchronized boolean isMirrorHeartEnable() {
        return mirrorHeartEnable;
    }

    public synchronized int getMirrorHeartInterval() {
        return mirrorHeartInterval;
    }

    public synchronized boolean isCloudMirrorHeartEnable() {
        return cloudMirrorHeartEnable;
    }

    public synchronized int getCloudMirrorHeartInterval() {
        return cloudMirrorHeartInterval;
    }

    public synchronized int getMirrorSampleInterval() {
        return mirrorSampleInterval;
    }

    public synchronized int getCloudMirrorSampleInterval() {
        return cloudMirrorSampleInterval;
    }

    public synchronized int getConnReportRate() {
        return connReportRate;
    }

    public synchronized int getMsgTraceRate() {
        return msgTraceRate;
    }

    public synchronized boolean getZegoRtcLogUploadSwitch() {
        return zegoRtcLogUploadSwitch;
    }

    public synchronized boolean getNeRtcLogUploadSwitch() {
        return neRtcLogUploadSwitch;
    }
}

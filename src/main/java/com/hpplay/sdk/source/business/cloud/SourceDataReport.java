package com.hpplay.sdk.source.business.cloud;

import com.hpplay.sdk.source.bean.OutParameter;
import com.hpplay.sdk.source.common.datareport.ReportBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Business events of a cast (network changes, mirror heartbeats), turned into report parameters
 * and handed to the SDK's data report, which adds the common parameters and sends them.
 */
public class SourceDataReport {
    private static volatile SourceDataReport sInstance;

    private SourceDataReport() {
    }

    public static SourceDataReport getInstance() {
        if (sInstance == null) {
            synchronized (SourceDataReport.class) {
                if (sInstance == null) {
                    sInstance = new SourceDataReport();
                }
            }
        }
        return sInstance;
    }

    /**
     * The cast environment changed; ev says what changed (4: the network).
     */
    public void onCastEvChanged(int ev) {
        Map<String, String> params = new HashMap<>();
        params.put("st", "cast_env");
        params.put("sn", "env_changed");
        params.put("ev", String.valueOf(ev));
        send(params);
    }

    /**
     * A heartbeat of a running mirror: its count in this mirror session, and the seconds since
     * the one before.
     */
    public void onMirrorAliveReport(OutParameter parameter, int streamType, int streamId, int aliveCount, int status, int timeInterval) {
        Map<String, String> params = new HashMap<>();
        params.put("st", "mirror_alive");
        params.put("sn", String.valueOf(aliveCount));
        params.put("stream_type", String.valueOf(streamType));
        params.put("stream_id", String.valueOf(streamId));
        params.put("status", String.valueOf(status));
        params.put("interval", String.valueOf(timeInterval));
        if (parameter != null) {
            params.put("uri", parameter.urlID == null ? "" : parameter.urlID);
            params.put("s", parameter.session == null ? "" : parameter.session);
            params.put("protocol", String.valueOf(parameter.protocol));
            if (parameter.serviceInfo != null) {
                params.put("ruid", parameter.serviceInfo.getUid() == null ? "" : parameter.serviceInfo.getUid());
                params.put("rappid", String.valueOf(parameter.serviceInfo.getAppId()));
            }
        }
        send(params);
    }

    private void send(Map<String, String> params) {
        com.hpplay.sdk.source.common.datareport.SourceDataReport.getInstance().addTask(new ReportBean(params));
    }
}

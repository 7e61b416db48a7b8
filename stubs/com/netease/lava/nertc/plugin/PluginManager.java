/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the engine's usage reporter plug-in; it keeps the call it reports for, and records and sends nothing. */
package com.netease.lava.nertc.plugin;

import com.netease.yunxin.report.sdk.event.AbsEvent;
import java.util.Map;

public class PluginManager {
    private String sessionId;
    private long channelId, uid, serverStartTime;

    public void configReportInfo(String sessionId, long channelId, long uid) { this.sessionId = sessionId; this.channelId = channelId; this.uid = uid; }
    public void setServerStartTime(long time) { serverStartTime = time; }
    public long getEventDiffTimeMS() { return 0; }
    public void reportApiEvent(String api, int code) { }
    public void reportApiEvent(String api, int code, Map<String, Object> params) { }
    public long reportEvent(AbsEvent event) { return 0; }
    public void refreshEvent() { }
    public void unInstall() { }
}

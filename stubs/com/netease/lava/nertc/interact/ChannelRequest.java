/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the request for a channel's info to the vendor's channel server, which is not rebuilt: no answer comes. */
package com.netease.lava.nertc.interact;

import android.content.Context;
import com.netease.lava.base.http.HttpStackResponse;
import com.netease.lava.webrtc.NetworkMonitorAutoDetect;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class ChannelRequest {
    private final String channelName, appKey;
    private final long uid;
    private final Map<String, String> headers = new HashMap<>();
    private String customServer, customUserData;

    public ChannelRequest(Context context, NetworkMonitorAutoDetect.ConnectionType connType, String ccid, String permissionKey,
                          String channelName, long uid, String appKey, boolean p2p, boolean liveMode, int scenario,
                          int channelProfile, boolean enable1V1, boolean rejoin, boolean networkProbe) {
        this.channelName = channelName;
        this.uid = uid;
        this.appKey = appKey;
    }

    public void setCustomServer(String server) { customServer = server; }
    public void setCustomUserData(String data) { customUserData = data; }
    public void setExtraHeaders(Map<String, String> extra) { headers.putAll(extra); }
    public String getHeaderForCallKit() { return new JSONObject(headers).toString(); }
    public String getEncodedQueryForCallKit() { return "channelName=" + (channelName == null ? "" : channelName) + "&uid=" + uid; }
    public HttpStackResponse doPost(int connectType) { return null; }
}

/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the request to the vendor's cloud proxy server, which is not rebuilt: no answer comes. */
package com.netease.lava.nertc.interact.proxy;

import android.content.Context;
import com.netease.lava.base.http.HttpStackResponse;

public class CloudProxyRequest {
    private final String channelName, appKey;
    private final long uid;
    private String customServer;
    private boolean useIPV6;

    public CloudProxyRequest(String ccid, String channelName, long uid, String appKey) {
        this.channelName = channelName;
        this.uid = uid;
        this.appKey = appKey;
    }

    public void setCustomServer(String server) { customServer = server; }
    public void setUseIPV6(boolean useIPV6) { this.useIPV6 = useIPV6; }
    public HttpStackResponse doPost(Context context, int timeoutMs) { return null; }
}

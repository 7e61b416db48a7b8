/* Stand-in for the NetEase NERTC SDK (not the vendor's code): an interface of the vendor's engine. */
package com.netease.lava.nertc.interact.proxy;

import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudProxyParser {
    public final int code;
    public List<String> quickList, relayList, wsList;
    public String relayToken;
    public long relayTokenTimeStamp;

    /** Reads the cloud proxy's reply: its code. */
    public CloudProxyParser(String json) throws JSONException {
        code = new JSONObject(json).optInt("code", 200);
    }
}

/* Stand-in for the NetEase NERTC SDK (not the vendor's code): an interface of the vendor's engine. */
package com.netease.lava.nertc.interact;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcServerConfigParser {
    private final int code;
    private final String error;
    private final RtcConfig config = new RtcConfig();

    /** Reads the channel server's reply: its code and error text. */
    public RtcServerConfigParser(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        code = object.optInt("code", 200);
        error = object.optString("desc", null);
    }

    public int getCode() { return code; }
    public String getError() { return error; }
    public RtcConfig getConfig() { return config; }
}

/*
 * Carries a remote server's address as ip, port and name, and converts it to and from a flat JSON
 * object with those three keys.
 */
package com.hpplay.sdk.source.transceiver.bean;

import com.hpplay.sdk.source.log.SourceLog;

import org.json.JSONObject;

/**
 * Where a started remote server listens: its ip, port and name.
 */
public class RemoteServerBean {
    public String ip;
    public int port;
    public String name;

    /**
     * Missing keys become "" for the strings and 0 for the port, because the opt getters fill
     * defaults; unparseable input is logged and yields null.
     */
    public static RemoteServerBean formJSON(String data) {
        try {
            JSONObject json = new JSONObject(data);
            RemoteServerBean bean = new RemoteServerBean();
            bean.ip = json.optString("ip");
            bean.port = json.optInt("port");
            bean.name = json.optString("name");
            return bean;
        } catch (Exception e) {
            SourceLog.w("RemoteServerBean", e);
        }
        return null;
    }

    /**
     * Returns "" rather than null when building the JSON fails.
     */
    public String toJSON() {
        try {
            JSONObject json = new JSONObject();
            json.put("ip", ip);
            json.put("port", port);
            json.put("name", name);
            return json.toString();
        } catch (Exception e) {
            SourceLog.w("RemoteServerBean", e);
        }
        return "";
    }
}

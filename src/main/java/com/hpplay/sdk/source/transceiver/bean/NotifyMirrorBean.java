/*
 * Carries the ID, IP, port and name of a device asking to mirror, converting it to and from a flat
 * JSON object. formJSON and toJSON use the same four key names, so a string from toJSON parses
 * back to the same field values.
 */
package com.hpplay.sdk.source.transceiver.bean;

import com.hpplay.sdk.source.log.SourceLog;

import org.json.JSONObject;

public class NotifyMirrorBean {

    //请求投屏设备ID
    public String uid;
    //请求投屏设备IP
    public String ip;
    //请求投屏设备端口号
    public int port;
    //请求投屏设备名称
    public String name;

    /**
     * Missing keys become empty strings or port 0 rather than failing; null or unparsable text is
     * logged and yields null.
     */
    public static NotifyMirrorBean formJSON(String data) {
        try {
            JSONObject json = new JSONObject(data);
            NotifyMirrorBean bean = new NotifyMirrorBean();
            bean.uid = json.optString("uid");
            bean.ip = json.optString("ip");
            bean.port = json.optInt("port");
            bean.name = json.optString("name");
            return bean;
        } catch (Exception e) {
            SourceLog.w("SinkNotifyMirrorBean", e);
        }
        return null;
    }

    public String toJSON() {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("ip", ip);
            json.put("port", port);
            json.put("name", name);
            return json.toString();
        } catch (Exception e) {
            SourceLog.w("SinkNotifyMirrorBean", e);
        }
        return "";
    }
}

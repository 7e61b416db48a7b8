/*
 * Wraps the server's raw answer to a create or join and turns a successful one into a MeetingBean.
 * Short server keys such as "mcode" and "stime" map onto named fields.
 */
package com.hpplay.sdk.source.bean;

import org.json.JSONObject;

/**
 * The meeting server's answer to create or join: {"status":200,"data":{"roomid","mcode","yuid",
 * "token","appid","stime","duration"}}.
 */
public class NetMeetingBean {
    public int status;
    public JSONObject data;

    /**
     * jo must be non-null. A missing status reads as 0, and a missing or non-object data reads as
     * null.
     */
    public NetMeetingBean(JSONObject jo) {
        status = jo.optInt("status");
        data = jo.optJSONObject("data");
    }

    /**
     * The meeting of a successful answer, else null.
     */
    public MeetingBean toMeetingBean() {
        if (status != 200 || data == null) {
            return null;
        }
        MeetingBean bean = new MeetingBean();
        bean.status = status;
        // Missing keys become empty strings and missing numbers become 0, so a 200 answer with
        // sparse data still gives a bean.
        bean.roomID = data.optString("roomid");
        bean.meetingID = data.optString("mcode");
        bean.meetingUid = data.optString("yuid");
        bean.token = data.optString("token");
        bean.appId = data.optString("appid");
        bean.startTime = data.optLong("stime");
        bean.duration = data.optLong("duration");
        return bean;
    }
}

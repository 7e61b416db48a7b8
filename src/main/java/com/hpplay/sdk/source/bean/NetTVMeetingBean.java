package com.hpplay.sdk.source.bean;

import org.json.JSONObject;

/**
 * The meeting server's answer to "which meeting is this TV in":
 * {"status":200,"data":{"roomid","mcode","yuid","ruid","rappid"}}.
 */
public class NetTVMeetingBean {
    public int status;
    public JSONObject data;

    public NetTVMeetingBean(JSONObject jo) {
        status = jo.optInt("status");
        data = jo.optJSONObject("data");
    }

    /**
     * The TV's meeting of a successful answer that names a room, else null.
     */
    public TVMeetingBean toTVMeetingBean() {
        if (status != 200 || data == null || data.optString("roomid").isEmpty()) {
            return null;
        }
        TVMeetingBean bean = new TVMeetingBean();
        bean.roomID = data.optString("roomid");
        bean.meetingID = data.optString("mcode");
        bean.meetingUid = data.optString("yuid");
        bean.sinkUid = data.optString("ruid");
        bean.sinkAppID = data.optString("rappid");
        return bean;
    }
}

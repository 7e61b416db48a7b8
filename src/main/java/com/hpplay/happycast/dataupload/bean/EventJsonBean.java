/*
 * Builds the payload for a single named event. The constructor sets the event id, the fixed type
 * "event", a local timestamp and a duration of "0", and toJson serialises the object with Gson,
 * whose field names become the JSON keys.
 */
package com.hpplay.happycast.dataupload.bean;

import com.google.gson.Gson;
import com.hpplay.happycast.dataupload.StatisticUpload;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 事件上传实体
 */

public class EventJsonBean extends StatisticUpload.JsonBean {
    private String type; //类型
    private String time; //时间
    private String param;//参数
    private String event_id;//事件id
    private String duration;//持续时长

    public EventJsonBean(String event) {
        setEvent_id(event);
        setType("event");
        setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Duration starts as the string "0" and can be overwritten later. param stays null until
        // setParam is called, and Gson drops null fields from the output.
        setDuration("0");
    }

    public String getDuration() {
        return duration;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getParam() {
        return param;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}

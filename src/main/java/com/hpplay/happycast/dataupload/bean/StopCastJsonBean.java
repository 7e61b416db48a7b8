/*
 * Builds the payload for the end of a cast. The caller supplies the duration, token, result
 * status, cast type and cast info as strings. The constructor adds the fixed type "endcast" and a
 * local timestamp, and toJson serialises the object with Gson, using the field names as keys.
 */
package com.hpplay.happycast.dataupload.bean;

import com.google.gson.Gson;
import com.hpplay.happycast.dataupload.StatisticUpload;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 停止投屏上传实体
 */
public class StopCastJsonBean extends StatisticUpload.JsonBean {
    private String type;//类型
    private String time;//时间
    private String duration;//时长
    private String cast_type;//投屏类型
    private String cast_info;//投屏信息
    private String token;//投屏唯一标识
    private String status;//投屏结果

    /**
     * All five parameters are Strings, and their order (duration, token, status, cast type, cast
     * info) differs from the field order. Swapped arguments therefore compile without error and
     * land under the wrong keys.
     */
    public StopCastJsonBean(String duration, String token, String status, String cast_type, String cast_info) {
        setDuration(duration);
        setToken(token);
        setStatus(status);
        setCast_type(cast_type);
        setCast_info(cast_info);
        setType("endcast");
        // The time uses the same format as the other beans: default time zone, year-month-day,
        // then 24-hour time with seconds.
        setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    public String getCast_info() {
        return cast_info;
    }

    public String getCast_type() {
        return cast_type;
    }

    public String getDuration() {
        return duration;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public void setCast_info(String cast_info) {
        this.cast_info = cast_info;
    }

    public void setCast_type(String cast_type) {
        this.cast_type = cast_type;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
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

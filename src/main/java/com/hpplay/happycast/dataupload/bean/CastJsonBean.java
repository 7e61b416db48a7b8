/*
 * Builds the payload recorded when a cast starts. The constructor fills every field from its
 * arguments plus a fixed type, a local timestamp and a token, and toJson hands the whole object to
 * Gson. Gson writes each field under its own name, so renaming a field renames the JSON key, and
 * fields left null are left out of the output.
 */
package com.hpplay.happycast.dataupload.bean;

import com.google.gson.Gson;
import com.hpplay.happycast.dataupload.StatisticUpload;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 开始投屏上传实体
 */

public class CastJsonBean extends StatisticUpload.JsonBean {
    private String type;//类型
    private String time;//时间
    private String cast_type;//投屏类型
    private String cast_info;//投屏信息
    private String client_mac;//电视mac地址
    private String client_name;//电视名称
    private String client_model;//电视型号
    private String token;//投屏唯一标识

    /**
     * The type is always "startcast". The time uses the default time zone and reads
     * year-month-day, then 24-hour time with seconds.
     */
    public CastJsonBean(String castType, String castContent, String mac, String name, String model) {
        setType("startcast");
        setCast_type(castType);
        setCast_info(castContent);
        setClient_mac(mac);
        setClient_name(name);
        setClient_model(model);
        setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The token is the current epoch time in milliseconds written as decimal digits, so two
        // beans built in the same millisecond carry the same token.
        setToken(System.currentTimeMillis() + "");
    }

    public String getCast_info() {
        return cast_info;
    }

    public String getCast_type() {
        return cast_type;
    }

    public String getClient_mac() {
        return client_mac;
    }

    public String getClient_model() {
        return client_model;
    }

    public String getClient_name() {
        return client_name;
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

    public void setClient_mac(String client_mac) {
        this.client_mac = client_mac;
    }

    public void setClient_model(String client_model) {
        this.client_model = client_model;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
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

/*
 * Builds the payload for a page change. The constructor records the page id, the page left and the
 * page entered, along with the fixed type "page", a local timestamp and a duration of "0". toJson
 * then lets Gson write every non-null field under its own name.
 */
package com.hpplay.happycast.dataupload.bean;

import com.google.gson.Gson;
import com.hpplay.happycast.dataupload.StatisticUpload;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 页面跳转上传实体
 */

public class PageInfoJsonBean extends StatisticUpload.JsonBean {
    private String type; //类型
    private String time; //时间
    private String param;//参数
    private String page_id;//页面id
    private String duration;//持续时长
    private String from_page;//来源页面id
    private String to_page;//目标页面id


    /**
     * The three ids are stored as given, and any that are null simply vanish from the JSON. The
     * time uses the default time zone in year-month-day, 24-hour form.
     */
    public PageInfoJsonBean(String page_id, String from_page, String to_page) {
        setType("page");
        setPage_id(page_id);
        setFrom_page(from_page);
        setTo_page(to_page);
        setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // param is not set here, so it is absent from the output unless setParam is called before
        // toJson.
        setDuration("0");
    }


    public String getDuration() {
        return duration;
    }

    public String getFrom_page() {
        return from_page;
    }

    public String getPage_id() {
        return page_id;
    }

    public String getParam() {
        return param;
    }

    public String getTime() {
        return time;
    }

    public String getTo_page() {
        return to_page;
    }

    public String getType() {
        return type;
    }


    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFrom_page(String from_page) {
        this.from_page = from_page;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTo_page(String to_page) {
        this.to_page = to_page;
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

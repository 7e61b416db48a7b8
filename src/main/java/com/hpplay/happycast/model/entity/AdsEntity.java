package com.hpplay.happycast.model.entity;

import java.util.List;

public class AdsEntity {
    //广告标题
    public String title;
    // 时间
    public int d;
    // 唯一视频id
    public int cid;
    // 视频副标题
    public String txt;
    // cid对应视频id
    public int ct;
    // 激活返回视频页面的时间
    public int tpos;
    // 广告时长
    public int ef;
    // 广告时长（再次确认）
    public int et;
    // 打开url时长
    public int showt;
    // 视频展示时长
    public int t;
    // 广告上报
    public int itc;

    /**
     * Nested creative with its own timing and report fields.
     */
    public AdSubCreative subCreative;

    /**
     * Raw ad content string with its md5 value alongside.
     */
    public String ads;
    public String md5;

    //相当于json ：surl
    public String surl;
    // 上报三方
    public List<String> tpurl;
    // 视频报头数据
    public String purl;
    // 视频报头图url
    public String curl;
    // 视频报点
    public List<String> tcurl;

}

package com.hpplay.happycast.model.entity;

import java.util.List;

/**
 * 广告实体
 */

public class AdSubCreative {
    //广告标题
    public String title;
    // 时间
    public int d;
    // 唯一视频id
    public int cid;
    // cid对应视频id
    public int ct;
    // 视频加载超时时间
    public int lt;
    // 跳转app超时时间
    public int lst;
    // 广告是否可跳过
    public int lpos;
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
    public int st;
    //视频地址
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

package com.hpplay.happycast.model.entity;

/**
 * Report parameters. The comment below lists the keys, but the field comments give some a
 * different meaning, such as st.
 */
public class ReportEntity {
    /**
     * {
     * st String 场景（见下表）   code:[SourceType]
     * sn String 设备信标  devicecode
     * pos String 点击的功能位置
     * amid subamid String 广告主ID
     * mac String 设备mac地址  macaddr
     * adpos String 多广告位ID
     * s String 打开来源     code： [CheckTVActivity]
     * sta String 投屏类型   code:[SdkProcess]
     * et String 来源ID      code:[MessageController]
     * ecs String 状态详情   code:[RemoteState]
     * apkPackageName String 应用包名     code:[BaseHelper]
     */

    public String url = "";      //场景
    public String st = "";       //安装状态
    public String sn = "";       //设备信标
    public String pos = "";      //点击的功能位置
    public String amid = "";     //广告主ID
    /**
     * Example value 22 is used in the silent case.
     */
    public String subamid;     //如静默时为22
    public String mac = "";     //设备的mac地址
    public String adpos = "";    //多广告位ID
    public String ads;     //广告内容
    public String s;//打开来源
    /**
     * Values used: 0 video, 1 picture, 2 audio.
     */
    public String sta;  //投屏类型 0 视频 1 图片 2音频
    public String et;//来源ID
    public String ecs;//状态详情
    public String apkPackageName;
    public String dr; //媒资的时长


    public String getSubamid() {
        return subamid;
    }

    public void setSubamid(String subamid) {
        this.subamid = subamid;
    }

    public String getAds() {
        return ads;
    }

    public void setAds(String ads) {
        this.ads = ads;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getAmid() {
        return amid;
    }

    public void setAmid(String amid) {
        this.amid = amid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAdpos() {
        return adpos;
    }

    public void setAdpos(String adpos) {
        this.adpos = adpos;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getSta() {
        return sta;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public String getEcs() {
        return ecs;
    }

    public void setEcs(String ecs) {
        this.ecs = ecs;
    }

    public String getApkPackageName() {
        return apkPackageName;
    }

    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    public String getDr() {
        return dr;
    }

    public void setDr(String dr) {
        this.dr = dr;
    }
}

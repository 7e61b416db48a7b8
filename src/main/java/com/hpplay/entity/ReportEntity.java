/*
 * Holds the parameters of one report as public string fields, each with a getter and setter that
 * store and return the value unchanged, so callers can set fields directly or through the
 * accessors. Nothing here builds, validates or sends the report, and every value, including
 * durations and positions, is kept as a string.
 */
package com.hpplay.entity;

public class ReportEntity {

    //打点参数
    public String ecs;
    public String et;//事件
    public String sta;
    /**
     * st, sn, pos, amid, url, mac and adpos start as empty strings, while ecs, et, sta,
     * apkPackageName, dr, s, ads and subamid start null, so an unset field reads as one or the
     * other.
     */
    public String st = "";
    public String sn = "";
    public String pos = "";//播放位置
    public String amid = "";
    public String apkPackageName;//包名
    public String dr;//时长
    public String s;
    public String url = "";
    public String mac = "";
    public String ads;//广告创意ID
    public String adpos = "";
    public String subamid;


    public String getAdpos() {
        return adpos;
    }

    public String getAds() {
        return ads;
    }

    public String getAmid() {
        return amid;
    }

    public String getApkPackageName() {
        return apkPackageName;
    }

    public String getDr() {
        return dr;
    }

    public String getEcs() {
        return ecs;
    }

    public String getEt() {
        return et;
    }

    public String getMac() {
        return mac;
    }

    public String getPos() {
        return pos;
    }

    public String getS() {
        return s;
    }

    public String getSn() {
        return sn;
    }

    public String getSt() {
        return st;
    }

    public String getSta() {
        return sta;
    }

    public String getSubamid() {
        return subamid;
    }

    public String getUrl() {
        return url;
    }

    /**
     * No setter checks its argument, so passing null replaces an empty-string default with null.
     */
    public void setAdpos(String adpos) {
        this.adpos = adpos;
    }

    public void setAds(String ads) {
        this.ads = ads;
    }

    public void setAmid(String amid) {
        this.amid = amid;
    }

    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    public void setDr(String dr) {
        this.dr = dr;
    }

    public void setEcs(String ecs) {
        this.ecs = ecs;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public void setSubamid(String subamid) {
        this.subamid = subamid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

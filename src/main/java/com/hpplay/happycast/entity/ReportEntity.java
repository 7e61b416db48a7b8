/*
 * Report data holder whose fields are all strings, each public and also reachable through a
 * matching getter and setter. No method validates or combines values: every setter overwrites its
 * field, and every getter returns it unchanged.
 */
package com.hpplay.happycast.entity;

public class ReportEntity {
    /**
     * Starts null, unlike url through adpos, which start as empty strings.
     */
    public String subamid;

    public String getSubamid() {
        return subamid;
    }

    public void setSubamid(String subamid) {
        this.subamid = subamid;
    }

    /**
     * The ads accessors come before the ads field; Java accepts members in any order.
     */
    public String getAds() {
        return ads;
    }

    public void setAds(String ads) {
        this.ads = ads;
    }

    /**
     * Fields url through adpos default to "", so reading one before any set gives an empty string
     * rather than null; s through dr stay null until set.
     */
    public String url = "";
    public String st = "";
    public String sn = "";
    public String pos = "";
    public String amid = "";
    public String mac = "";
    public String adpos = "";
    public String s;
    public String sta;
    public String et;
    public String ecs;
    public String ads;
    public String apkPackageName;
    public String dr;


    public String getUrl() {
        return url;
    }

    /**
     * Passing null replaces the "" default, so a later getUrl can return null.
     */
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

    /**
     * Accepts null; with no default, getS returns null until this is called.
     */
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

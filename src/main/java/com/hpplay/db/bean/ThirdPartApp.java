/*
 * A serializable record describing one app entry: ids, a display name, a sort value, separate LAN
 * and WAN type and URL pairs, an icon URL, a network type, download and skip URLs, and an integer
 * id. Each field has a matching getter and setter. The setters do no checks or conversion, so a
 * getter returns exactly what was last stored, including null.
 */
package com.hpplay.db.bean;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the runtime derives one from the class shape. Adding
 * or removing fields therefore changes it and stops older serialized instances from being read
 * back.
 */
public class ThirdPartApp implements Serializable {

    private String appid;
    private String packageName;
    private String name;
    private String sort;
    private String lanType;
    private String wanType;
    private String lanUrl;
    private String wanUrl;
    private String iconUrl;
    /**
     * netType starts as "0", and appDlUrl and appSkipUrl start empty, so these three getters
     * return non-null until a setter passes null. The other string fields stay null until they are
     * set.
     */
    private String netType = "0";
    private String appDlUrl = "";
    private String appSkipUrl = "";
    /**
     * When setId is never called, id keeps the int default of 0.
     */
    private int id;

    public void setAppDlUrl(String appDlUrl) {
        this.appDlUrl = appDlUrl;
    }

    public void setAppSkipUrl(String appSkipUrl) {
        this.appSkipUrl = appSkipUrl;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setLanType(String lanType) {
        this.lanType = lanType;
    }

    public void setWanType(String wanType) {
        this.wanType = wanType;
    }

    public void setLanUrl(String lanUrl) {
        this.lanUrl = lanUrl;
    }

    public void setWanUrl(String wanUrl) {
        this.wanUrl = wanUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getAppDlUrl() {
        return appDlUrl;
    }

    public String getAppSkipUrl() {
        return appSkipUrl;
    }

    public String getAppid() {
        return appid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getLanType() {
        return lanType;
    }

    public String getLanUrl() {
        return lanUrl;
    }

    public String getName() {
        return name;
    }

    public String getNetType() {
        return netType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSort() {
        return sort;
    }

    public String getWanType() {
        return wanType;
    }

    public String getWanUrl() {
        return wanUrl;
    }
}

/*
 * Serializable description of an app: id, name, package name, icon, separate LAN and WAN url and
 * type fields, sort, download and skip URLs, and netType. Every field is private and reached only
 * through its getter and setter, and no method checks or derives values.
 */
package com.hpplay.happycast.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding or
 * changing members changes it, and previously serialized instances then fail to read.
 */
public class ThirdPartApp implements Serializable {
    private int id;
    private String name;
    private String packageName;
    private String iconUrl;
    private String lanUrl;
    private String lanType;
    private String wanUrl;
    private String wanType;
    private String sort;
    /**
     * appDlUrl and appSkipUrl start as "" and netType as "0", so their getters return non-null
     * until a setter passes null; the other strings start null and id starts at 0.
     */
    private String appDlUrl="";
    private String appSkipUrl="";
    private String netType="0";


    public String getAppDlUrl() {
        return appDlUrl;
    }

    public void setAppDlUrl(String appDlUrl) {
        this.appDlUrl = appDlUrl;
    }

    public String getAppSkipUrl() {
        return appSkipUrl;
    }

    public void setAppSkipUrl(String appSkipUrl) {
        this.appSkipUrl = appSkipUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLanUrl() {
        return lanUrl;
    }

    public void setLanUrl(String lanUrl) {
        this.lanUrl = lanUrl;
    }

    public String getLanType() {
        return lanType;
    }

    public void setLanType(String lanType) {
        this.lanType = lanType;
    }

    public String getWanUrl() {
        return wanUrl;
    }

    public void setWanUrl(String wanUrl) {
        this.wanUrl = wanUrl;
    }

    public String getWanType() {
        return wanType;
    }

    public void setWanType(String wanType) {
        this.wanType = wanType;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getNetType() {
        return netType;
    }

    /**
     * Overwrites the "0" default; null is accepted and then returned by getNetType.
     */
    public void setNetType(String netType) {
        this.netType = netType;
    }
}

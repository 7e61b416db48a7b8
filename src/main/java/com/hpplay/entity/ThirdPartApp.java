/*
 * Serializable data holder describing one casting app entry: identity, display data, sort key and
 * separate LAN and WAN launch type/target pairs, exposed through plain getters and setters with no
 * checks. netType starts as "0" and the download and skip URLs start as empty strings, while every
 * other String field stays null until set and id stays 0.
 */
package com.hpplay.entity;

import java.io.Serializable;

/**
 * 投屏应用实体类
 *
 */
public class ThirdPartApp implements Serializable {
    private String appid;//第三方平台appid
    private String iconUrl;
    /**
     * Numeric identifier kept apart from the string appid; it is 0 until setId is called.
     */
    private int id;
    private String lanType;//局域网启动类型
    private String lanUrl;//局域网启动包名/url等
    private String name;
    private String packageName;
    /**
     * The sort key is held as a String, so any ordering applied to it compares text unless a
     * caller parses it.
     */
    private String sort;
    private String wanType;//广域网启动类型
    private String wanUrl;//广域网启动包名/url等
    /**
     * The "0" default means an instance never given a network type still reports one, unlike the
     * launch type and URL fields, which stay null.
     */
    private String netType = "0";// 网络类型，默认0
    // app下载地址
    private String appDlUrl = "";
    /**
     * Starts as an empty string like appDlUrl, so its getter returns "" rather than null when it
     * was never set.
     */
    private String appSkipUrl = "";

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

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}

/*
 * Describes a third-party app for casting: download and launch links, name, package, icon, LAN and
 * WAN cast address and mode, sort key, network type and app id. It can be serialized.
 */
package com.hpplay.happycast.model.entity;

import java.io.Serializable;

public class ThirdPartApp implements Serializable {
    /**
     * An explicit no-argument constructor, so an empty object can be built and then filled through
     * the setters.
     */
    public ThirdPartApp() {

    }

    /**
     * The two URLs start as empty strings, so their getters return "" rather than null until set;
     * the other strings start as null.
     */
    private String appDlUrl = "";
    private String appSkipUrl = "";
    /**
     * Left at 0 until setId is called.
     */
    private int id;
    private String name; // 应用显示的名字
    private String packageName; // 包名
    private String iconUrl; //图片下载地址
    private String lanUrl; // 局域网投屏地址
    private String lanType; // 局域网投屏方式
    private String wanUrl; //外网投屏地址
    private String wanType; // 外网投屏方式
    /**
     * The sort key is kept as a string, not a number.
     */
    private String sort; //排序号
    /**
     * Starts as "0", internal network only; "1" means external and "2" both.
     */
    private String netType = "0"; // 网络(0 内网 1外网 2内外网)
    private String appid;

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

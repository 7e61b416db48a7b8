/*
 * Groups market apps into one titled block, as a plain bean whose unchecked getters and setters
 * leave every field null until set.
 */
package com.hpplay.happycast.bean;

/**
 * A block of the TV app market's home: its module id, title, style, more-link and apps.
 */
public class MarketAppInfo {
    private String modid;
    private String title;
    private String style;
    private String more;
    private java.util.List<MarketAppBean> appList;

    public String getModid() {
        return modid;
    }

    public void setModid(String modid) {
        this.modid = modid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    /**
     * Hands back the stored list itself, so adding or removing apps through it changes this block.
     * It is null rather than empty until setAppList runs.
     */
    public java.util.List<MarketAppBean> getAppList() {
        return appList;
    }

    public void setAppList(java.util.List<MarketAppBean> appList) {
        this.appList = appList;
    }
}

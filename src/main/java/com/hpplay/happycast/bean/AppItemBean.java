package com.hpplay.happycast.bean;

/**
 * An app or page entry of the app list; the icon is a url or a drawable id written as a number.
 */
public class AppItemBean {
    private String id;
    private String name;
    private String url;
    private String icon;
    private boolean installed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}

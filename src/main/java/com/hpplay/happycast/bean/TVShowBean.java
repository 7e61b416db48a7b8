package com.hpplay.happycast.bean;

/**
 * A TV channel of the live list: its title, stream url and whether it needs a membership.
 */
public class TVShowBean {
    private String title;
    private String url;
    private boolean vip;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    private String showIndex;

    public String getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(String showIndex) {
        this.showIndex = showIndex;
    }
}

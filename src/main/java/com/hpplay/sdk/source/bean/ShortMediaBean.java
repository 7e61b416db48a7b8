package com.hpplay.sdk.source.bean;

/**
 * One short video of a cached play list.
 */
public class ShortMediaBean {
    public String id;
    public String url;
    public String cover;
    public String title;
}

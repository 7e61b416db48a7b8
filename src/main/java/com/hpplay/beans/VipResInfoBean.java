/*
 * Response for VIP notices: a status code plus a list of entries with an id, source id, text,
 * image url and link url.
 */
package com.hpplay.beans;

import com.hpplay.net.base.BaseBean;

import java.util.List;

public class VipResInfoBean extends BaseBean {
    /**
     * The answer's status; 200 when data holds the notices.
     */
    public int status;

    /**
     * Not initialized, so it is null until assigned.
     */
    public List<Data> data;

    public static class Data {
        public int id;
        public String sourceId;
        public String context;
        public String imageUrl;
        public String url;
    }
}

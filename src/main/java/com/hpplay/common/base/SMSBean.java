/*
 * Response model adding a list of entries, each with an id, source id, image URL, link and text.
 */
package com.hpplay.common.base;

import java.util.List;

public class SMSBean extends BaseBean {

    public List<Data> data;

    public static class Data{
        public int id;
        public String sourceId;
        public String imageUrl;
        public String url;
        public String context;
    }
}

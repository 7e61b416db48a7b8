/*
 * Response model whose data list holds resource entries, each with an id, link, text, source id
 * and image link.
 */
package com.hpplay.common.base;

import com.hpplay.net.base.BaseBean;

import java.util.List;

public class ResourceBean extends BaseBean {

    public List<Data> data;

    public static class Data {

        public int id;
        public String url;
        public String context;
        public String sourceId;
        public String imageUrl;
    }
}

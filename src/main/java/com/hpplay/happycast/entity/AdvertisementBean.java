/*
 * Pairs an int status with a list of DataBean entries, each a flat set of public fields; nothing
 * here reads or checks them.
 */
package com.hpplay.happycast.entity;

import java.util.List;

public class AdvertisementBean {

    public int status;
    public List<DataBean> data;

    /**
     * Static nested, so a DataBean can be created without an enclosing AdvertisementBean instance.
     */
    public static class DataBean {

        public int type;
        public String creativeType;
        public String impUrl;
        public int duration;
        public String sourceUrl;
        public int creative_id;
        public String title;
        public String clickUrl;
        public int returnCode;
        public int creative_type;
        public int effective;
        public List<String> thirdpartyCkMonitorUrls;
        public List<String> thirdpartyPvMonitorUrls;
    }
}

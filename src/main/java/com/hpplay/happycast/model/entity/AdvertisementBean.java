/*
 * Advertisement response: a status code and the list of ad entries it carries.
 */
package com.hpplay.happycast.model.entity;

import java.util.List;

public class AdvertisementBean {

    public int status;
    public List<DataBean> data;

    public static class DataBean {

        public String clickUrl;
        /**
         * The string creativeType and the int creative_type are separate fields, each filled on
         * its own.
         */
        public String creativeType;
        public int creative_type;
        public int duration;
        public int effective;
        public String impUrl;
        public int returnCode;
        public String sourceUrl;
        public List<String> thirdpartyCkMonitorUrls;
        public List<String> thirdpartyPvMonitorUrls;
        public String title;
        public int type;
    }
}

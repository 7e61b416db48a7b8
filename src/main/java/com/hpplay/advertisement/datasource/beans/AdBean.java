/*
 * Response bean for the ad-configuration request, with the payload's fields kept as raw strings in
 * a nested Data object.
 */
package com.hpplay.advertisement.datasource.beans;

import com.hpplay.common.base.BaseBean;

public class AdBean extends BaseBean {
    public static final String INMOBI_AD = "2";
    public Data data;

    public static class Data {
        public String adOrder;
        public String lowMemory;
    }
}

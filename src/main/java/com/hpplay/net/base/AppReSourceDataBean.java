package com.hpplay.net.base;

import java.util.List;

/**
 * Answer of the app-resource API for one code: the entries of that slot.
 */
public class AppReSourceDataBean extends BaseBean {
    public List<Data> data;

    public static class Data extends ResourceDataBaseBean {
        /** For the web-view orientation slot: the site the entry is for, and its orientation ("portrait"/"landscape"). */
        public String domain_id;
        public String screen_orientation_enum;
    }
}

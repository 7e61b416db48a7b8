package com.hpplay.net.base;

import java.util.List;

/**
 * Answer of the app-resource API for one code: the entries of that slot.
 */
public class AppReSourceDataBean extends BaseBean {
    public List<Data> data;

    public static class Data extends ResourceDataBaseBean {
    }
}

package com.hpplay.net.base;

/**
 * Answer of the app-resource API for an app code and a slot code: a single entry.
 */
public class AppReSourceSingleDataBean extends BaseBean {
    public ResourceDataBaseBean data;
}

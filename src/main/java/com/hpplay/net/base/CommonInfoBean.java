package com.hpplay.net.base;

/**
 * Answer of get-info: the info string stored for a uid and key (a JSON text).
 */
public class CommonInfoBean extends BaseBean {
    public String data;
}

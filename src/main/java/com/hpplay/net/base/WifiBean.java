package com.hpplay.net.base;

/**
 * Answer of get-wifi / upload-wifi: the Wi-Fi a TV was given.
 */
public class WifiBean extends BaseBean {
    public Data data;

    public static class Data {
        public String ssid;
        public String pwd;
    }
}

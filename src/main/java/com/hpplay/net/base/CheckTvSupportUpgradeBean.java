package com.hpplay.net.base;

/**
 * Answer of the GSLB SupportUpgrade check; data.msg tells why a TV can not upgrade.
 */
public class CheckTvSupportUpgradeBean extends BaseBean {
    public Data data;

    public static class Data {
        public boolean support;
        public String msg;

        @Override
        public String toString() {
            return "Data{support=" + support + ", msg='" + msg + "'}";
        }
    }
}

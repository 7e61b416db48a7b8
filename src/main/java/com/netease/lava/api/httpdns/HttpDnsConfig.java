package com.netease.lava.api.httpdns;

/**
 * config info for httpDns
 *
 */
public class HttpDnsConfig {
    /**
     * http dns enable flag,default is false
     */
    public boolean httpDnsEnable = false;

    /**
     * http client type,default is 2
     */
    public int httpDnsClientType = 2;

    /**
     * http dns cache data path
     */
    public String httpDnsDataPath;

    /**
     * http dns appkey
     */
    public String httpDnsAppkey;

    /**
     * if httpdns env is dev，default set to false
     */
    public boolean isDevEnv = false;

    /**
     * return http dns enable value
     */
    public boolean isHttpDnsEnable() {
        // Defaults to false, and the public field can be written directly, bypassing this getter.
        return httpDnsEnable;
    }

    /**
     * get http client type
     *
     * @return httpDns client type
     */
    public int getHttpDnsClientType() {
        // Defaults to 2 when never assigned; the field is public, so any caller can change it
        // without going through a setter.
        return httpDnsClientType;
    }

    /**
     * get data path
     */
    public String getHttpDnsDataPath() {
        return httpDnsDataPath;
    }

    /**
     * get appkey config
     */
    public String getHttpDnsAppkey() {
        return httpDnsAppkey;
    }

    /**
     * get http dns env. if use dev env or not
     */
    public boolean isDevEnv() {
        return isDevEnv;
    }
}

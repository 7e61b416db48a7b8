package com.netease.lava.api.httpdns;

/**
 * HttpDns Request Callback
 *
 */
public interface HttpDnsCallback {

    /**
     * check request call back
     *
     * @param requestId   request id
     * @param errorCode   error code
     * @param hostName    request host name
     * @param serverIP    server ip address
     * @return check result
     */
    boolean checkCallback(int requestId, int errorCode, String hostName, String serverIP);

    /**
     * completed request call back
     *
     * @param type         address type
     * @param hostName     request host name
     * @param cacheKey     request cache key
     * @param ips          resolved ip string
     */
    void completeCallback(int type, String hostName, String cacheKey, String ips);
}

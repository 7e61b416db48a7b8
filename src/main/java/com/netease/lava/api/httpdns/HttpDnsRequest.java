package com.netease.lava.api.httpdns;

/**
 * HttpDns Request information class
 *
 */
public class HttpDnsRequest {

    /**
     * Address Family，default is kUnKnown
     */
    public enum EMAddressFamily {
        /**
         * unknown address
         */
        kUnKnown,
        /**
         * ipv4 address
         */
        kIPV4,
        /**
         * ipv6 address
         */
        kIPV6
    }

    /**
     * HttpRequestMethod
     */
    public enum HttpRequestMethod {
        /**
         * http get request method
         */
        GET,
        /**
         * http post request method
         */
        POST
    }

    private HttpRequestMethod method;       // get or post
    private String url;             // full http url
    private String body;            // request body info
    private String header;          // request header info
    /**
     * Both timeouts are in milliseconds and are stored unchecked, so zero or negative values pass
     * through as set.
     */
    private int timeOut = 7000;    // time out in milliseconds
    /**
     * Separate from timeOut: 2000 ms by default against 7000 ms for a single request.
     */
    private int multipleTimeOut = 2000; // multiple request time out in milliseconds
    private HttpDnsCallback callback;
    /**
     * Defaults to true, unlike the other flags in this package, which default to false.
     */
    private boolean useHttpDnsIfFail = true;

    /**
     * Also null when setAddressFamily(null) is called, which the getter reports the same as
     * kUnKnown.
     */
    private EMAddressFamily addressFamily;    // treated as kUnKnown when null

    /**
     * get request Method, POST when none is set
     */
    public int getMethod() {
        // The ordinal is what callers receive: GET is 0 and POST is 1, and a null method yields 1.
        // Reordering the enum changes these values.
        return (method == null ? HttpRequestMethod.POST : method).ordinal();
    }

    /**
     * get request url
     */
    public String getUrl() {
        return url;
    }

    /**
     * get request body
     */
    public String getBody() {
        return body;
    }

    /**
     * get request head
     */
    public String getHeader() {
        return header;
    }

    /**
     * get request  time out
     */
    public int getTimeOut() {
        return timeOut;
    }

    /**
     * get Multiple request  time out
     */
    public int getMultipleTimeOut() {
        return multipleTimeOut;
    }

    /**
     * get request callback
     */
    public HttpDnsCallback getCallback() {
        return callback;
    }

    /**
     * get the use http dns if fail flag
     */
    public boolean isUseHttpDnsIfFail() {
        return useHttpDnsIfFail;
    }

    /**
     * get Address Family
     */
    public int getAddressFamily() {
        // The ordinal is what callers receive: kUnKnown is 0, kIPV4 is 1, kIPV6 is 2. A null
        // family yields 0, so enum order must stay fixed.
        return (addressFamily == null ? EMAddressFamily.kUnKnown : addressFamily).ordinal();
    }

    /**
     * set request http method,default is HttpRequestMethod.POST
     *
     * @param method method field
     */
    public void setMethod(HttpRequestMethod method) {
        this.method = method;
    }

    /**
     * set request url address
     *
     * @param url request url address
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * set request body string
     *
     * @param body request body string
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * set head field
     *
     * @param header request head field
     */
    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * set request time out ,default val is 7000 (ms)
     *
     * @param timeOut request time out
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * set multiple request time out ,default val is 2000 (ms)
     *
     * @param multipleTimeOut request time out
     */
    public void setMultipleTimeOut(int multipleTimeOut) {
        this.multipleTimeOut = multipleTimeOut;
    }

    /**
     * set request callback
     *
     * @param callback callback handler
     */
    public void setCallback(HttpDnsCallback callback) {
        this.callback = callback;
    }

    /**
     * set the use http dns if fail flag, default is true
     *
     * @param useHttpDnsIfFail true or false
     */
    public void setUseHttpDnsIfFail(boolean useHttpDnsIfFail) {
        this.useHttpDnsIfFail = useHttpDnsIfFail;
    }

    /**
     * set Address Family，default is EMAddressFamily.kUnKnown
     *
     * @param addressFamily address family
     */
    public void setAddressFamily(EMAddressFamily addressFamily) {
        this.addressFamily = addressFamily;
    }
}

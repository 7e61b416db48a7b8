package com.netease.lava.api.http3;

import java.util.Map;

/**
 * Http3 request info class
 *
 */
public class Http3Request {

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

    /**
     * All fields are final, so a request cannot be changed after it is built; build a new one
     * instead.
     */
    private final HttpRequestMethod method;     // get or post
    private final String scheme;                // request scheme
    private final String url;                   // full http url
    private final String path;                  // request path
    private final String host;                  // host field
    private final Map<String, String> header;   // request header info
    private final String body;                  // request body info
    private final Http3Callback callback;       // callback

    /**
     * build http3 request
     *
     * @param method request method,post or get
     * @param scheme request scheme
     * @param url full http url
     * @param path request path
     * @param host host field
     * @param header request header information
     * @param body request body information
     * @param callback request callback
     */
    public Http3Request(HttpRequestMethod method, String scheme, String url,
                        String path, String host, Map<String, String> header, String body,
                        Http3Callback callback) {
        this.method = method;
        this.scheme = scheme;
        this.url = url;
        this.path = path;
        this.host = host;
        // Every field is stored as given with no null or format checks, so url, path, host and
        // scheme may disagree with each other.
        this.header = header;
        this.body = body;
        this.callback = callback;
    }

    /**
     * get request Method, POST when none is set
     *
     * @return Http3Request Method ordinal
     */
    public int getMethod() {
        // The ordinal is what callers receive, so reordering HttpRequestMethod changes the value
        // sent: GET is 0 and POST is 1. A null method yields 1.
        return (method != null ? method : HttpRequestMethod.POST).ordinal();
    }

    /**
     * get request scheme
     *
     * @return request scheme
     */
    public String getScheme() {
        return scheme;
    }

    /**
     * get request url
     *
     * @return request url
     */
    public String getUrl() {
        return url;
    }

    /**
     * get request path
     *
     * @return request path
     */
    public String getPath() {
        return path;
    }

    /**
     * get request host field
     *
     * @return request host
     */
    public String getHost() {
        return host;
    }

    /**
     * get request header
     *
     * @return request head
     */
    public Object getHeader() {
        // Returns the same map the constructor received, typed as Object; changes made to that map
        // after construction show through here.
        return header;
    }

    /**
     * get request body
     *
     * @return request body
     */
    public String getBody() {
        return body;
    }

    /**
     * get request callback
     *
     * @return request callback
     */
    public Http3Callback getCallback() {
        return callback;
    }
}

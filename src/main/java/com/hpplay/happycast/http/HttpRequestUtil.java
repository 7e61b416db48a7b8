package com.hpplay.happycast.http;

import com.hpplay.happycast.netconn.ConnectManager;

/**
 * The older pages' plain requests: GETs the url with the parameters as its query, as the other
 * calls to the TV server do, and hands back the answer's text, or null when the request fails.
 */
public class HttpRequestUtil {

    public static String request(String url, String params) {
        return ConnectManager.get(url, params);
    }
}

package com.hpplay.happycast.http;

import com.hpplay.happycast.netconn.ConnectManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The older pages' plain requests: GETs the url with the parameters as its query, as the other
 * calls to the TV server do, and hands back the answer's text, or null when the request fails.
 */
public class HttpRequestUtil {

    public static String request(String url, String params) {
        return ConnectManager.get(url, params);
    }

    /** POSTs the form text ("a=1&b=2", values as they are) form-encoded; the answer's text, or null on failure. */
    public static String post(String url, String data) {
        List<NameValuePair> params = new ArrayList<>();
        for (String pair : data.split("&")) {
            int eq = pair.indexOf('=');
            params.add(eq < 0 ? new BasicNameValuePair(pair, "")
                    : new BasicNameValuePair(pair.substring(0, eq), pair.substring(eq + 1)));
        }
        return ConnectManager.post(null, url, params);
    }
}

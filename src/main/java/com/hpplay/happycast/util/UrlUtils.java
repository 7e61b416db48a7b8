package com.hpplay.happycast.util;

import com.hpplay.common.logcollector.LePlayLog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    /**
     * baseUrl stays null for null or blank input; params stays null when there is no '?'.
     */
    public static class UrlEntity {
        public String baseUrl;
        public Map<String, String> params;
    }

    private static final String TAG = "UrlUtils";

    public static UrlEntity parse(String url) {
        UrlEntity ue = new UrlEntity();
        if (url == null) {
            return ue;
        }

        try {
            url = url.trim();

            if (url.equals("")) {
                return ue;
            }

            // Example: "h/p?x=1&y&z=2=3&w=" gives baseUrl "h/p" and params {x=1, z=2}: pairs
            // without a value such as y and w= are dropped, only text up to a second '=' is kept,
            // and anything after a second '?' is ignored.
            String[] p1 = url.split("\\?");
            ue.baseUrl = p1[0];
            if (p1.length == 1) {
                return ue;
            }
            String[] p2 = p1[1].split("&");
            ue.params = new HashMap<>();
            for (String str : p2) {
                String[] p3 = str.split("=");
                if (p3.length > 1) {
                    ue.params.put(p3[0], p3[1]);
                }
            }

        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        return ue;
    }

    public static String covertUrl(String url) {
        // matches() must fit the whole string, so text with whitespace gets the prefix too.
        Pattern pat = Pattern.compile("[a-zA-Z][a-zA-Z0-9+.\\-]*://[^\\s]*");

        Matcher mc = pat.matcher(url);
        if (!mc.matches()) {
            url = "http://" + url;
        }
        return url;
    }
}

package com.hpplay.common.util;

import com.hpplay.common.logcollector.LePlayLog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URL解析、规整的工具
 */
public class UrlUtils {

    private static final String TAG = "UrlUtils";

    /**
     * 解析URL
     */
    public static UrlEntity parse(String url) {
        // Null or blank input returns an entity whose fields are both null.
        UrlEntity entity = new UrlEntity();
        if (url == null) {
            return entity;
        }
        try {
            String effectUrl = url.trim();
            if (effectUrl.equals("")) {
                return entity;
            }
            // Only the part before the first '?' and the part after it are used; text after a
            // second '?' is dropped.
            String[] split = effectUrl.split("\\?");
            entity.baseUrl = split[0];
            if (split.length == 1) {
                return entity;
            }
            String[] params = split[1].split("&");
            entity.params = new HashMap<>();
            for (String param : params) {
                // "a=1" stores a -> 1. "flag" or "a=" are skipped. "a=1=2" keeps only 1, and a
                // repeated key keeps its last value.
                String[] split1 = param.split("=");
                if (split1.length > 1)
                    entity.params.put(split1[0], split1[1]);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG,e);
        }
        return entity;
    }

    /**
     * 规整URL，缺少协议头时补上http://
     */
    public static String covertUrl(String url) {
        Pattern p = Pattern.compile("[a-zA-Z][a-zA-Z0-9+.\\-]*://[^\\s]*");
        Matcher matcher = p.matcher(url);
        if (!matcher.matches()) {
            url = "http://" + url;
        }
        return url;
    }

    /**
     * The first http(s) link in a text (for example a pasted share message), or null.
     */
    public static String getUrlFromText(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("https?://[^\\s\u4e00-\u9fa5，。；！？]+").matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * The meeting id of the app's own meeting share link ("...meetingId=ID&from=leboApp..."), or
     * null for any other link.
     */
    public static String getLeboMeetingIdFromUrl(String url) {
        UrlEntity entity = parse(url);
        if (entity.params == null || !"leboApp".equals(entity.params.get("from"))) {
            return null;
        }
        return entity.params.get("meetingId");
    }

    /**
     * URL的包装类
     */
    public static class UrlEntity {
        public String baseUrl;
        public Map<String, String> params;
        // What a handler made of the params (a castApp/castVideo link's hot-play item), for the
        // listener that acts on it later.
        public Object dataObject;
    }

}

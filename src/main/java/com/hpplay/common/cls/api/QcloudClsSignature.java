package com.hpplay.common.cls.api;

import com.hpplay.common.cls.util.DigestUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The cloud log service's request signature (q-sign-algorithm=sha1): a key derived from the
 * secret key and the validity window signs a digest of the method, path, sorted url parameters
 * and sorted headers.
 */
public class QcloudClsSignature {
    private static final String LINE_SEPARATOR = "\n";
    private static final String Q_SIGN_ALGORITHM_VALUE = "sha1";

    /**
     * @param expireMillis how long the signature stays valid
     * @param diffStamp    server time minus local time, in ms
     */
    public static String buildSignature(String secretId, String secretKey, String method, String path,
                                        Map<String, String> paramMap, Map<String, String> headerMap,
                                        long expireMillis, long diffStamp) throws UnsupportedEncodingException {
        Map<String, String> signHeaders = lowerAndEncode(headerMap);
        Map<String, String> signParams = lowerAndEncode(paramMap);
        long startTime = (System.currentTimeMillis() + diffStamp) / 1000;
        long endTime = startTime + expireMillis / 1000;
        String signTime = startTime + ";" + endTime;

        StringBuilder formatStr = new StringBuilder();
        formatStr.append(method.toLowerCase(Locale.ROOT)).append(LINE_SEPARATOR)
                .append(path).append(LINE_SEPARATOR)
                .append(formatMap(signParams)).append(LINE_SEPARATOR)
                .append(formatMap(signHeaders)).append(LINE_SEPARATOR);

        String stringToSign = Q_SIGN_ALGORITHM_VALUE + LINE_SEPARATOR + signTime + LINE_SEPARATOR
                + DigestUtils.sha1(formatStr.toString()) + LINE_SEPARATOR;
        String signKey = DigestUtils.hamcSha1(signTime.getBytes(StandardCharsets.UTF_8),
                secretKey.getBytes(StandardCharsets.UTF_8));
        String signature = DigestUtils.hamcSha1(stringToSign.getBytes(StandardCharsets.UTF_8),
                signKey.getBytes(StandardCharsets.UTF_8));

        return "q-sign-algorithm=" + Q_SIGN_ALGORITHM_VALUE
                + "&q-ak=" + secretId
                + "&q-sign-time=" + signTime
                + "&q-key-time=" + signTime
                + "&q-header-list=" + joinKeys(signHeaders)
                + "&q-url-param-list=" + joinKeys(signParams)
                + "&q-signature=" + signature;
    }

    private static Map<String, String> lowerAndEncode(Map<String, String> map) throws UnsupportedEncodingException {
        TreeMap<String, String> result = new TreeMap<>();
        if (map == null) {
            return result;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey().toLowerCase(Locale.ROOT);
            String value = entry.getValue() == null ? "" : entry.getValue();
            result.put(encode(key), encode(value));
        }
        return result;
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static String formatMap(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    private static String joinKeys(Map<String, String> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(key);
        }
        return sb.toString();
    }
}

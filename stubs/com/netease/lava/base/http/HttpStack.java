/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.base.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Plain HTTP posts; null when no answer came. */
public class HttpStack {
    public static HttpStackResponse doPost(String url, Map<String, String> headers, byte[] body, int timeoutMs) {
        return post(url, headers, body, timeoutMs, null);
    }

    /** Posts to the address {@code ip} and names {@code domain} as the host. */
    public static HttpStackResponse doPostSNI(String url, Map<String, String> headers, byte[] body, int timeoutMs,
                                              String ip, String domain) {
        return post(url, headers, body, timeoutMs, domain);
    }

    private static HttpStackResponse post(String url, Map<String, String> headers, byte[] body, int timeoutMs, String host) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (host != null) {
                connection.setRequestProperty("Host", host);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            HttpStackResponse response = new HttpStackResponse();
            response.code = connection.getResponseCode();
            InputStream in = response.code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            response.result = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            return response;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

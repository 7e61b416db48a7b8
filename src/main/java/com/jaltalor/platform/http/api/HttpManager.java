package com.jaltalor.platform.http.api;

import com.hpplay.common.manager.ServerAddress;
import com.jaltalor.platform.util.Log2;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.functions.Func1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP access of the module. Paths are resolved against the content server's base URL, which is a
 * setting ({@link #setBaseUrl}, or the system property {@code jaltalor.baseUrl}, else the app's server
 * setting of {@link ServerAddress}).
 */
public class HttpManager {
    public static final String BASE_URL_PROPERTY = "jaltalor.baseUrl";
    private static final HttpManager INSTANCE = new HttpManager();
    private volatile String baseUrl = System.getProperty(BASE_URL_PROPERTY, ServerAddress.of("http://localhost:8089/"));

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** An absolute URL as it is; a path relative to the base URL. */
    public String resolve(String url) {
        try {
            return new URL(new URL(baseUrl), url).toString();
        } catch (IOException e) {
            throw new IllegalArgumentException("bad url " + url, e);
        }
    }

    /** GETs the URL when subscribed; the body arrives as text, a failure or a non-2xx status as onError. */
    public Observable<String> get(final String url) {
        return Observable.create(new Func1<Void, String>() {
            @Override
            public String call(Void unused) {
                try {
                    return getSync(url);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /** POSTs a JSON body to the URL and returns the response text; a non-2xx status is an IOException. */
    public String postSync(String url, String json) throws IOException {
        String target = resolve(url);
        Log2.debug("HttpManager post ", target);
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try {
            try (java.io.OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
            return readResponse(connection, target);
        } finally {
            connection.disconnect();
        }
    }

    public String getSync(String url) throws IOException {
        String target = resolve(url);
        Log2.debug("HttpManager get ", target);
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            return readResponse(connection, target);
        } finally {
            connection.disconnect();
        }
    }

    private static String readResponse(HttpURLConnection connection, String target) throws IOException {
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            throw new IOException("HTTP " + code + " for " + target);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}

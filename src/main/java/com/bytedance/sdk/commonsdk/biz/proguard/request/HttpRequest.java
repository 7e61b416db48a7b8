package com.bytedance.sdk.commonsdk.biz.proguard.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET to a schedule server, addressed by ip and port so that a failed call can be pointed at
 * the next server.
 */
public class HttpRequest {
    private final String protocol;
    private String ip;
    private int port;
    private final String path;
    private final int timeoutMs;

    /**
     * @param protocol "http" or "https"
     * @param path     the path and query, starting with "/"
     */
    public HttpRequest(String protocol, String ip, int port, String path, int timeoutMs) {
        this.protocol = protocol;
        this.ip = ip;
        this.port = port;
        this.path = path;
        this.timeoutMs = timeoutMs;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUrl() {
        return protocol + "://" + ip + ":" + port + path;
    }

    /** Sends the request and returns the body of a 2xx answer; anything else throws. */
    public String execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getUrl()).openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + ip + ":" + port);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}

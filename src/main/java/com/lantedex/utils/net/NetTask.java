/*
 * Runs one HTTP exchange on whichever thread calls run, and reports the result to the NetCallback
 * set before submission. Subclasses supply the url and may add headers and a POST body. run opens
 * the connection, applies the connect and read timeouts, writes the body, reads the whole response
 * for a 2xx code and disconnects on every path.
 */
package com.lantedex.utils.net;

import com.lantedex.base.bean.AdError2;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.schedule.ScheduledTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个 HTTP 请求任务：在调度线程上向 getUrl() 发出请求，应答交给 NetCallback。
 * 2xx 为成功；其他状态码回调 onError，错误码即状态码；连接失败为 NETWORK_ERROR。
 */
public abstract class NetTask implements ScheduledTask {
    public enum RequestMethod {
        Get, Post
    }

    private static final int TIMEOUT_MS = 10 * 1000;

    private final RequestMethod method;
    private NetCallback callback;

    public NetTask(RequestMethod method) {
        this.method = method;
    }

    public abstract String getUrl() throws Exception;

    /**
     * 请求体，POST 时写出；默认无。
     */
    public byte[] getBody() {
        return null;
    }

    public void addHeaders(HttpURLConnection connection) {
    }

    @Override
    public String getKey() {
        // Every instance of one subclass returns this same key.
        return getClass().getSimpleName();
    }

    @Override
    public ConflictPolicy getPolicy() {
        return ConflictPolicy.ADD_NEW;
    }

    public void setCallback(NetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        // Set just before onSuccess runs, so an exception thrown inside the success callback is
        // not reported a second time through onError.
        boolean delivered = false;
        try {
            connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method == RequestMethod.Post ? "POST" : "GET");
            addHeaders(connection);
            // A GET never sends a body, even when getBody returns one.
            byte[] body = method == RequestMethod.Post ? getBody() : null;
            if (body != null) {
                // setDoOutput must come before getOutputStream, or the connection does not accept
                // output.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            // Example: 204 is a success with an empty body, and 404 goes to onError with the code
            // "404" and the message "http status 404".
            if (code >= 200 && code < 300) {
                byte[] bytes;
                try (InputStream in = connection.getInputStream()) {
                    bytes = readAll(in);
                }
                if (callback != null) {
                    delivered = true;
                    callback.onSuccess(new NetResponse(code, bytes));
                }
            } else if (callback != null) {
                callback.onError(new AdError2(String.valueOf(code), "http status " + code));
            }
        } catch (Throwable e) {
            // Catching Throwable also turns a failing getUrl, a malformed url or a timeout into
            // NETWORK_ERROR, with the exception message appended to its text.
            if (callback != null && !delivered) {
                callback.onError(new AdError2(ErrorConstant.NETWORK_ERROR.getCodeString(),
                        ErrorConstant.NETWORK_ERROR.getMsg() + " " + e.getMessage()));
            }
        } finally {
            if (connection != null) {
                // Runs on every path, including a failure before any response arrived.
                connection.disconnect();
            }
        }
    }

    /**
     * Reads until the end of the stream in 8 KB chunks, so the whole body is held in memory.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

/*
 * Runs blocking GET and POST calls over HttpURLConnection, retrying up to parameter.tryCount times
 * and returning an HttpResult. Each attempt opens a connection through CertUtils, applies the
 * per-request headers and then the common headers from AsyncManager, and on a 200 reads the body
 * with readHttpResult. A non-200 reply sleeps trySpace ms and retries the same URL, while an
 * exception switches the URL to the fallback host from nextDomain. The attempt counter is a field
 * that each call resets, so concurrent calls on one instance share it.
 */
package com.hpplay.common.asyncmanager.http;

import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.asyncmanager.GzipUtils;
import com.hpplay.common.log.LeLog;
import com.hpplay.common.utils.CertUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public class HttpRequest extends BaseHttpRequest {
    private final String TAG = "HttpRequest";
    /**
     * Attempt counter used by both doGet and doPost; each of them sets it to 0 before looping.
     */
    private int count = 0;
    private AsyncHttpParameter.In parameter;

    public HttpRequest(AsyncHttpParameter.In p) {
        parameter = p;
    }

    /**
     * Falls back to the URL just tried when no alternate domain matches, or when origURL is null
     * because the URL failed to parse, so the next attempt repeats it.
     */
    private String getNextDomain(String lastUrl, URL origURL) {
        String nextUrl = nextDomain(origURL);
        if (!TextUtils.isEmpty(nextUrl)) {
            return nextUrl;
        }
        return lastUrl;
    }

    public HttpResult doGet() {
        HttpResult result = new HttpResult();
        count = 0;
        String url = parameter.requestUrl;
        // params is joined as a query string: "a=1" on "/x" gives "/x?a=1", and on a URL already
        // ending in "?" no second "?" is added.
        if (!TextUtils.isEmpty(parameter.params)) {
            if (url.endsWith("?")) {
                url = parameter.requestUrl + parameter.params;
            } else {
                url = parameter.requestUrl + "?" + parameter.params;
            }
        }
        //去掉链接中的空格
        url = url.replaceAll(" ", "%20");
        // A tryCount of 0 or less skips the loop and returns a failure result at once.
        while (count < parameter.tryCount) {
            HttpURLConnection httpURLConnection = null;
            URL requestURL = null;
            try {
                requestURL = new URL(url);
                httpURLConnection = CertUtils.getHttpURLConnection(requestURL);
                httpURLConnection.setConnectTimeout(parameter.connectTimeout);
                httpURLConnection.setReadTimeout(parameter.readTimeout);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setRequestMethod("GET");
                setHeaders(httpURLConnection, parameter.requestHeaders);
                httpURLConnection.connect();//连接服务器
                int responseCode = httpURLConnection.getResponseCode();
                // Stored before the 200 check, so a failed call still reports the last status it
                // received.
                result.responseCode = responseCode;
                LeLog.i(TAG, "doGet responseCode:" + responseCode + "  " + count);
                if (responseCode == 200) {
                    result.result = readHttpResult(httpURLConnection);
                    result.headers = httpURLConnection.getHeaderFields();
                    result.resultType = 0;
                    return result;
                }
                // No sleep follows the final attempt, because the loop ends right after it.
                if (count < parameter.tryCount - 1) {
                    if (parameter.trySpace > 0) {
                        try {
                            Thread.sleep(parameter.trySpace);
                        } catch (Exception e) {
                            LeLog.w(TAG, "Exception when doGet retry sleep " + e);
                        }
                    }
                }
            } catch (Exception e) {
                LeLog.w(TAG, e);
                // Exceptions such as timeouts, refused connections or a malformed URL switch to
                // the next domain for the following attempt. An empty URL ends the retries.
                url = getNextDomain(url, requestURL);
                if (TextUtils.isEmpty(url)) {
                    break;
                }
            } catch (Error error) {
                LeLog.w(TAG, error);
            } finally {
                // Runs after every attempt, including the successful one, whose body has already
                // been read by then.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            count++;
        }
        // Reached when all attempts are used or the loop broke. The body is null, while
        // responseCode keeps the last status seen, or 0 if none arrived.
        result.resultType = 1;
        result.result = null;
        return result;
    }


    public HttpResult doPost() {
        HttpResult result = new HttpResult();
        String url = parameter.requestUrl;
        count = 0;
        while (count < parameter.tryCount) {
            URL u = null;
            HttpURLConnection httpURLConnection = null;
            try {
                u = new URL(url);
                LeLog.i(TAG, url + "  path post");
                httpURLConnection = CertUtils.getHttpURLConnection(u);
                httpURLConnection.setConnectTimeout(parameter.connectTimeout);
                httpURLConnection.setReadTimeout(parameter.readTimeout);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setInstanceFollowRedirects(true);
                // Set before setHeaders, so a Content-Type entry in the request or common headers
                // replaces this JSON default.
                httpURLConnection.setRequestProperty("Content-Type", "application/json");
                // A true result means some header value is exactly "gzip", and the body is then
                // compressed before sending.
                boolean isGipHead = setHeaders(httpURLConnection, parameter.requestHeaders);
                httpURLConnection.connect();
                // The body is written after connect() and before getResponseCode() triggers the
                // exchange; empty params sends no body at all.
                if (!TextUtils.isEmpty(parameter.params)) {
                    DataOutputStream out = new DataOutputStream(httpURLConnection.getOutputStream());
                    if (isGipHead) {
                        out.write(GzipUtils.gzip(parameter.params.getBytes("UTF-8")));
                    } else {
                        out.write(parameter.params.getBytes("UTF-8"));
                    }
                    out.flush();
                    out.close();
                }
                int responseCode = httpURLConnection.getResponseCode();
                result.responseCode = responseCode;
                LeLog.i(TAG, "doPost responseCode:" + responseCode);
                if (responseCode == 200) {
                    result.resultType = 0;
                    result.result = readHttpResult(httpURLConnection);
                    result.headers = httpURLConnection.getHeaderFields();
                    return result;
                }
                if (count < parameter.tryCount - 1) {
                    if (parameter.trySpace > 0) {
                        try {
                            Thread.sleep(parameter.trySpace);
                        } catch (Exception e) {
                            LeLog.w(TAG, "Exception when doPost retry sleep " + e);
                        }
                    }
                }
            } catch (Exception e) {
                // Same domain fallback as in doGet, applied before logging.
                url = getNextDomain(url, u);
                LeLog.w(TAG, e);
                if (TextUtils.isEmpty(url)) {
                    break;
                }
            } catch (Error error) {
                LeLog.w(TAG, error);
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            count++;
        }
        result.resultType = 1;
        result.result = null;
        return result;
    }

    /**
     * 获取后台请求的结果
     */
    public String readHttpResult(URLConnection connection) throws IOException {
        String result = null;
        boolean isGip = false;
        // Only an exact "gzip" value in Content-Encoding selects the GZIP stream; any other
        // encoding is read as plain bytes.
        List<String> list = connection.getHeaderFields().get("Content-Encoding");
        if (list != null) {
            Iterator<String> it = list.iterator();
            while (it.hasNext()) {
                String s = it.next();
                if ("gzip".equals(s)) {
                    isGip = true;
                    break;
                }
            }
        }
        InputStream inputStream = null;
        if (isGip) {
            inputStream = new GZIPInputStream(connection.getInputStream());
        } else {
            inputStream = connection.getInputStream();
        }
        StringBuffer sb = null;
        if (inputStream != null) {
            InputStreamReader in = new InputStreamReader(inputStream, "UTF-8");
            sb = new StringBuffer();
            // Decodes UTF-8 one char at a time until read() returns -1 at the end of the stream.
            for (int ch = in.read(); ch != -1; ch = in.read()) {
                sb.append((char) ch);
            }
            inputStream.close();
            in.close();
        }
        if (sb != null) {
            result = sb.toString();
        }
        // A null or empty body becomes "", so a 200 never yields a null result.
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }


    /**
     * 设置http头部
     */
    public boolean setHeaders(URLConnection connection, Map<String, String> header) {
        // Per-request headers are applied first and common headers second, so a common header with
        // the same key overwrites the per-request value.
        boolean isGzip = false;
        if (header != null && header.size() > 0) {
            Set<?> set = header.keySet();
            for (Object obj : set) {
                String key = obj.toString();
                String value = header.get(key);
                // Any header whose value is exactly "gzip" sets the flag, whatever its key.
                if ("gzip".equals(value)) {
                    isGzip = true;
                }
                connection.setRequestProperty(key, value);
            }
        }
        // Common headers come from the AsyncManager singleton and do not affect the gzip flag.
        HashMap<String, String> head = AsyncManager.getInstance().getCommonRequestHead();
        if (head != null && head.size() > 0) {
            Set<?> set = head.keySet();
            for (Object obj : set) {
                String key = obj.toString();
                String value = head.get(key);
                connection.setRequestProperty(key, value);
            }
        }
        return isGzip;
    }
}

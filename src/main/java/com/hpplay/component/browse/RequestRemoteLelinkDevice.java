/*
 * Looks up one device at a given IP over HTTP on a background thread and reports its description
 * to a browse listener. run calls requestDeviceData, which builds the URL through getHttpServerUrl
 * and tries DEFAULT_PORT first. It falls back to DEFAULT_PORT_LINUX only when the first request
 * yields null. It then parses the JSON body, adds serviceName and the target IP to the nested
 * leLinkTxt object and hands that object to the listener. The listener is dropped once run
 * finishes, so each instance reports at most once.
 */
package com.hpplay.component.browse;

import com.hpplay.component.common.browse.IBrowseResultListener;
import com.hpplay.component.common.utils.CLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

public class RequestRemoteLelinkDevice extends Thread {
    private final String TAG = "RequestRemoteLelinkDevice";
    private String mTargetIp;


    private IBrowseResultListener mListener;

    private final int DEFAULT_PORT_LINUX = 52222;
    private final int DEFAULT_PORT = 52288;

    public RequestRemoteLelinkDevice(String ip, IBrowseResultListener listener) {
        setName("reqDev:" + ip);
        mTargetIp = ip;
        mListener = listener;
    }

    public static String getHttpServerUrl(String ip, String port) {
        return String.format(Locale.getDefault(), "http://%s:%s/www.hpplay.com.cn/tv/app/DnsTxtInfo", ip, port);
    }

    /**
     * Returns the whole body with line breaks removed, because readLine strips them and lines are
     * appended directly. It returns null on a non-200 status, on a 5 second connect or read
     * timeout, or on any exception, and the reader and connection are closed in finally on every
     * path.
     */
    private String makeHttpRequest(String urlString) {
        HttpURLConnection urlConnection = null;
        BufferedReader in = null;
        StringBuffer response = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(5 * 1000);
            urlConnection.setReadTimeout(5 * 1000);
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            int status = urlConnection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String inputLine;
            response = new StringBuffer();
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            return response.toString();
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    private void requestDeviceData() {
        String url = getHttpServerUrl(mTargetIp, String.valueOf(DEFAULT_PORT));
        String result = makeHttpRequest(url);
        // A null from the first port, for any reason, triggers exactly one retry on the second
        // port; url is reassigned so the log lines name the port that was tried last.
        if (result == null) {
            url = getHttpServerUrl(mTargetIp, String.valueOf(DEFAULT_PORT_LINUX));
            result = makeHttpRequest(url);
        }
        if (result != null) {
            CLog.i(TAG, "request device successful" + url + " result: " + result);
            try {
                JSONObject obj = new JSONObject(result);
                JSONObject txt = obj.optJSONObject("leLinkTxt");
                // Responses without a leLinkTxt object are dropped without a log. Only that nested
                // object is reported, with devicename taken from the top-level serviceName (an
                // empty string if absent, via optString) and deviceip taken from the queried IP,
                // not from the body.
                if (txt != null) {
                    txt.putOpt("devicename", obj.optString("serviceName"));
                    txt.putOpt("deviceip", mTargetIp);
                    if (mListener != null) {
                        mListener.onBrowseResultCallback(2, txt);
                    }
                }
            } catch (Exception e) {
                CLog.w(TAG, e);
            }
        } else {
            CLog.i(TAG, "request device filed " + url);
        }
    }

    @Override
    public void run() {
        requestDeviceData();
        // Clearing the listener after the single request releases the reference this finished
        // thread still holds.
        mListener = null;
    }
}

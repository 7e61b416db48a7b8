/*
 * Posts a live-stream task action as JSON to baseUrl/cid/action path and maps the reply into a
 * Result. request picks the LBS walk when GlobalRef.lbsConfig has a live-stream address list, else
 * a native HTTP DNS request if GlobalRef.isHttpDns, else one plain HTTP post. The LBS walk tries
 * each domain's IPv4 addresses in order over QUIC, SNI HTTPS or HTTP, then falls back to the DNS
 * post, which itself falls back to plain HTTP if the native request does not start. All replies go
 * through parseResponse into one Result; the LBS and DNS paths wait on a one-count latch.
 */
package com.netease.lava.nertc.impl.live;

import android.net.Uri;

import com.netease.lava.api.Trace;
import com.netease.lava.api.http3.Http3Callback;
import com.netease.lava.api.http3.Http3Request;
import com.netease.lava.api.httpdns.HttpDnsCallback;
import com.netease.lava.api.httpdns.HttpDnsRequest;
import com.netease.lava.base.http.HttpStack;
import com.netease.lava.base.http.HttpStackResponse;
import com.netease.lava.base.thread.ThreadUtils;
import com.netease.lava.base.util.StringUtils;
import com.netease.lava.impl.LavaRtcEngineImpl;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.interact.lbs.RtcLbsConfig;
import com.netease.lava.nertc.interact.lbs.RtcLbsReportAddress;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveStreamTaskActionRequest {

    /**
     * http push api
     */
    public static class Result {
        /**
         * Starts at 1417, the same value parseResponse gives unrecognised server codes, so a
         * Result that no reply ever reached (timeout, null or empty body, failed JSON parse)
         * reports 1417.
         */
        public int code = 1417;
        public String msg;
        long rtt;
        /**
         * One entry per LBS attempt, with domain, transport type, IP (null for a direct domain
         * post) and 0 for success or 1 for failure.
         */
        List<RtcLbsReportAddress> lbsLiveStreamReport = new ArrayList<>();

        @Override
        public String toString() {
            return "Result{" +
                    "code=" + code +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }

    private static final String TAG = "LiveStreamTaskActionRequest";
    private final String url;
    private final String token;
    private final String body;
    private static final int TIME_OUT = 10000;
    private long cid;
    /**
     * Per-attempt timeout in milliseconds for each LBS post and for the HTTP DNS request.
     */
    private final int onceTimeOut = 4000;
    /**
     * Next LBS domain to try; it only increases, so each domain is used at most once per instance.
     */
    private int domainIndex = 0;
    /**
     * Set by the requesting thread once its wait ends and read by the worker and QUIC callback
     * threads, which start no new attempts once it is true; it is never cleared.
     */
    private volatile boolean isTimeout = false;

    /**
     * The URL is base, cid and action path joined by slashes, e.g. base B, cid 42 and ADD_TASK
     * give B/42/tasks.
     */
    public LiveStreamTaskActionRequest(String baseUrl, String token, long cid, String jsonBody, Action action) {
        this.token = token;
        this.body = jsonBody;
        this.url = baseUrl + "/" + cid + "/" + action.path;
    }

    public Result request() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Token", token);
        headers.put("Content-Type", "application/json;charset=utf-8");
        Result result;
        // A non-null but empty address list still takes the LBS path: doLbsPostInternal finds
        // domainIndex 0 not below size 0 and goes straight to the DNS post.
        if (GlobalRef.lbsConfig != null && GlobalRef.lbsConfig.lbsLiveStreamAddressList != null) {
            result = doLbsPost(headers, TIME_OUT);
        } else if (GlobalRef.isHttpDns) {
            result = doDnsPost(headers);
        } else {
            result = doHttpPost(headers, TIME_OUT);
        }
        return result;
    }

    private Result doLbsPost(HashMap<String, String> headers, int timeOut) {
        long startTime = System.currentTimeMillis();
        List<RtcLbsConfig.RtcLbsAddress> list = GlobalRef.lbsConfig.lbsLiveStreamAddressList;
        String path = Uri.parse(url).getPath();
        Result result = new Result();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // The chain runs on a thread of its own, as its HTTP posts and DNS fallback block, so that
        // the wait below bounds it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                doLbsPostInternal(list, path, headers, body, result, countDownLatch);
            }
        }).start();
        // Returns when the chain counts down (a 200 from an LBS attempt, or the end of the DNS
        // fallback) or after timeOut milliseconds; on timeout the Result holds whatever the chain
        // has written so far.
        ThreadUtils.awaitUninterruptibly(countDownLatch, timeOut);
        result.rtt = System.currentTimeMillis() - startTime;
        isTimeout = true;
        // The ipIndex cursors live in the shared GlobalRef address list, so they are rewound for
        // the next request to start at each domain's first IP.
        for (RtcLbsConfig.RtcLbsAddress rtcLbsAddress : list) {
            rtcLbsAddress.ipIndex = 0;
        }
        return result;
    }

    /**
     * Takes the domain at domainIndex: QUIC types use https over HTTP/3, LBS_TYPE_HTTP uses http,
     * and every other type uses https with SNI. Each transport calls back here once its addresses
     * are exhausted, so the walk makes at most one pass over the list.
     */
    private void doLbsPostInternal(List<RtcLbsConfig.RtcLbsAddress> lbsAddressList, String path, HashMap<String, String> headers, String body, Result result, CountDownLatch countDownLatch) {
        if (domainIndex < lbsAddressList.size()) {
            RtcLbsConfig.RtcLbsAddress lbsAddress = lbsAddressList.get(domainIndex);
            domainIndex ++;
            if (lbsAddress.type == RtcLbsConfig.LBS_TYPE_QUIC) {
                doLbsPostQuic(lbsAddressList, lbsAddress, path, "https", headers, body, result, countDownLatch);
            } else {
                String scheme;
                if (lbsAddress.type == RtcLbsConfig.LBS_TYPE_HTTP) {
                    scheme = "http";
                } else {
                    scheme = "https";
                }
                doLbsPostSni(lbsAddressList, lbsAddress, path, scheme, headers, body, result, countDownLatch);
            }
        } else {
            // Past the last domain the DNS post runs synchronously and its code, msg and report
            // entries are copied into the shared Result before the latch is released; after a
            // timeout nothing is done.
            if (isTimeout) return;
            Result result1 = doDnsPost(headers);
            result.code = result1.code;
            result.msg = result1.msg;
            result.lbsLiveStreamReport.addAll(result1.lbsLiveStreamReport);
            countDownLatch.countDown();
        }
    }

    private void doLbsPostQuic(List<RtcLbsConfig.RtcLbsAddress> lbsAddressList, RtcLbsConfig.RtcLbsAddress lbsAddress, String path, String scheme, HashMap<String, String> headers, String body, Result result, CountDownLatch countDownLatch) {
        List<String> ipList = lbsAddress.ipv4List;
        if (ipList == null || ipList.isEmpty()) {
            Trace.e(TAG, "doLbsPostQuic iPv4 list is null");
            doLbsPostInternal(lbsAddressList, path, headers, body, result, countDownLatch);
        } else {
            // ipIndex on the address is the cursor over its IPs; each failed response advances it
            // by one through the recursive call in the callback.
            if (lbsAddress.ipIndex < ipList.size()) {
                if (isTimeout) {
                    Trace.e(TAG, "doLbsPostQuic index: " + lbsAddress.ipIndex + ",but timeout, so return");
                    return;
                }
                final int index = lbsAddress.ipIndex;
                String domain = lbsAddress.domain;
                final String ip = ipList.get(lbsAddress.ipIndex);
                Trace.i(TAG, "doLbsPostQuic index: " + index + ",ip: " + ip + ", path: " + path);
                lbsAddress.ipIndex ++;
                Http3Request request = new Http3Request(
                        Http3Request.HttpRequestMethod.POST,
                        scheme,
                        ip,
                        path,
                        domain,
                        headers,
                        body,
                        new Http3Callback() {
                            @Override
                            public void callback(int code, String errmsg, String response) {
                                Trace.i(TAG, "doLbsPostQuic index: " + index + " , response code: " + code);
                                // Only HTTP 200 counts as success; any other code records a
                                // failure entry and retries with the next IP of the same domain,
                                // e.g. a 503 on the first of two IPs leads to a request to the
                                // second.
                                boolean isSuccess = code == 200;
                                RtcLbsReportAddress lbsItem = new RtcLbsReportAddress(lbsAddress.domain, RtcLbsConfig.LBS_TYPE_QUIC, ip, isSuccess ? 0 : 1);
                                result.lbsLiveStreamReport.add(lbsItem);
                                if (isSuccess) {
                                    parseResponse(result, response);
                                    countDownLatch.countDown();
                                } else {
                                    if (isTimeout) return;
                                    doLbsPostQuic(lbsAddressList, lbsAddress, path, scheme, headers, body, result, countDownLatch);
                                }
                            }

                            @Override
                            public void sessResumeInfoCallback(ByteBuffer buffer, int size) {
                            }
                        });
                // The walk goes on from the callback, not from this call, so the requesting thread
                // learns the outcome only through the latch.
                LavaRtcEngineImpl.nativeHttp3Request(request, null, 0);
            } else {
                Trace.w(TAG, "doLbsPostQuic index >= size use other domain!");
                doLbsPostInternal(lbsAddressList, path, headers, body, result, countDownLatch);
            }
        }
    }

    private void doLbsPostSni(List<RtcLbsConfig.RtcLbsAddress> lbsAddressList, RtcLbsConfig.RtcLbsAddress lbsAddress, String path, String scheme, HashMap<String, String> headers, String body, Result result, CountDownLatch countDownLatch) {
        List<String> ipList = lbsAddress.ipv4List;
        boolean isSuccess = false;
        // Without IPs the domain itself is posted to once, with the per-attempt timeout; success
        // or failure each add one report entry with a null IP.
        if (ipList == null || ipList.isEmpty()) {
            String domain = lbsAddress.domain;
            if (isTimeout) {
                Trace.e(TAG, "doLbsPostSni domain: " + scheme + "://" + domain + path + ", but timeout so return");
                return;
            }
            Trace.i(TAG, "doLbsPostSni domain iPv4 list is null use domain: " + scheme + "://" + domain + path);
            int type = scheme.equals("https") ? RtcLbsConfig.LBS_TYPE_HTTPS : RtcLbsConfig.LBS_TYPE_HTTP;
            HttpStackResponse stackResponse = HttpStack.doPost(scheme + "://" + domain + path, headers, body.getBytes(), onceTimeOut);
            if (stackResponse != null && stackResponse.code == 200) {
                Trace.i(TAG, "doLbsPostSni domain: " + domain + ", response code: " + stackResponse.code);
                parseResponse(result, stackResponse.result);
                countDownLatch.countDown();
                isSuccess = true;
                RtcLbsReportAddress lbsItem = new RtcLbsReportAddress(lbsAddress.domain, type, null, 0);
                result.lbsLiveStreamReport.add(lbsItem);
            } else {
                Trace.w(TAG, "doLbsPostSni domain" + domain + ", response code: " + (stackResponse == null ? "null" : stackResponse.code));
                RtcLbsReportAddress lbsItem = new RtcLbsReportAddress(lbsAddress.domain, type, null, 1);
                result.lbsLiveStreamReport.add(lbsItem);

                Trace.w(TAG, "doLbsPostSni domain failed use other domain!");
                doLbsPostInternal(lbsAddressList, path, headers, body, result, countDownLatch);
            }
        } else {
            // Each IP is tried in list order and the loop stops at the first HTTP 200; e.g. IPs A
            // and B where A gives 502 and B gives 200 leave report entries (A, 1) and (B, 0).
            for (String ip : ipList) {
                if (isTimeout) {
                    Trace.e(TAG, "doLbsPostSni ip: " + ip + ", path: " + path + ", but timeout so return");
                    // After a timeout the remaining IPs are passed over without a request, and the
                    // move to the next domain below ends at the later timeout checks.
                    continue;
                }
                Trace.i(TAG, "doLbsPostSni ip: " + ip + ", path: " + path);
                HttpStackResponse stackResponse = null;
                int type;
                if (scheme.equals("https")) {
                    type = RtcLbsConfig.LBS_TYPE_HTTPS;
                    stackResponse = HttpStack.doPostSNI(scheme + "://" + ip + path, headers, body.getBytes(), onceTimeOut, ip, lbsAddress.domain);
                } else {
                    type = RtcLbsConfig.LBS_TYPE_HTTP;
                    stackResponse = HttpStack.doPost(scheme + "://" + ip + path, headers, body.getBytes(), onceTimeOut);
                }
                if (stackResponse != null && stackResponse.code == 200) {
                    Trace.i(TAG, "doLbsPostSni ip: " + ip + ", response code: " + stackResponse.code);
                    parseResponse(result, stackResponse.result);
                    countDownLatch.countDown();
                    isSuccess = true;
                    RtcLbsReportAddress lbsItem = new RtcLbsReportAddress(lbsAddress.domain, type, ip, 0);
                    result.lbsLiveStreamReport.add(lbsItem);
                    break;
                } else {
                    Trace.w(TAG, "doLbsPostSni ip: " + ip + ", response code: " + (stackResponse == null ? "null" : stackResponse.code));
                    RtcLbsReportAddress lbsItem = new RtcLbsReportAddress(lbsAddress.domain, type, ip, 1);
                    result.lbsLiveStreamReport.add(lbsItem);
                }

            }

            // Any outcome other than a 200, including a loop that skipped every IP after a
            // timeout, hands over to the next domain.
            if (!isSuccess) {
                doLbsPostInternal(lbsAddressList, path, headers, body, result, countDownLatch);
            }
        }
    }

    private Result doDnsPost(final HashMap<String, String> headers) {
        final long startTime = System.currentTimeMillis();
        final Result result = new Result();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final HttpDnsRequest httpDnsRequest = new HttpDnsRequest();
        httpDnsRequest.setMethod(HttpDnsRequest.HttpRequestMethod.POST);
        httpDnsRequest.setTimeOut(onceTimeOut);
        httpDnsRequest.setMultipleTimeOut(onceTimeOut);
        // Headers are flattened into Key:Value lines, each ending in a newline, in HashMap
        // iteration order.
        StringBuilder header = new StringBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            header.append(entry.getKey());
            header.append(":");
            header.append(entry.getValue());
            header.append("\n");
        }
        httpDnsRequest.setHeader(header.toString());
        httpDnsRequest.setBody(body);
        httpDnsRequest.setUrl(url);
        httpDnsRequest.setCallback(new HttpDnsCallback() {

            @Override
            public boolean checkCallback(int index, int code, String msg, String response) {
                Trace.i(TAG, "doDnsPost httpdns checkCallback index: " + index + " code: " + code);
                // A reply is accepted only when the HTTP code is 200 and the body parses as a JSON
                // object with a code key; a 200 with a non-JSON body is rejected.
                if (code == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("code")) {
                            Trace.i(TAG, "doDnsPost httpdns checkCallback index: " + index + " response success");
                            return true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Trace.e(TAG, "doDnsPost httpdns checkCallback index failed, response: " + response);
                return false;
            }

            @Override
            public void completeCallback(int code, String msg, String ip, String response) {
                Trace.i(TAG, "doDnsPost httpdns completeCallback: " + code + " msg: " + msg);
                // The latch is released on every completion but only a 200 is parsed, so a failed
                // completion leaves the default 1417 Result.
                if (code == 200) {
                    parseResponse(result, response);
                }
                countDownLatch.countDown();
            }
        });
        Trace.i(TAG, "doDnsPost httpdns");
        boolean success = LavaRtcEngineImpl.nativeHttpDnsRequest(httpDnsRequest);
        // If the native request reports it was not started, the plain HTTP post runs instead and
        // its Result, with its own rtt, is returned.
        if (!success) {
            return doHttpPost(headers, TIME_OUT);
        }
        // Waits up to TIME_OUT milliseconds; if completeCallback has not run by then the Result
        // keeps code 1417 and an empty report.
        ThreadUtils.awaitUninterruptibly(countDownLatch, TIME_OUT);
        result.rtt = System.currentTimeMillis() - startTime;
        return result;
    }

    /**
     * One blocking post to the full URL; rtt covers only that post, and a null response or empty
     * body leaves the default code 1417.
     */
    private Result doHttpPost(HashMap<String, String> headers, int timeOut) {
        Trace.i(TAG, "doHttpPost url: " + url);
        long startTime = System.currentTimeMillis();
        HttpStackResponse httpStackResponse = HttpStack.doPost(url, headers, body.getBytes(), timeOut);
        Result result = new Result();
        result.rtt = System.currentTimeMillis() - startTime;
        if (httpStackResponse == null || StringUtils.isEmpty(httpStackResponse.result)) {
            return result;
        }
        parseResponse(result, httpStackResponse.result);
        return result;
    }

    /**
     * Maps the server's JSON code: 200 becomes 0, 500 becomes 1500, 400 to 404 add 1000 (403
     * becomes 1403), and anything else, including a missing code read as -1, becomes 1417.
     */
    private void parseResponse(Result result, String httpStackResponse) {
        try {
            JSONObject jsonObject = new JSONObject(httpStackResponse);
            result.code = jsonObject.optInt("code", -1);
            if (result.code == 200) {
                result.code = 0;
            } else if (result.code == 500) {
                result.code = 1500;
            } else if (result.code >= 400 && result.code <= 404) {
                result.code += 1000;
            } else {
                result.code = 1417;
            }
            result.msg = jsonObject.optString("errmsg");
        } catch (JSONException e) {
            e.printStackTrace();
            Trace.e(TAG, "http request error: " + e.getMessage());
        }
    }

    /**
     * Each constant carries the path segment appended after the cid in the request URL.
     */
    enum Action {
        ADD_TASK("tasks"),
        UPDATE_TASK("task/update"),
        REMOVE_TASK("tasks/delete");

        String path;

        Action(String path) {
            this.path = path;
        }
    }

}

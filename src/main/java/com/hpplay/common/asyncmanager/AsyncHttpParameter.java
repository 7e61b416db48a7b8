package com.hpplay.common.asyncmanager;

import java.util.List;
import java.util.Map;

/**
 * One http request: what is sent (in) and what came back (out).
 */
public class AsyncHttpParameter {
    public In in;
    public Out out;

    public AsyncHttpParameter(String requestUrl, String params) {
        in = new In();
        in.requestUrl = requestUrl;
        in.params = params;
        out = new Out();
    }

    public static class In {
        public String requestUrl;
        // GET: query string, POST: body
        public String params;
        // 0: GET, 1: POST
        public int requestMethod = 0;
        public int tryCount = 3;
        public int trySpace = 0;
        public int connectTimeout = 15000;
        public int readTimeout = 15000;
        public Map<String, String> requestHeaders;
    }

    public static class Out {
        /**
         * 0: success, 1: failure, 2: cancelled
         */
        public int resultType = 1;
        public int responseCode;
        public String result;
        public Map<String, List<String>> headers;

        public String getResult() {
            return result;
        }
    }
}

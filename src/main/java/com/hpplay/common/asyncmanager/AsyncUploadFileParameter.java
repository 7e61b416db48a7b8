/*
 * Holds one upload's inputs and its outcome. The constructor fills In from its arguments and
 * leaves Out at resultType 1 until a result is written.
 */
package com.hpplay.common.asyncmanager;

import java.util.Map;

/**
 * One multipart upload: files and form/header fields (in), the server's answer (out).
 */
public class AsyncUploadFileParameter {
    public In in;
    public Out out;

    public AsyncUploadFileParameter(String url, String[] filePaths, Map<String, String> headers) {
        in = new In();
        in.requestUrl = url;
        in.filePaths = filePaths;
        // The caller's headers map is kept by reference, so later changes the caller makes to it
        // show through here.
        in.requestHeaders = headers;
        out = new Out();
    }

    public static class In {
        public String requestUrl;
        public String[] filePaths;
        public Map<String, String> requestHeaders;
        public int connectTimeout = 15000;
        /**
         * Reads may take up to 60 s, four times the 15 s allowed for connecting.
         */
        public int readTimeout = 60000;
    }

    public static class Out {
        // 0: success, 1: failure
        public int resultType = 1;
        public int responseCode;
        private Object result;

        public Object getResult() {
            return result;
        }

        public void setResult(Object result) {
            this.result = result;
        }
    }
}

package com.hpplay.common.asyncmanager;

/**
 * One file download: the url to fetch and the local path to write (in), and the outcome (out).
 */
public class AsyncFileParameter {
    public In in;
    public Out out;

    public AsyncFileParameter(String url, String localPath) {
        in = new In();
        in.fileUrl = url;
        in.localPath = localPath;
        out = new Out();
    }

    public static class In {
        public String fileUrl;
        public String localPath;
        public int connectTimeout = 15000;
        public int readTimeout = 30000;
    }

    public static class Out {
        public static final int RESULT_FAILED = 1;
        public static final int RESULT_CANCELLED = 2;
        public static final int RESULT_FINISHED = 8;

        public int resultType = RESULT_FAILED;
        // failure reason, empty on success
        public String result;
        public long currentSize;
        public long totalSize;
    }
}

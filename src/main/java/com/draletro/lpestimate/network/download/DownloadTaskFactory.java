/*
 * A single shared factory through which the estimate makes its download tasks.
 */
package com.draletro.lpestimate.network.download;

import java.util.Map;

/**
 * Creates the download tasks of the network estimate.
 */
public class DownloadTaskFactory {
    private static final DownloadTaskFactory INSTANCE = new DownloadTaskFactory();

    public static DownloadTaskFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Each call returns a new, unstarted task.
     */
    public DownloadTask createTask(String url, String savePath, Map<String, String> headers, String name) {
        return new DownloadTask(url, savePath, headers, name);
    }
}

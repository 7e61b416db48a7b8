/* Stand-in for the TTSDK preloader (not the vendor's code): one URL preload task. */
package com.ss.ttvideoengine;

public class PreloaderURLItem {
    final String key;
    final String videoId;
    final long preloadSize;
    final String[] urls;
    IPreLoaderItemCallBackListener listener;

    public PreloaderURLItem(String key, String videoId, long preloadSize, String[] urls) {
        this.key = key;
        this.videoId = videoId;
        this.preloadSize = preloadSize;
        this.urls = urls;
    }

    public void setCallBackListener(IPreLoaderItemCallBackListener listener) {
        this.listener = listener;
    }
}

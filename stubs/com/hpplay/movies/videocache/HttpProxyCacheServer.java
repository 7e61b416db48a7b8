/* Stand-in for the movies module's video cache proxy (a local HTTP proxy that caches the videos it plays, not served
 * by any registry here): the cache keeps no files, so a video plays from its own address and a preload fetches
 * nothing ahead. */
package com.hpplay.movies.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    private final long maxCacheSize;
    private final int maxCacheFilesCount;

    private HttpProxyCacheServer(Builder builder) {
        maxCacheSize = builder.maxCacheSize;
        maxCacheFilesCount = builder.maxCacheFilesCount;
    }

    /** The address the player opens: with no cached copy, the video's own. */
    public String getProxyUrl(String url) {
        return url;
    }

    /** Asks for the first segments of a video ahead of its page; nothing is cached. */
    public void preLoad(String url, int segments) {
    }

    public static class Builder {
        private long maxCacheSize;
        private int maxCacheFilesCount;

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public Builder maxCacheFilesCount(int maxCacheFilesCount) {
            this.maxCacheFilesCount = maxCacheFilesCount;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}

/*
 * A module application hook that, in onCreate, publishes this object through the static instance
 * and creates one shared HttpProxyCacheServer. It then installs a no-op RxJava error handler.
 * getInstance and getProxyCacheServer return null until onCreate has run.
 */
package com.hpplay.movies;

import android.content.Context;

import com.hpplay.arouter.IComponentApplication;
import com.hpplay.common.base.BaseApplication;
import com.hpplay.movies.videocache.HttpProxyCacheServer;

import io.reactivex.plugins.RxJavaPlugins;

public class MoviesApplication implements IComponentApplication {

    public static MoviesApplication instance;

    public static MoviesApplication getInstance(){
        return instance;
    }
    private HttpProxyCacheServer proxyCacheServer = null;

    public HttpProxyCacheServer getProxyCacheServer() {
        return proxyCacheServer;
    }

    private void initProxy(Context context) {
        instance=this;
        // Built only when none exists yet, with a cap of 1024³ bytes (1 GiB) and 30 cached files.
        proxyCacheServer = proxyCacheServer == null ? new HttpProxyCacheServer.Builder
                (context)
                .maxCacheSize(1024*1024*1024)       // 缓存过大的视频可能会影响系统流畅度,这里1G
                .maxCacheFilesCount(30)     // 最多缓存30个视频
                .build() : proxyCacheServer;

    }

    @Override
    public void onCreate(BaseApplication application) {
        initProxy(application);
        //unhandler就用这个吧，防止崩溃
        RxJavaPlugins.setErrorHandler(e -> {
        });

    }

    @Override
    public void registerRoutes() {
    }
}

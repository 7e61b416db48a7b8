package io.github.belvirel.rxhttp;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Process-wide settings of RxHttp: the application context, the paths whose response bodies are
 * left out of the log, and the one OkHttpClient that every request shares.
 */
public class RxHttpConfig {
    private static final RxHttpConfig INSTANCE = new RxHttpConfig();

    private Context context;
    private final List<String> excludedPaths = new ArrayList<>();
    private OkHttpClient okHttpClient;

    private RxHttpConfig() {
    }

    public static RxHttpConfig getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Paths relative to the API base; a request URL containing one of them is logged without its
     * response body.
     */
    public synchronized void setExcludedPaths(List<String> paths) {
        excludedPaths.clear();
        if (paths != null) {
            excludedPaths.addAll(paths);
        }
    }

    public synchronized boolean isExcluded(String url) {
        if (url == null) {
            return false;
        }
        for (String path : excludedPaths) {
            if (path != null && !path.isEmpty() && url.contains(path)) {
                return true;
            }
        }
        return false;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new WpsAuthInterceptor())
                    .build();
        }
        return okHttpClient;
    }
}

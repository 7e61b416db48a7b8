/*
 * Holds settings shared by every request through one static instance. These are the application
 * context, the path suffixes whose response bodies stay out of the log, and one OkHttp client
 * built on first use. The client adds the current shared headers to each request and then runs a
 * second interceptor class.
 */
package io.github.belvirel.rxhttp;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Settings of all requests: the application context, the paths whose response bodies are not
 * logged, and the OkHttp client (headers from {@link RxHttpHeaderManager}, the WPS check).
 */
public class RxHttpConfig {
    private static final RxHttpConfig INSTANCE = new RxHttpConfig();

    private Context context;
    private final List<String> excludedPaths = new ArrayList<>();
    private OkHttpClient client;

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
     * Replaces the whole list, copying the entries, so later changes to the caller's list are not
     * seen.
     */
    public synchronized void setExcludedPaths(List<String> paths) {
        excludedPaths.clear();
        excludedPaths.addAll(paths);
    }

    /** True when the url's path (without query) ends with one of the excluded paths. */
    public synchronized boolean isExcluded(String url) {
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        for (String excluded : excludedPaths) {
            // Empty entries are skipped, since endsWith would match them on every url.
            if (!excluded.isEmpty() && path.endsWith(excluded)) {
                return true;
            }
        }
        return false;
    }

    public synchronized OkHttpClient getClient() {
        // Built once under this lock; later calls get the same client, so timeouts and
        // interceptors are fixed from the first request on.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Headers are read from RxHttpHeaderManager on each request, so
                            // changes apply to the next call; addAll appends, so a name already on
                            // the request gets a second value rather than being replaced.
                            Request request = chain.request().newBuilder()
                                    .headers(chain.request().headers().newBuilder()
                                            .addAll(RxHttpHeaderManager.Companion.getInstance().getHeader()).build())
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .addInterceptor(new WpsAuthInterceptor())
                    .build();
        }
        return client;
    }
}

/*
 * Builds Retrofit service proxies for several backend hosts whose base URLs come from
 * ServiceUtils. Every public getter goes through ApiRetrofit or ApiTokRetrofit. Each of those
 * assembles a fresh OkHttp client, dispatcher, lenient Gson and interceptor and binds them to one
 * base URL; the token variant also adds an authorization header to each request. The EpgApiStores
 * getters rebuild their service on every call. The Bss and Home getters create theirs once and
 * reuse it until clean resets the static fields.
 */
package com.gartaren.liveing2.net.retrofit;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gartaren.liveing2.path.ServiceUtils;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class EpgApiClients {
    private static final String TAG = "EpgApiClients";
    /**
     * Holds the last service built by getEpgLiveApiStores; no other method reads it.
     */
    private static EpgApiStores epgApiStores;
    /**
     * Shared by getEpgApiStores, getZHIApiStores and getEpgTokApiStores. Each overwrites it with
     * the service it just built, so it holds whichever of the three ran last.
     */
    private static EpgApiStores mEpgApiStores;
    private static EpgBssApiStores mEpgBssApiStores;
    private static EpgHomeApiStores mEpgHomeApiStores;

    public static EpgApiStores getEpgApiStores() {
        System.out.println("=-----live_model--0---");
        // There is no null check here, so each call builds a new Retrofit instance, a new OkHttp
        // client and a new thread pool.
        mEpgApiStores = ApiRetrofit(ServiceUtils.EPGHSOT).create(EpgApiStores.class);
        return mEpgApiStores;
    }

    public static EpgApiStores getZHIApiStores() {
        mEpgApiStores = ApiRetrofit(ServiceUtils.VAVILIVE).create(EpgApiStores.class);
        return mEpgApiStores;
    }


    /**
     * Like getEpgApiStores, but its requests carry the token header.
     */
    public static EpgApiStores getEpgTokApiStores() {
        mEpgApiStores = ApiTokRetrofit(ServiceUtils.EPGHSOT).create(EpgApiStores.class);
        return mEpgApiStores;
    }

    public static EpgBssApiStores getEpgBssApiStores() {
        // Created on the first call and reused afterwards, until clean sets the field back to
        // null.
        if(mEpgBssApiStores == null){
            mEpgBssApiStores = ApiRetrofit(ServiceUtils.EPGBSSHSOT).create(EpgBssApiStores.class);
        }
        return mEpgBssApiStores;
    }

    public static EpgHomeApiStores getEpgHomeApiStores() {
        if(mEpgHomeApiStores == null){
            mEpgHomeApiStores = ApiRetrofit(ServiceUtils.GDHOST).create(EpgHomeApiStores.class);
        }
        return mEpgHomeApiStores;
    }

    public static EpgApiStores getEpgLiveApiStores() {
        epgApiStores = ApiRetrofit(ServiceUtils.VAVILIVE).create(EpgApiStores.class);
        return epgApiStores;
    }


    /**
     * Uses the plain interceptor, so requests from this path go without the Authorization header.
     */
    private static Retrofit ApiRetrofit( String baseUrl){
        return getRetrofit(getInterceptor(null),getDispatcher(null),getGson(null),baseUrl);
    }

    /**
     * Same assembly as ApiRetrofit, except for the interceptor, which adds the Authorization
     * header.
     */
    private static Retrofit ApiTokRetrofit(String baseUrl){
        return getRetrofit(getTokInterceptor(null),getDispatcher(null),getGson(null),baseUrl);
    }


    /**
     * Each call produces its own OkHttpClient with 10-second connect, read and write timeouts,
     * retry on connection failure, and the given dispatcher and interceptor. Responses are decoded
     * by Gson, and call results are wrapped as RxJava Observables.
     */
    private static Retrofit getRetrofit(Interceptor interceptor, Dispatcher dispatcher, Gson gson, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .dispatcher(dispatcher)
                        .addInterceptor(interceptor)
                        .build())
                .build();

        return retrofit;
    }

    /**
     * Returns the given instance when it is non-null. Lenient mode lets Gson accept malformed
     * JSON, such as unquoted names.
     */
    private static Gson getGson(Gson gson) {
        if (gson == null) {
            gson = new GsonBuilder()
                    .setLenient()
                    .create();
        }
        return gson;
    }

    /**
     * The new dispatcher runs calls on a fixed pool of 10 threads and admits at most 20 concurrent
     * requests overall and 1 per host. With a single base URL, calls through one client therefore
     * run one at a time and the rest wait in the queue.
     */
    private static Dispatcher getDispatcher(Dispatcher dispatcher) {
        if (dispatcher == null) {
            dispatcher = new Dispatcher(Executors.newFixedThreadPool(10));
            dispatcher.setMaxRequests(20);
            dispatcher.setMaxRequestsPerHost(1);
        }
        return dispatcher;
    }

    /**
     * Logs the request and passes it on unchanged; the plain builder ApiRetrofit uses this one.
     */
    private static Interceptor getInterceptor(Interceptor interceptor) {
        if(interceptor == null){
            interceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    // newBuilder().build() yields an equivalent request, which is logged and then
                    // sent unchanged.
                    Request request = original.newBuilder()
                            .build();
                    Log.i(TAG, "Request Data:" + request.toString());
                    Response response = chain.proceed(request);
                    return response;
                }
            };
        }
        return interceptor;
    }


    private static Interceptor getTokInterceptor(Interceptor interceptor) {
        if(interceptor == null){
            interceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    // userToken is read each time a request is intercepted, not when the client is
                    // built, so services that already exist pick up a token set later.
                    Request request = original.newBuilder()
                            .addHeader(ServiceUtils.AUTHORIZATION,ServiceUtils.userToken)
                            .build();
                    Log.i(TAG, "Request Data:" + request.toString());
                    Response response = chain.proceed(request);
                    return response;
                }
            };
        }
        return interceptor;
    }


    /**
     * Clears the three cached service fields so the next getter calls rebuild them; epgApiStores
     * keeps its value.
     */
    public static void clean() {
        if (mEpgApiStores != null) {
            mEpgApiStores = null;
        }
        if (mEpgBssApiStores != null) {
            mEpgBssApiStores = null;
        }
        if (mEpgHomeApiStores != null) {
            mEpgHomeApiStores = null;
        }
    }


}

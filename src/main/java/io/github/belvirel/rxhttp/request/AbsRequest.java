package io.github.belvirel.rxhttp.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import io.github.belvirel.rxhttp.RxHttpConfig;
import io.github.belvirel.rxhttp.RxHttpHeaderManager;
import io.github.belvirel.rxhttp.RxHttpLogManager;
import io.github.belvirel.rxhttp.RxHttpTagManager;
import io.github.belvirel.rxhttp.callback.HttpCallback;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request being built: url, params and tag, then enqueue. Subclasses decide how the params
 * travel (query, JSON body, form or multipart). Callbacks run on the main thread; a request
 * cancelled through its tag calls back nothing more.
 */
public abstract class AbsRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    protected final Context context;
    protected String url;
    protected final Map<String, Object> params = new LinkedHashMap<>();
    protected Object tag;

    protected AbsRequest(Context context) {
        this.context = context;
    }

    public AbsRequest url(String url) {
        this.url = url;
        return this;
    }

    public AbsRequest params(Map<String, ?> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public AbsRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    protected abstract String method();

    /**
     * The body for the params, or null for a request that carries them in the query.
     */
    protected abstract RequestBody body(ProgressListener listener);

    public interface ProgressListener {
        void onProgress(long written, long total);
    }

    public <T> void enqueue(final HttpCallback<T> callback) {
        final Object key = tag != null ? tag : RxHttpTagManager.Companion.generateRandomTag();
        callback.id = String.valueOf(key);
        callback.fName = fileName();
        final Request request;
        try {
            request = buildRequest(callback);
        } catch (RuntimeException e) {
            MAIN.post(() -> {
                callback.onStart();
                callback.onError(e);
            });
            return;
        }
        OkHttpClient client = RxHttpConfig.getInstance().getOkHttpClient();
        final Call call = client.newCall(request);
        Disposable disposable = Disposables.fromAction(call::cancel);
        RxHttpTagManager.Companion.getInstance().addTag(key, disposable);
        RxHttpLogManager.Companion.getInstance().log("--> " + request.method() + " " + request.url());
        MAIN.post(callback::onStart);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                RxHttpTagManager.Companion.getInstance().removeTag(key);
                if (c.isCanceled()) {
                    return;
                }
                RxHttpLogManager.Companion.getInstance().log("<-- FAILED " + request.url() + " " + e);
                MAIN.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                RxHttpTagManager.Companion.getInstance().removeTag(key);
                final T result;
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    String logged = RxHttpConfig.getInstance().isExcluded(request.url().toString())
                            ? "(body not logged)" : text;
                    RxHttpLogManager.Companion.getInstance().log("<-- " + response.code() + " "
                            + request.url() + " " + logged);
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    result = parse(text, callback.getType());
                } catch (Exception e) {
                    if (!c.isCanceled()) {
                        MAIN.post(() -> callback.onError(e));
                    }
                    return;
                }
                if (c.isCanceled()) {
                    return;
                }
                MAIN.post(() -> {
                    callback.onNext(result);
                    callback.onComplete();
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String text, Type type) {
        if (type == String.class) {
            return (T) text;
        }
        return GSON.fromJson(text, type);
    }

    private <T> Request buildRequest(final HttpCallback<T> callback) {
        Request.Builder builder = new Request.Builder()
                .headers(RxHttpHeaderManager.Companion.getInstance().getHeader());
        RequestBody body = body((written, total) -> MAIN.post(() -> callback.onProgress(written, total)));
        if (body == null) {
            HttpUrl httpUrl = HttpUrl.get(url);
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            builder.url(urlBuilder.build()).method(method(), null);
        } else {
            builder.url(url).method(method(), body);
        }
        return builder.build();
    }

    private String fileName() {
        for (Object value : params.values()) {
            if (value instanceof File) {
                return ((File) value).getName();
            }
        }
        return "";
    }

    protected static String toJson(Object value) {
        return GSON.toJson(value);
    }
}

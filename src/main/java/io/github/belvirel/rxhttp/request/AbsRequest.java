/*
 * Builds and runs one HTTP request in a fluent style. The url, params and tag are set first;
 * enqueue then creates the OkHttp call on an io thread through the subclass's build, reads the
 * whole body, logs it and parses it for the callback. Get, Post, PostForm and Upload differ only
 * in how build places the params and in the name that method gives the log. Results and errors
 * reach the callback on the main thread, and the disposable is kept under the tag from
 * subscription until completion or failure.
 */
package io.github.belvirel.rxhttp.request;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import io.github.belvirel.rxhttp.RxHttpConfig;
import io.github.belvirel.rxhttp.RxHttpLogManager;
import io.github.belvirel.rxhttp.RxHttpTagManager;
import io.github.belvirel.rxhttp.callback.HttpCallback;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One request: url, params and tag, sent over OkHttp on an io thread. The body is parsed into the
 * callback's type (a String type takes the body as it is) and the callbacks run on the main
 * thread. While it runs, the request is registered under its tag so that it can be cancelled.
 */
public abstract class AbsRequest {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.get("application/octet-stream");
    private static final Gson GSON = new Gson();

    protected final Context context;
    protected String url;
    /**
     * Insertion order is kept, so query, form and multipart fields go out in the order given; a
     * repeated key keeps its first place but takes the new value.
     */
    protected final Map<String, Object> params = new LinkedHashMap<>();
    protected Object tag;

    AbsRequest(Context context) {
        this.context = context;
    }

    public AbsRequest url(String url) {
        this.url = url;
        return this;
    }

    public AbsRequest params(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Null values are dropped, so a key with a null value keeps any earlier value.
                if (entry.getValue() != null) {
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return this;
    }

    public AbsRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    abstract Request build(HttpCallback<?> callback) throws IOException;

    abstract String method();

    /** The name of the first file param, "" when there is none. */
    String fileName() {
        // Takes the first File in insertion order; the callback receives it as fName.
        for (Object value : params.values()) {
            if (value instanceof File) {
                return ((File) value).getName();
            }
        }
        return "";
    }

    public <T> void enqueue(final HttpCallback<T> callback) {
        // Without a tag a random one is used, and callback.id holds its string form.
        final Object key = tag != null ? tag : RxHttpTagManager.Companion.generateRandomTag();
        // Both fields are set before subscribing, so they are ready when onStart runs.
        callback.id = String.valueOf(key);
        callback.fName = fileName();
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                // build runs here on the io thread, so a bad url or an unreadable param fails into
                // onError instead of throwing from enqueue.
                final Call call = RxHttpConfig.getInstance().getClient().newCall(build(callback));
                // Disposing the subscription cancels the OkHttp call, which unblocks execute.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                RxHttpLogManager.Companion.getInstance().log("--> " + method() + " " + url + " " + params);
                // The whole body is read into memory, and the response is closed when the block
                // ends.
                try (Response response = call.execute()) {
                    String body = response.body() != null ? response.body().string() : "";
                    boolean logBody = !RxHttpConfig.getInstance().isExcluded(url);
                    RxHttpLogManager.Companion.getInstance().log("<-- " + response.code() + " " + url
                            + (logBody ? " " + body : ""));
                    // A non-2xx status is logged with its body and then becomes an IOException, so
                    // onNext is not called.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    T result = parse(body, callback.type);
                    // Gson gives null for an empty body of a non-String type; that is reported as
                    // an error, since RxJava2 does not accept null in onNext.
                    if (result == null) {
                        throw new IOException("empty response of " + url);
                    }
                    emitter.onNext(result);
                    emitter.onComplete();
                } catch (Exception e) {
                    // A cancelled call throws after the subscriber is gone; rethrowing then would
                    // leave the error with no observer to receive it, so it is dropped.
                    if (emitter.isDisposed()) {
                        return;
                    }
                    throw e;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxHttpTagManager.Companion.getInstance().addTag(key, d);
                callback.onStart();
            }

            @Override
            public void onNext(T t) {
                callback.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                // The tag is removed on both the error and the complete path; the error line is
                // logged even for excluded paths, which only hide bodies.
                RxHttpTagManager.Companion.getInstance().removeTag(key);
                RxHttpLogManager.Companion.getInstance().log("<-- failed " + url + " " + e);
                callback.onError(e);
            }

            @Override
            public void onComplete() {
                RxHttpTagManager.Companion.getInstance().removeTag(key);
                callback.onComplete();
            }
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T parse(String body, Type type) {
        // A String type takes the body as it is, so an empty body gives "" and passes the null
        // check in enqueue.
        if (type == String.class) {
            return (T) body;
        }
        return GSON.fromJson(body, type);
    }

    public static class Get extends AbsRequest {
        public Get(Context context) {
            super(context);
        }

        @Override
        String method() {
            return "GET";
        }

        @Override
        Request build(HttpCallback<?> callback) {
            // Params are added to any query already in the url, with values turned into strings
            // through String.valueOf.
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return new Request.Builder().url(builder.build()).get().build();
        }
    }

    public static class Post extends AbsRequest {
        public Post(Context context) {
            super(context);
        }

        @Override
        String method() {
            return "POST";
        }

        @Override
        Request build(HttpCallback<?> callback) {
            // JSONObject turns the whole params map into one JSON object.
            String json = new JSONObject(params).toString();
            return new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
        }
    }

    public static class PostForm extends AbsRequest {
        public PostForm(Context context) {
            super(context);
        }

        @Override
        String method() {
            return "POST";
        }

        @Override
        Request build(HttpCallback<?> callback) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return new Request.Builder().url(url).post(form.build()).build();
        }
    }

    public static class Upload extends AbsRequest {
        public Upload(Context context) {
            super(context);
        }

        @Override
        String method() {
            // This name is used only in the log line; the request itself is a POST.
            return "UPLOAD";
        }

        @Override
        Request build(HttpCallback<?> callback) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    // File params become parts carrying the file's name and an octet-stream type,
                    // and all other params become plain fields.
                    multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, OCTET));
                } else {
                    multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return new Request.Builder().url(url).post(new ProgressBody(multipart.build(), callback)).build();
        }
    }

    /** Counts the bytes written and reports them to the callback on the main thread. */
    static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final HttpCallback<?> callback;

        ProgressBody(RequestBody delegate, HttpCallback<?> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Each writeTo call starts its own count from zero, so a second write pass restarts
            // the progress.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Copied into a final local because written keeps growing before the posted
                    // Runnable runs.
                    final long now = written;
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(now, total);
                        }
                    });
                }
            });
            delegate.writeTo(counting);
            // The counting sink buffers, so this flush pushes its last bytes into the real sink;
            // without it the tail of the body would not be sent.
            counting.flush();
        }
    }
}

package io.github.belvirel.rxhttp;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import io.github.belvirel.rxhttp.request.AbsRequest;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Entry point of the HTTP helper: get sends the params as a query, post as a JSON body, postForm as
 * a form and upload as multipart (File values become file parts, with progress). Requests are
 * cancelled through their tag.
 */
public class RxHttp {
    public static final RxHttp instance = new RxHttp();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private RxHttp() {
    }

    public static RxHttp getInstance() {
        return instance;
    }

    public AbsRequest get(Context context) {
        return new AbsRequest(context) {
            @Override
            protected String method() {
                return "GET";
            }

            @Override
            protected RequestBody body(ProgressListener listener) {
                return null;
            }
        };
    }

    public AbsRequest post(Context context) {
        return new AbsRequest(context) {
            @Override
            protected String method() {
                return "POST";
            }

            @Override
            protected RequestBody body(ProgressListener listener) {
                return RequestBody.create(toJson(params), JSON);
            }
        };
    }

    public AbsRequest postForm(Context context) {
        return new AbsRequest(context) {
            @Override
            protected String method() {
                return "POST";
            }

            @Override
            protected RequestBody body(ProgressListener listener) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                return form.build();
            }
        };
    }

    public AbsRequest upload(Context context) {
        return new AbsRequest(context) {
            @Override
            protected String method() {
                return "POST";
            }

            @Override
            protected RequestBody body(ProgressListener listener) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    Object value = entry.getValue();
                    if (value instanceof File) {
                        File file = (File) value;
                        multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, STREAM));
                    } else if (value != null) {
                        multipart.addFormDataPart(entry.getKey(), String.valueOf(value));
                    }
                }
                return new ProgressBody(multipart.build(), listener);
            }
        };
    }

    public void cancelRequest(Object tag) {
        RxHttpTagManager.Companion.getInstance().cancelTag(tag);
    }

    /**
     * Counts the bytes written to the network and reports them with the total length.
     */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final AbsRequest.ProgressListener listener;

        ProgressBody(RequestBody delegate, AbsRequest.ProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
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
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    listener.onProgress(written, total);
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}

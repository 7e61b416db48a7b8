/*
 * Uploads a local file to object storage as one HTTP PUT on a shared pool of worker threads.
 * asyncPutObject wraps put in a FutureTask, turns each exception into either a client error or a
 * service error, and then calls exactly one of the callback's two methods. put first gets a
 * credential from the provider, builds the URL from the trimmed endpoint, the bucket and the
 * encoded key, and streams the file in 64 KiB chunks while reporting progress. It then fills the
 * result from the response status, headers and body. The executor is static, so all clients share
 * its threads.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.w5;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bytedance.sdk.commonsdk.biz.proguard.b6.OSSAsyncTask;
import com.bytedance.sdk.commonsdk.biz.proguard.c6.PutObjectRequest;
import com.bytedance.sdk.commonsdk.biz.proguard.c6.PutObjectResult;
import com.bytedance.sdk.commonsdk.biz.proguard.c6.OSSRequest;
import com.bytedance.sdk.commonsdk.biz.proguard.c6.OSSResult;
import com.bytedance.sdk.commonsdk.biz.proguard.x5.OSSCompletedCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.y5.OSSLog;
import com.hpplay.common.manager.ServerAddress;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Object storage client: uploads a request's file with one HTTP PUT to {endpoint}/{bucket}/{key},
 * signed in with the temporary credential of its provider, and reports progress and the result
 * through the request's listener and the callback, on a worker thread.
 */
public class OSSClient implements OSS {
    /**
     * A cached pool gives each upload an idle thread or a new one, so uploads run in parallel with
     * no fixed limit. The threads are daemons, so they do not keep the process alive at exit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "oss-upload");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final String endpoint;
    private final com.bytedance.sdk.commonsdk.biz.proguard.z5.OSSAuthCredentialsProvider credentialProvider;

    public OSSClient(Context context, String endpoint, com.bytedance.sdk.commonsdk.biz.proguard.z5.OSSAuthCredentialsProvider credentialProvider) {
        this.context = context == null ? null : context.getApplicationContext();
        // Drops one trailing slash so the URL joins with a single "/". An endpoint ending in "/"
        // loses that slash, but a second trailing slash would stay.
        this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
        this.credentialProvider = credentialProvider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends OSSRequest, R extends OSSResult> OSSAsyncTask<R> asyncPutObject(T request, OSSCompletedCallback<T, R> callback) {
        FutureTask<R> task = new FutureTask<>(() -> {
            // The result type follows the request: a PutObjectRequest gets a PutObjectResult, and
            // any other request gets a plain OSSResult, cast unchecked to R.
            R result = (R) (request instanceof PutObjectRequest ? new PutObjectResult() : new OSSResult());
            ClientException clientException = null;
            ServiceException serviceException = null;
            try {
                put(request, result);
            } catch (ServiceException e) {
                serviceException = e;
            } catch (SocketTimeoutException e) {
                // SocketTimeoutException extends InterruptedIOException, so its catch must come
                // first; otherwise a timeout would be reported as a cancel. Here the cancel flag
                // stays false.
                clientException = new ClientException(String.valueOf(e.getMessage()), e, false);
            } catch (InterruptedIOException e) {
                clientException = new ClientException("upload canceled", e, true);
            } catch (IOException | RuntimeException e) {
                // Any other I/O or runtime error counts as a cancel only if the thread was already
                // interrupted when it surfaced.
                boolean canceled = Thread.currentThread().isInterrupted();
                clientException = new ClientException(String.valueOf(e.getMessage()), e, canceled);
            }
            // the callback runs outside the try, so an error in its own code is no upload failure
            if (clientException == null && serviceException == null) {
                callback.onSuccess(request, result);
                return result;
            }
            callback.onFailure(request, clientException, serviceException);
            // On failure the task's own value is null, so anyone reading the task gets no result.
            return null;
        });
        EXECUTOR.execute(task);
        return new OSSAsyncTask<>(task);
    }

    @SuppressWarnings("unchecked")
    private void put(OSSRequest request, OSSResult result) throws IOException, ServiceException {
        File file = new File(request.getUploadFilePath());
        long total = file.length();
        // The credential is fetched before any connection opens. A failed fetch throws IOException
        // and ends as a client error, with no request sent to the storage service.
        com.bytedance.sdk.commonsdk.biz.proguard.z5.OSSAuthCredentialsProvider.Token token = credentialProvider.getFederationToken();
        // The key is form-encoded, then made path-safe: "a b/c+d.jpg" encodes to
        // "a+b%2Fc%2Bd.jpg", becomes "a%20b%2Fc%2Bd.jpg" once "+" is replaced, and ends as
        // "a%20b/c%2Bd.jpg". A literal "+" is already %2B, so only spaces are affected.
        String url = ServerAddress.of(endpoint) + "/" + request.getBucketName() + "/"
                + URLEncoder.encode(request.getObjectKey(), "UTF-8").replace("+", "%20").replace("%2F", "/");
        OSSLog.logDebug("[put] " + url + " size " + total, false);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            // The body streams unbuffered and must be exactly the length measured above. A file
            // that changes size during the upload makes the connection fail with an IOException.
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("Authorization", "OSS " + token.accessKeyId);
            connection.setRequestProperty("x-oss-security-token", token.securityToken);
            if (request.getMetadataHeaders() != null) {
                for (Map.Entry<String, String> header : request.getMetadataHeaders().getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            Map<String, String> callbackParam = request.getCallbackParam();
            if (callbackParam != null && !callbackParam.isEmpty()) {
                String json = new JSONObject(callbackParam).toString();
                // NO_WRAP keeps the Base64 text on one line, because a header value cannot hold
                // line breaks.
                connection.setRequestProperty("x-oss-callback",
                        Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            }
            com.bytedance.sdk.commonsdk.biz.proguard.x5.ProgressListener listener = request.getProgressListener();
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                long sent = 0;
                int n;
                // read returns -1 at end of file. For a 150 KiB file, progress is reported at 64,
                // 128 and 150 KiB against a total of 150 KiB.
                while ((n = in.read(buffer)) > 0) {
                    // The interrupt is checked before each chunk is written, so a cancel stops the
                    // upload at the next chunk and surfaces as a cancelled client error.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedIOException("upload canceled");
                    }
                    out.write(buffer, 0, n);
                    sent += n;
                    if (listener != null) {
                        listener.onProgress(request, sent, total);
                    }
                }
            }
            int status = connection.getResponseCode();
            // Bodies of statuses below 400 come from the input stream, others from the error
            // stream. The error stream may be null, which leaves the text empty.
            InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = body == null ? "" : read(body);
            String requestId = connection.getHeaderField("x-oss-request-id");
            // Any status outside 200–299 fails, 304 included. A JSON error body may override the
            // defaults, which are the status as the code and the raw body as the message.
            if (status / 100 != 2) {
                String code = String.valueOf(status);
                String message = text;
                try {
                    JSONObject error = new JSONObject(text);
                    code = error.optString("code", code);
                    message = error.optString("message", text);
                } catch (Exception notJson) {
                    // the raw body stays the message
                }
                throw new ServiceException(status, message, code, requestId, text);
            }
            Map<String, String> headers = new HashMap<>();
            // The null key holds the status line and is skipped. Each other header keeps only its
            // first value.
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            // Stores the ETag under exactly the key "ETag", whatever spelling the header map used.
            String eTag = connection.getHeaderField("ETag");
            if (eTag != null) {
                headers.put("ETag", eTag);
            }
            result.setStatusCode(status);
            result.setResponseHeader(headers);
            result.setServerCallbackReturnBody(text);
            OSSLog.logInfo("[put] done " + status + " " + text);
        } finally {
            // Runs on success and on every thrown error alike.
            connection.disconnect();
        }
    }

    /**
     * Closes the stream it is given and decodes all its bytes as UTF-8.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}

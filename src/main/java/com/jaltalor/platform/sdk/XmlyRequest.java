/*
 * Builds a GET to the content server from a path and name-value pairs, runs it through HttpManager
 * with results delivered on the main UI thread, and turns the JSON answer into onResponse or
 * onFailure on a ResponseHandler. The returned request holds the subscription and a canceled flag;
 * cancel sets the flag before unsubscribing so a late answer is dropped. failed gives callers a
 * ready-made request for input errors, and albums helps handlers that parse album arrays.
 */
package com.jaltalor.platform.sdk;

import android.net.Uri;

import com.jaltalor.platform.http.api.HttpManager;
import com.jaltalor.platform.sdk.exception.ServerException;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次对内容服务器的请求，可取消；结果在主线程回调。
 * 服务器以 JSON 作答，带 {@code error_code} 的回答为失败，{@code error_desc} 是原因。
 */
public class XmlyRequest {
    private Subscription subscription;
    /**
     * Volatile because cancel may run on another thread than the main thread where the callbacks
     * check it.
     */
    private volatile boolean canceled;

    /**
     * Cancels the request; its callback is not called afterwards.
     */
    public void cancel() {
        canceled = true;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * GETs the path with the given query parameters (name, value pairs; null values are left out).
     */
    public static XmlyRequest get(String path, ResponseHandler handler, Object... params) {
        Uri.Builder builder = Uri.parse(path).buildUpon();
        // Walks params two at a time as name, value; a trailing name with no value is ignored and
        // a null value drops its pair, so ("a", 1, "b", null) yields ?a=1.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                builder.appendQueryParameter(String.valueOf(params[i]), String.valueOf(params[i + 1]));
            }
        }
        final XmlyRequest request = new XmlyRequest();
        request.subscription = HttpManager.getInstance().get(builder.build().toString())
                .subscribeOnMainUI(new Observer<String>() {
                    @Override
                    public void onNext(String body) {
                        // Checked before parsing, so a canceled request never reaches the handler
                        // even when the answer already arrived.
                        if (request.canceled) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(body);
                            // Any answer carrying error_code is a failure whatever else it holds;
                            // without error_desc the message becomes "error " plus the code.
                            if (json.has("error_code")) {
                                handler.onFailure(new ServerException(json.optString("error_desc", "error " + json.optString("error_code"))));
                                return;
                            }
                            handler.onResponse(json);
                        } catch (JSONException e) {
                            handler.onFailure(new ServerException("bad answer: " + e.getMessage()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!request.canceled) {
                            // Throwables that are not Exceptions are wrapped so the handler always
                            // receives an Exception.
                            handler.onFailure(e instanceof Exception ? (Exception) e : new Exception(e));
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        return request;
    }

    /**
     * A request that fails at once, without reaching the server.
     */
    public static XmlyRequest failed(ResponseHandler handler, Exception e) {
        // The handler is called before the request is even returned; the request is marked
        // canceled and has no subscription, so isCanceled reports true.
        handler.onFailure(e);
        XmlyRequest request = new XmlyRequest();
        request.canceled = true;
        return request;
    }

    /**
     * @return the albums of the answer's array under the key
     */
    public static List<XmlyAlbum> albums(JSONObject json, String key) throws JSONException {
        List<XmlyAlbum> albums = new ArrayList<>();
        // A missing or non-array key yields an empty list; an element that is not an object throws
        // JSONException.
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            albums.add(XmlyAlbum.fromJson(array.getJSONObject(i)));
        }
        return albums;
    }

    /**
     * What a request does with the server's answer.
     */
    public interface ResponseHandler {
        /**
         * May throw JSONException; get reports it to onFailure.
         */
        void onResponse(JSONObject json) throws JSONException;

        void onFailure(Exception e);
    }
}

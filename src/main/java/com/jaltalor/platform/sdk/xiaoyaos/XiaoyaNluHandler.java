/*
 * Sends a command text to the content server's nlu/parse endpoint and reports the recognized
 * domain and intent through the callback. Every path ends with onCompleted: after onError for an
 * empty command, after onIntent or onNoResult on a response, and after onError on a request
 * failure.
 */
package com.jaltalor.platform.sdk.xiaoyaos;

import android.content.Context;
import android.text.TextUtils;

import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.xiaoyaos.XiaoyaRegistry;

import org.json.JSONObject;

/**
 * 自然语言识别：把指令交给内容服务器的语义解析，回调识别出的 domain 与 intent
 */
public class XiaoyaNluHandler implements XiaoyaRegistry.NluSession {

    @Override
    public void start(Context context, final String command, final NluCallback callback) {
        if (TextUtils.isEmpty(command)) {
            callback.onError("empty command");
            callback.onCompleted();
            return;
        }
        // The command is reported as speech, passing 100, before the request goes out.
        callback.onSpeech(command, 100);
        XmlyRequest.get("nlu/parse", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) {
                String domain = json.optString("domain");
                String intent = json.optString("intent");
                // Both fields must be non-empty to count as an intent; otherwise what was found,
                // possibly empty strings from optString, goes to onNoResult.
                if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(intent)) {
                    callback.onNoResult(domain, intent);
                } else {
                    callback.onIntent(domain, intent);
                }
                callback.onCompleted();
            }

            @Override
            public void onFailure(Exception e) {
                callback.onError(e.getMessage());
                callback.onCompleted();
            }
        }, "text", command);
    }
}

package com.bytedance.sdk.commonsdk.biz.proguard.request;

import org.json.JSONException;

/** Turns a response body into its result. */
public interface ResponseParser<T> {
    T parse(String response) throws JSONException;
}

/*
 * Stands in for an OkHttp 2 Request.Builder by forwarding each overridden method to the wrapped
 * builder and returning whatever that builder returns.
 */
package com.mob.mobapm.proxy.okhttp2;

import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.net.URL;

public class RequestBuilderProxy extends Request.Builder {

    /**
     * All request state lives in this builder; the overridden methods never write the builder
     * state inherited from the superclass.
     */
    private Request.Builder builder;

    public RequestBuilderProxy(Request.Builder builder) {
        this.builder = builder;
    }

    @Override
    public Request.Builder addHeader(String name, String value) {
        // Returns the wrapped builder, not this proxy, so any call chained after the first one
        // goes to the wrapped builder directly.
        return builder.addHeader(name, value);
    }

    @Override
    public Request build() {
        // The Request comes entirely from the wrapped builder, so it carries only what was set
        // through the forwarded calls.
        return builder.build();
    }

    @Override
    public Request.Builder cacheControl(CacheControl cacheControl) {
        return builder.cacheControl(cacheControl);
    }

    @Override
    public Request.Builder delete() {
        return builder.delete();
    }

    @Override
    public Request.Builder get() {
        return builder.get();
    }

    @Override
    public Request.Builder head() {
        return builder.head();
    }

    @Override
    public Request.Builder header(String name, String value) {
        return builder.header(name, value);
    }

    @Override
    public Request.Builder headers(Headers headers) {
        return builder.headers(headers);
    }

    @Override
    public Request.Builder method(String method, RequestBody body) {
        return builder.method(method, body);
    }

    @Override
    public Request.Builder patch(RequestBody body) {
        return builder.patch(body);
    }

    @Override
    public Request.Builder post(RequestBody body) {
        return builder.post(body);
    }

    @Override
    public Request.Builder put(RequestBody body) {
        return builder.put(body);
    }

    @Override
    public Request.Builder removeHeader(String name) {
        return builder.removeHeader(name);
    }

    @Override
    public Request.Builder tag(Object tag) {
        return builder.tag(tag);
    }

    @Override
    public Request.Builder url(String url) {
        // Both url overloads forward the argument as is, so parsing and rejection of bad URLs
        // happen in the wrapped builder.
        return builder.url(url);
    }

    @Override
    public Request.Builder url(URL url) {
        return builder.url(url);
    }
}

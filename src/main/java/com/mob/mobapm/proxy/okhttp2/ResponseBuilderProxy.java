/*
 * Stands in for an OkHttp 2 Response.Builder, forwarding each overridden setter and build() to the
 * wrapped builder and returning its results unchanged.
 */
package com.mob.mobapm.proxy.okhttp2;

import com.squareup.okhttp.Handshake;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

public class ResponseBuilderProxy extends Response.Builder {

    /**
     * Holds all response state; the overridden methods leave the superclass's own builder state
     * unset.
     */
    private Response.Builder builder;

    public ResponseBuilderProxy(Response.Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response.Builder addHeader(String name, String value) {
        return builder.addHeader(name, value);
    }

    @Override
    public Response.Builder body(ResponseBody body) {
        // Like every setter here, it returns the wrapped builder rather than this proxy, so later
        // chained calls bypass the proxy.
        return builder.body(body);
    }

    @Override
    public Response build() {
        // The Response is built by the wrapped builder, so any checks it makes on missing fields
        // apply unchanged.
        return builder.build();
    }

    @Override
    public Response.Builder cacheResponse(Response cacheResponse) {
        return builder.cacheResponse(cacheResponse);
    }

    @Override
    public Response.Builder code(int code) {
        return builder.code(code);
    }

    @Override
    public Response.Builder handshake(Handshake handshake) {
        return builder.handshake(handshake);
    }

    @Override
    public Response.Builder header(String name, String value) {
        return builder.header(name, value);
    }

    @Override
    public Response.Builder headers(Headers headers) {
        return builder.headers(headers);
    }

    @Override
    public Response.Builder message(String message) {
        return builder.message(message);
    }

    @Override
    public Response.Builder networkResponse(Response networkResponse) {
        return builder.networkResponse(networkResponse);
    }

    @Override
    public Response.Builder priorResponse(Response priorResponse) {
        return builder.priorResponse(priorResponse);
    }

    @Override
    public Response.Builder protocol(Protocol protocol) {
        return builder.protocol(protocol);
    }

    @Override
    public Response.Builder removeHeader(String name) {
        return builder.removeHeader(name);
    }

    @Override
    public Response.Builder request(Request request) {
        // The request link is forwarded like every other field, and nothing is recorded here.
        return builder.request(request);
    }
}

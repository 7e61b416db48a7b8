/*
 * Builds request descriptions through a fluent Builder over pblv.pgla and wraps the finished
 * result. Each Builder setter forwards its value to an inherited method and returns the same
 * Builder for chaining. build() passes the result of b() to the private constructor. TokenRequest
 * itself extends pblv, but getRequest returns that wrapped object, not this, and
 * TokenManager.isBound reads it through this package-private accessor.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.security;

import java.util.Map;

import ms.bz.bd.c.Pgl.pblv;

public final class TokenRequest extends pblv {

    private final pblv request;

    public static class Builder extends pblv.pgla<Builder> {
        /**
         * Supplies 99999 as the type when none is given; the channel form without a type uses the
         * same default.
         */
        public Builder(final String url, final String method) {
            super(url, method, 99999);
        }

        public Builder(final String url, final String method, final int type) {
            super(url, method, type);
        }

        public Builder(final String url, final String method, final String channel) {
            super(url, method, channel, 99999);
        }

        public Builder(final String url, final String method, final String channel, final int type) {
            super(url, method, channel, type);
        }

        public TokenRequest build() {
            // A new TokenRequest is created on each call, wrapping whatever b() returns at that
            // moment.
            return new TokenRequest(b());
        }

        public Builder setUrl(final String url) {
            f(url);
            return this;
        }

        public Builder setTimeout(final int timeout) {
            g(timeout);
            return this;
        }

        public Builder setHeaders(final Map<String, String> headers) {
            h(headers);
            return this;
        }

        public Builder setBody(final String body) {
            i(body);
            return this;
        }

        public Builder setMethod(final String method) {
            j(method);
            return this;
        }

        public Builder addHeader(final String key, final String value) {
            c(key, value);
            return this;
        }

        public Builder setTag(final String tag) {
            l(tag);
            return this;
        }
    }

    /**
     * The private constructor means instances can only be made through Builder.build().
     */
    private TokenRequest(final pblv.pgla builder) {
        this.request = builder;
    }

    final pblv getRequest() {
        return this.request;
    }
}

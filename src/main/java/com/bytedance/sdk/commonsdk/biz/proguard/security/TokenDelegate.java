/*
 * Wraps a p0 instance behind the q0.pgla interface and forwards each interface call to it, passing
 * arguments and return values through unchanged. Instances come from TokenManager.findToken, since
 * the constructor is package-private.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.security;

import java.util.Map;

import ms.bz.bd.c.Pgl.p0;
import ms.bz.bd.c.Pgl.q0;

public final class TokenDelegate implements q0.pgla {

    /**
     * Held as the interface type, so each forwarded call dispatches on the wrapped object's own
     * implementation.
     */
    private final q0.pgla delegate;

    TokenDelegate(p0 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Map<String, String> a(String s, byte[] bytes) {
        return this.delegate.a(s, bytes);
    }

    @Override
    public void b(String s) {
        this.delegate.b(s);
    }

    @Override
    public void c(String s) {
        this.delegate.c(s);
    }

    @Override
    public void d(String s) {
        this.delegate.d(s);
    }

    @Override
    public void e(String s) {
        this.delegate.e(s);
    }

    @Override
    public void f(int i) {
        this.delegate.f(i);
    }

    @Override
    public String getToken() {
        return this.delegate.getToken();
    }
}

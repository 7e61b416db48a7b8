/*
 * Static entry points over q0 and pgla. findToken, isBound and removeToken pass a request id or a
 * TokenRequest straight through, while the three trace methods send fixed numeric codes to pgla.a.
 * The first three are synchronized on the TokenManager class, so they never overlap with each
 * other; the trace methods are not synchronized.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.security;

import android.content.Context;

import com.volcengine.mobsecBiz.matrix.pgla;

import ms.bz.bd.c.Pgl.p0;
import ms.bz.bd.c.Pgl.pblz;
import ms.bz.bd.c.Pgl.q0;

public final class TokenManager {
    private TokenManager() {
    }

    public static synchronized TokenDelegate findToken(final String requestId) {
        // Returns null when the lookup finds nothing; otherwise it returns a new wrapper on every
        // call, with no caching.
        final p0 token = q0.d(requestId);
        if (token != null) {
            return new TokenDelegate(token);
        }
        return null;
    }

    public static synchronized boolean isBound(final Context context, final TokenRequest request) {
        // Passes the object wrapped inside the TokenRequest, not the TokenRequest itself; a null
        // request throws NullPointerException.
        return q0.c(context, request.getRequest());
    }

    public static synchronized void removeToken(final String requestId) {
        q0.b(requestId);
    }

    public static void startTrace() {
        // Touch both classes so their static state is initialized.
        int initState = q0.d;
        int initFlag = pblz.b;
        // Only the first argument differs among the three trace calls.
        pgla.a(67108868, 0, 0L, null, null);
    }

    public static void stopTrace() {
        int initState = q0.d;
        int initFlag = pblz.b;
        pgla.a(67108869, 0, 0L, null, null);
    }

    public static String queryTraceId() {
        int initState = q0.d;
        int initFlag = pblz.b;
        // The cast throws ClassCastException if the call returns something other than a String.
        return (String) pgla.a(67108867, 0, 0L, null, null);
    }
}

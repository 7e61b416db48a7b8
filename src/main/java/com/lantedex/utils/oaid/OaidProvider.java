/*
 * A source of OAIDs that reports whether it is supported and passes each request's result to a
 * listener.
 */
package com.lantedex.utils.oaid;

public interface OaidProvider {
    boolean isSupported();

    void getOaid(OaidListener listener);
}

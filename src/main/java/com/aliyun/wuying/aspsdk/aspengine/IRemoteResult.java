/*
 * Outcome callback taken by the engine's callback-style methods: success, failure with a code and
 * message, or timeout.
 */
package com.aliyun.wuying.aspsdk.aspengine;

public interface IRemoteResult {

    public void onFailure(final int code, final String errorMessage);

    public void onSuccess();

    public void onTimeout();

}

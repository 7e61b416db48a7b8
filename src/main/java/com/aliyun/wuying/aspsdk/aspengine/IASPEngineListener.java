/*
 * Connection lifecycle callbacks: failure with a reason code and JSON text, success and reconnect
 * with a network type, disconnects, engine errors, first-frame render cost, policy content and
 * session success.
 */
package com.aliyun.wuying.aspsdk.aspengine;

public interface IASPEngineListener {

    public void onConnectionFailure(int reasonCode, String jsonString);

    public void onConnectionSuccess(int networkType);

    public void onDisconnected(int reasonCode);

    public void onEngineError(int errorCode, String errorMsg);

    public void onFirstFrameRendered(long costMs);

    public void onPolicyUpdate(String content);

    public void onReconnect(int networkType);

    public void onSessionSuccess();

}

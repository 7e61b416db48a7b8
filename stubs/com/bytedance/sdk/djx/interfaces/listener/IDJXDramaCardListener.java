/* Stand-in for the Pangle short-drama content SDK (not the vendor's code): drama card events; the host overrides those it needs. */
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.List;
import java.util.Map;

public abstract class IDJXDramaCardListener {
    public void onDJXVideoPlay(Map<String, Object> params) {
    }

    public void onDJXVideoPause(Map<String, Object> params) {
    }

    public void onDJXVideoContinue(Map<String, Object> params) {
    }

    public void onDJXVideoOver(Map<String, Object> params) {
    }

    public void onDJXVideoCompletion(Map<String, Object> params) {
    }

    public void onDJXRequestStart(Map<String, Object> params) {
    }

    public void onDJXRequestSuccess(List<Map<String, Object>> list) {
    }

    public void onDJXRequestFail(int code, String msg, Map<String, Object> params) {
    }
}

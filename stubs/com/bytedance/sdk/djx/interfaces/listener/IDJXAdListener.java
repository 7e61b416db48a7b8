/* Stand-in for the Pangle short-drama content SDK (not the vendor's code): ad events inside content pages; the host overrides those it needs. */
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXAdListener {
    public void onDJXAdRequest(Map<String, Object> params) {
    }

    public void onDJXAdRequestSuccess(Map<String, Object> params) {
    }

    public void onDJXAdRequestFail(int code, String msg, Map<String, Object> params) {
    }

    public void onDJXAdShow(Map<String, Object> params) {
    }

    public void onDJXAdClicked(Map<String, Object> params) {
    }
}

/* Stand-in for the Pangle ad SDK (not the vendor's code): the result of a template load. */
package com.bytedance.sdk.openadsdk.core.ugeno;

public interface TemplateCallback {
    void onSuccess(String response);

    void onFailure();
}

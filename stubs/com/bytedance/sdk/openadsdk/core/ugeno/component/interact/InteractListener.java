/* Stand-in for the Pangle ad SDK (not the vendor's code): events of an interaction layer. */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

public interface InteractListener {
    void onTrigger();

    void onClose();

    void onStart();

    void onShow();

    void onHide();

    void onVisibleChanged(boolean visible);
}

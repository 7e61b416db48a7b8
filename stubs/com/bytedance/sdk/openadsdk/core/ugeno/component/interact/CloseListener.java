/* Stand-in for the Pangle ad SDK (not the vendor's code): the close event of a rendered template. */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

public interface CloseListener {
    void onClose();
}

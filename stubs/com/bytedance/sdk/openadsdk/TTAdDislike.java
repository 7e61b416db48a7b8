/* Stand-in for the Pangle (CSJ/GroMore) ad SDK (not the vendor's code): the dislike dialog of an ad. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}

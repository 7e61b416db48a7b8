/* Stand-in for the Pangle (CSJ/GroMore) ad SDK (not the vendor's code): an ad image. */
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();

    int getWidth();

    int getHeight();
}

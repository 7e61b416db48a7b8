/* Stand-in for the Pangle short-drama content SDK (not the vendor's code): how episodes are unlocked. */
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockAdMode {
    MODE_COMMON,
    MODE_SPECIFIC
}

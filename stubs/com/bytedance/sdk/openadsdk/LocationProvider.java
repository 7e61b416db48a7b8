/* Stand-in for the Pangle (CSJ/GroMore) ad SDK (not the vendor's code): a location the host hands in. */
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}

/* Stand-in for the Pangle (CSJ/GroMore) ad SDK (not the vendor's code): the mediation side of a loaded ad. */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    boolean isReady();

    MediationAdEcpmInfo getBestEcpm();

    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}

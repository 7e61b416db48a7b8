/* Stand-in for the Pangle (CSJ/GroMore) ad SDK (not the vendor's code): the mediation side of a loaded ad. */
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.List;

public interface MediationBaseManager {
    boolean isReady();

    MediationAdEcpmInfo getBestEcpm();

    MediationAdEcpmInfo getShowEcpm();

    List<MediationAdEcpmInfo> getCacheList();

    void destroy();
}

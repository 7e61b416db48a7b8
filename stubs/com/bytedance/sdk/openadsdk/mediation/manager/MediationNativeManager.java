/* Stand-in for the Pangle (CSJ/GroMore) ad SDK (not the vendor's code): the mediation side of a loaded feed ad. */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager extends MediationBaseManager {
    boolean isExpress();
}

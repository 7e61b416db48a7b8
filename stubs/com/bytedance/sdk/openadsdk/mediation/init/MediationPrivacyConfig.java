/* Stand-in for the Pangle (CSJ/GroMore) ad SDK (not the vendor's code): the host's mediation privacy answers. */
package com.bytedance.sdk.openadsdk.mediation.init;

import java.util.List;

public abstract class MediationPrivacyConfig {
    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return false;
    }

    public boolean isCanUseOaid() {
        return false;
    }

    public List<String> getCustomAppList() {
        return null;
    }

    public List<String> getCustomDevImeis() {
        return null;
    }
}

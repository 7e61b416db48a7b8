package com.torvalia.adsdk.lib.dispatcher.policy;

/**
 * The SDK config that comes with a policy.
 */
public class DispatchSdkConfig {
    private String policyVersion;

    public String getPolicyVersion() {
        return policyVersion;
    }

    public void setPolicyVersion(String policyVersion) {
        this.policyVersion = policyVersion;
    }
}

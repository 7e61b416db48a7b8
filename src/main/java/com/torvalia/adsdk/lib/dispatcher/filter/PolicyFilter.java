package com.torvalia.adsdk.lib.dispatcher.filter;

import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;

/**
 * Decides which sources of a policy may be asked on this device.
 */
public interface PolicyFilter {
    boolean matchPolicyItem(DispatchPolicyCustomerItem item);
}

/*
 * Receives the outcome of a PolicyLoader run: the parsed policy and config on success, or a
 * message on error. The unparsed texts arrive separately through the two raw-data methods.
 */
package com.torvalia.adsdk.lib.dispatcher.loader;

import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchSdkConfig;

public interface PolicyLoaderCallback {
    void onSuccess(DispatchPolicy policy, DispatchSdkConfig config);

    void onError(String msg);

    /**
     * The policy as it was fetched, before parsing.
     */
    void onPolicyRawData(String content);

    void onSdkConfigRawData(String content);
}

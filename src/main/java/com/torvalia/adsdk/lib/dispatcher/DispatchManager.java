/*
 * Holds the dispatch policy and SDK config delivered by a PolicyLoader and answers per-slot
 * questions from them. setPolicyLoader must precede start. start passes the loader a wrapping
 * callback that swaps policy and config under dispatcherLocker and then forwards each event to the
 * caller's callback. dispatchPolicy builds a DispatchPolicyCandidate for a slot and page, keeping
 * only customer items that the PolicyFilter accepts. Until a policy arrives, or when the slot has
 * no item list for that page, it returns an API default candidate instead. getAllPolicyItems and
 * getPolicy read the field once without locking and return empty lists in place of null.
 */
package com.torvalia.adsdk.lib.dispatcher;

import com.torvalia.adsdk.lib.dispatcher.filter.PolicyFilter;
import com.torvalia.adsdk.lib.dispatcher.loader.PolicyLoader;
import com.torvalia.adsdk.lib.dispatcher.loader.PolicyLoaderCallback;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCandidate;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicySlotItem;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchSdkConfig;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.Collections;
import java.util.List;

public class DispatchManager {
    private PolicyLoader loader;
    private PolicyFilter policyFilter;
    private DispatchPolicy policy;
    private DispatchSdkConfig sdkConfig;
    /**
     * Guards the joint replacement of policy and sdkConfig, and the reads in dispatchPolicy and
     * hasNextLevel, so those see a matching pair.
     */
    private final Object dispatcherLocker = new Object();

    private DispatchPolicyCandidate buildDefaultPolicy() {
        // Arguments follow the order used in dispatchPolicy: frequency 0, concurrent true, pacing
        // target 0, empty interaction URL, priority policy 0. buildApiDefault then completes the
        // candidate.
        DispatchPolicyCandidate defaultPolicy = new DispatchPolicyCandidate(0, true, 0, "", 0);
        defaultPolicy.buildApiDefault();
        return defaultPolicy;
    }

    public DispatchPolicyCandidate dispatchPolicy(String adSlotId, int paged) {
        synchronized (dispatcherLocker) {
            // Before the loader's first success there is no policy, so every slot gets the default
            // candidate.
            if (policy == null) return buildDefaultPolicy();
            List<DispatchPolicyCustomerItem> adList = policy.getAdCustomerPolicy(adSlotId, paged);
            if (adList == null) return buildDefaultPolicy();

            DispatchPolicySlotItem slotItem = policy.getAdPolicy(adSlotId);
            // A slot with a customer list but no slot item yields null rather than the default, so
            // callers must handle both outcomes.
            if (slotItem == null) return null;
            // Frequency and interaction URL come from the slot item. Concurrency, pacing target
            // and priority policy are looked up on the policy by slot id.
            DispatchPolicyCandidate candidate = new DispatchPolicyCandidate(slotItem.getPolicyFrequency(),
                    policy.isConcurrent(adSlotId),
                    policy.getPriorityPolicyPacingTarget(adSlotId),
                    slotItem.getInteractionAdvUrl(),
                    policy.getPriorityPolicy(adSlotId));

            for (DispatchPolicyCustomerItem item : adList) {
                // policyFilter must have been set once a policy with items exists, or this call
                // throws NullPointerException. Items the filter rejects are dropped, so the
                // candidate can end up with none.
                if (policyFilter.matchPolicyItem(item)) candidate.addCandidate(item);
            }
            return candidate;
        }
    }

    public List<DispatchPolicyCustomerItem> getAllPolicyItems() {
        // Copied into a local so the null check and the getAllPolicy call use the same object even
        // if a new policy is swapped in meanwhile.
        DispatchPolicy current = this.policy;
        return current == null ? Collections.<DispatchPolicyCustomerItem>emptyList() : current.getAllPolicy();
    }

    public List<DispatchPolicyCustomerItem> getPolicy(String adSlotId) {
        DispatchPolicy current = this.policy;
        List<DispatchPolicyCustomerItem> items = current == null ? null : current.getAdCustomerPolicy(adSlotId);
        // A missing policy and a slot with no items both come back as an empty list.
        return items == null ? Collections.<DispatchPolicyCustomerItem>emptyList() : items;
    }

    public DispatchSdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public int hasNextLevel(String adSlotId, int currentPage) {
        synchronized (dispatcherLocker) {
            // Returns 0 while no policy is loaded. Otherwise the answer comes from the policy for
            // this slot and page.
            return policy == null ? 0 : policy.hasNextLevel(adSlotId, currentPage);
        }
    }

    public void setPolicyFilter(PolicyFilter filter) {
        this.policyFilter = filter;
    }

    public void setPolicyLoader(PolicyLoader loader) {
        this.loader = loader;
    }

    public void start(final PolicyLoaderCallback callback) {
        final DispatchManager manager = this;
        // Throws NullPointerException if setPolicyLoader was never called.
        loader.start(new PolicyLoaderCallback() {
            @Override
            public void onSuccess(DispatchPolicy ptgDispatchPolicy, DispatchSdkConfig config) {
                // config is dereferenced here, before the swap, so a null config from the loader
                // throws and leaves the previous policy in place.
                Logger.d("policy updated, version: " + config.getPolicyVersion());
                // Both fields are replaced inside one lock so dispatchPolicy never pairs a new
                // policy with an old config.
                synchronized (DispatchManager.this.dispatcherLocker) {
                    manager.policy = ptgDispatchPolicy;
                    manager.sdkConfig = config;
                }
                // The caller is notified after the lock is released, so its callback can query
                // this manager without blocking on dispatcherLocker.
                if (callback != null) callback.onSuccess(ptgDispatchPolicy, config);
            }

            @Override
            public void onError(String msg) {
                Logger.d(String.format("Loader fail: %s", msg));
                // A load failure only forwards the message. Any policy and config from an earlier
                // success stay in use.
                if (callback != null) callback.onError(msg);
            }

            @Override
            public void onPolicyRawData(String content) {
                Logger.d("OnPolicyRawData:");
                // The raw payload is logged only as a marker, then passed through unchanged.
                if (callback != null) callback.onPolicyRawData(content);
            }

            @Override
            public void onSdkConfigRawData(String content) {
                Logger.d("onSdkConfigRawData:");
                if (callback != null) callback.onSdkConfigRawData(content);
            }
        });
    }
}

/*
 * Holds a slot's dispatch settings, fixed at construction, plus a mutable list of sources for one
 * request. Callers either fill the list with addCandidate or replace it with one default entry
 * through buildApiDefault. getCandidates hands out the live list, not a copy.
 */
package com.torvalia.adsdk.lib.dispatcher.policy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The sources chosen for one request of a slot, in priority order (lowest number first), with the
 * slot's dispatch settings.
 */
public class DispatchPolicyCandidate {
    private final int policyFrequency;
    private final boolean concurrent;
    private final int pacingTarget;
    private final String interactionAdvUrl;
    private final int priorityPolicy;
    private final List<DispatchPolicyCustomerItem> candidates = new ArrayList<>();

    public DispatchPolicyCandidate(int policyFrequency, boolean concurrent, int pacingTarget,
                                   String interactionAdvUrl, int priorityPolicy) {
        this.policyFrequency = policyFrequency;
        this.concurrent = concurrent;
        this.pacingTarget = pacingTarget;
        this.interactionAdvUrl = interactionAdvUrl;
        this.priorityPolicy = priorityPolicy;
    }

    /**
     * Without a policy the SDK's own ad API is the one source.
     */
    public void buildApiDefault() {
        // Clearing first drops any candidates added earlier. The result is exactly one entry:
        // level 1, priority 0, with an empty source slot.
        candidates.clear();
        candidates.add(new DispatchPolicyCustomerItem(DispatchPolicyCustomerItem.CONSUMER_PTG_API, "", 1, 0));
    }

    public void addCandidate(DispatchPolicyCustomerItem item) {
        candidates.add(item);
        // Re-sorting after every add keeps the list in ascending priority. Collections.sort is
        // stable, so equal priorities keep their insertion order. Example: adding priorities 3, 1,
        // 2 yields 1, 2, 3.
        Collections.sort(candidates, new Comparator<DispatchPolicyCustomerItem>() {
            @Override
            public int compare(DispatchPolicyCustomerItem a, DispatchPolicyCustomerItem b) {
                return Integer.compare(a.getPriority(), b.getPriority());
            }
        });
    }

    public List<DispatchPolicyCustomerItem> getCandidates() {
        return candidates;
    }

    public int getPolicyFrequency() {
        return policyFrequency;
    }

    public boolean isConcurrent() {
        return concurrent;
    }

    public int getPacingTarget() {
        return pacingTarget;
    }

    public String getInteractionAdvUrl() {
        return interactionAdvUrl;
    }

    public int getPriorityPolicy() {
        return priorityPolicy;
    }
}

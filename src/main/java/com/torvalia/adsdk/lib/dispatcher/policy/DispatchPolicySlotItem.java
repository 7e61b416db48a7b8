/*
 * Mutable holder for one slot's policy, filled through its setters and addItem and read by
 * DispatchPolicy. The slot id is fixed at construction, and items keep the order in which they
 * were added.
 */
package com.torvalia.adsdk.lib.dispatcher.policy;

import java.util.ArrayList;
import java.util.List;

/**
 * The policy of one slot: its sources, whether they are asked at once, and how often and in which
 * priority order.
 */
public class DispatchPolicySlotItem {
    private final String slotId;
    /**
     * getItems returns this list itself, so DispatchPolicy's lookups see later addItem calls, and
     * callers can change the list.
     */
    private final List<DispatchPolicyCustomerItem> items = new ArrayList<>();
    /**
     * The numeric settings stay 0 and concurrent stays false until set, the same values
     * DispatchPolicy returns for an unknown slot.
     */
    private int policyFrequency;
    private boolean concurrent;
    private int pacingTarget;
    private int priorityPolicy;
    /**
     * The field starts empty and the setter turns null into an empty string, so the getter does
     * not return null.
     */
    private String interactionAdvUrl = "";

    public DispatchPolicySlotItem(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public void addItem(DispatchPolicyCustomerItem item) {
        items.add(item);
    }

    public List<DispatchPolicyCustomerItem> getItems() {
        return items;
    }

    public int getPolicyFrequency() {
        return policyFrequency;
    }

    public void setPolicyFrequency(int policyFrequency) {
        this.policyFrequency = policyFrequency;
    }

    public boolean isConcurrent() {
        return concurrent;
    }

    public void setConcurrent(boolean concurrent) {
        this.concurrent = concurrent;
    }

    public int getPacingTarget() {
        return pacingTarget;
    }

    public void setPacingTarget(int pacingTarget) {
        this.pacingTarget = pacingTarget;
    }

    public int getPriorityPolicy() {
        return priorityPolicy;
    }

    public void setPriorityPolicy(int priorityPolicy) {
        this.priorityPolicy = priorityPolicy;
    }

    public String getInteractionAdvUrl() {
        return interactionAdvUrl;
    }

    public void setInteractionAdvUrl(String interactionAdvUrl) {
        this.interactionAdvUrl = interactionAdvUrl == null ? "" : interactionAdvUrl;
    }
}

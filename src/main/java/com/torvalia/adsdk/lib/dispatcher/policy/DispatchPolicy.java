package com.torvalia.adsdk.lib.dispatcher.policy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The loaded dispatch policy: for each slot, its sources by level. Level 1 is asked first; a
 * higher level only when the lower ones brought no ad.
 */
public class DispatchPolicy {
    private final Map<String, DispatchPolicySlotItem> slots = new LinkedHashMap<>();

    public void putSlot(DispatchPolicySlotItem slotItem) {
        slots.put(slotItem.getSlotId(), slotItem);
    }

    public DispatchPolicySlotItem getAdPolicy(String adSlotId) {
        return slots.get(adSlotId);
    }

    /**
     * All sources of the slot, or null when the policy has no such slot.
     */
    public List<DispatchPolicyCustomerItem> getAdCustomerPolicy(String adSlotId) {
        DispatchPolicySlotItem slot = slots.get(adSlotId);
        return slot == null ? null : slot.getItems();
    }

    /**
     * The slot's sources of one level, or null when the slot or that level has none.
     */
    public List<DispatchPolicyCustomerItem> getAdCustomerPolicy(String adSlotId, int level) {
        DispatchPolicySlotItem slot = slots.get(adSlotId);
        if (slot == null) {
            return null;
        }
        List<DispatchPolicyCustomerItem> items = new ArrayList<>();
        for (DispatchPolicyCustomerItem item : slot.getItems()) {
            if (item.getLevel() == level) {
                items.add(item);
            }
        }
        return items.isEmpty() ? null : items;
    }

    public List<DispatchPolicyCustomerItem> getAllPolicy() {
        List<DispatchPolicyCustomerItem> all = new ArrayList<>();
        for (DispatchPolicySlotItem slot : slots.values()) {
            all.addAll(slot.getItems());
        }
        return Collections.unmodifiableList(all);
    }

    /**
     * The next level above currentLevel that the slot has sources for, or 0 when there is none.
     */
    public int hasNextLevel(String adSlotId, int currentLevel) {
        DispatchPolicySlotItem slot = slots.get(adSlotId);
        if (slot == null) {
            return 0;
        }
        TreeSet<Integer> levels = new TreeSet<>();
        for (DispatchPolicyCustomerItem item : slot.getItems()) {
            levels.add(item.getLevel());
        }
        Integer next = levels.higher(currentLevel);
        return next == null ? 0 : next;
    }

    public boolean isConcurrent(String adSlotId) {
        DispatchPolicySlotItem slot = slots.get(adSlotId);
        return slot != null && slot.isConcurrent();
    }

    public int getPriorityPolicy(String adSlotId) {
        DispatchPolicySlotItem slot = slots.get(adSlotId);
        return slot == null ? 0 : slot.getPriorityPolicy();
    }

    public int getPriorityPolicyPacingTarget(String adSlotId) {
        DispatchPolicySlotItem slot = slots.get(adSlotId);
        return slot == null ? 0 : slot.getPacingTarget();
    }
}

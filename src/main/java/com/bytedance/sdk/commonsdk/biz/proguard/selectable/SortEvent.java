package com.bytedance.sdk.commonsdk.biz.proguard.selectable;

/**
 * A new sort order chosen in the picker; the lists apply it on their next scan.
 */
public class SortEvent {
    private final int sortType;

    public SortEvent(int sortType) {
        this.sortType = sortType;
    }

    public int getSortType() {
        return sortType;
    }
}

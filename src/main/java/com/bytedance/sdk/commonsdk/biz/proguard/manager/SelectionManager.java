package com.bytedance.sdk.commonsdk.biz.proguard.manager;

import android.util.Pair;

import com.bytedance.sdk.commonsdk.biz.proguard.gr.b;

/**
 * The picker grids' view of what is selected, {@link b}: the same single selection.
 */
public final class SelectionManager {
    private static final SelectionManager INSTANCE = new SelectionManager();

    private SelectionManager() {
    }

    public static SelectionManager getInstance() {
        return INSTANCE;
    }

    /** Position of the path among the selected ones, in the order picked, or -1. */
    public int getSelectedIndex(String path) {
        return b.d().h().indexOf(path);
    }

    /** How many images and how many videos are selected (as first and second). */
    public Pair<Integer, Integer> getLimits() {
        return b.d().f();
    }
}

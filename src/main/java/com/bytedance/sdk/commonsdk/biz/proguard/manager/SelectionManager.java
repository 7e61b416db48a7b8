package com.bytedance.sdk.commonsdk.biz.proguard.manager;

import android.util.Pair;

import com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection;

/**
 * The picker grids' view of what is selected, {@link MediaSelection}: the same single selection.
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
        return MediaSelection.getInstance().getSelectedPaths().indexOf(path);
    }

    /** How many images and how many videos are selected (as first and second). */
    public Pair<Integer, Integer> getLimits() {
        return MediaSelection.getInstance().countImagesAndVideos();
    }
}

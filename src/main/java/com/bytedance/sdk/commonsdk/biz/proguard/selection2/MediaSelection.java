/*
 * Mutable holder that pairs a selected flag with a list of local media entries. Callers read and
 * write both public fields directly.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.selection2;

import com.hpplay.picturelib.entity.LocalMedia;

import java.util.List;

public class MediaSelection {

    public boolean selected;
    public List<LocalMedia> mediaList;


    /**
     * Leaves selected false and mediaList null, so readers must allow for a null list.
     */
    public MediaSelection() {
    }

    public MediaSelection(boolean selected, List<LocalMedia> mediaList) {
        this.selected = selected;
        // Stores the caller's list reference itself, so later changes to that list show up here.
        this.mediaList = mediaList;
    }

}

/*
 * Holds one process-wide list of chosen LocalMedia through a holder-class singleton. setMedia
 * replaces the contents, and clear empties the list. getValidMedia prunes entries that fail
 * isValid and returns the list itself rather than a copy.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.selection;

import com.hpplay.picturelib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Temporary holder for chooser results.
 */
public class MediaSelectionCache {

    private List<LocalMedia> selectedMedia = new ArrayList<>(0);

    public static MediaSelectionCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    static class SingletonHolder {
        static MediaSelectionCache INSTANCE = new MediaSelectionCache();
    }

    public void clear() {
        selectedMedia.clear();
    }

    /**
     * 移除未通过校验的media，返回剩余的列表
     *
     * @return 当前保存的media列表
     */
    public List<LocalMedia> getValidMedia() {
        // Removing at i shifts later items left, so i-- rechecks the same index; [valid, bad, bad,
        // valid] keeps items 0 and 3.
        for (int i = 0; i < selectedMedia.size(); i++) {
            LocalMedia localMedia = selectedMedia.get(i);
            if (!localMedia.isValid()) {
                selectedMedia.remove(i);
                i--;
            }
        }
        return selectedMedia;
    }

    public void setMedia(List<LocalMedia> result) {
        selectedMedia.clear();
        selectedMedia.addAll(result);
    }

}

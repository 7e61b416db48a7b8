/*
 * Keeps one shared list of picked media: setNewList replaces its contents by copying, clearAll
 * empties it, and getNewSelectedList drops entries no longer marked selected before returning the
 * live list itself, not a copy.
 */
package com.hpplay.externalscreen.repository;

import com.hpplay.picturelib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PicSelectedRepository {

    private List<LocalMedia> mSelectedList = new ArrayList<>(0);

    /**
     * Holder class; the JVM builds the single instance on first use of getInstance.
     */
    static class Intance {
        static PicSelectedRepository picSelectedRepository = new PicSelectedRepository();
    }

    public static PicSelectedRepository getInstance() {
        return PicSelectedRepository.Intance.picSelectedRepository;
    }

    public void clearAll() {
        mSelectedList.clear();
    }

    public void setNewList(List<LocalMedia> list) {
        mSelectedList.clear();
        mSelectedList.addAll(list);
    }

    public List<LocalMedia> getNewSelectedList() {
        // walk backwards so removals don't skip the following entry
        for (int i = mSelectedList.size() - 1; i >= 0; i--) {
            if (!mSelectedList.get(i).isSelected()) {
                mSelectedList.remove(i);
            }
        }
        return mSelectedList;
    }
}

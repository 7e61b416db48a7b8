/*
 * Keeps one shared list of picked media items, created when getInstance first touches the Intance
 * holder class. setNewList replaces the contents. getNewSelectedList drops items no longer marked
 * selected and returns the live internal list, so edits by callers change the stored selection.
 */
package com.hpplay.happycast.externalscreen.repository;

import com.hpplay.picturelib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PicSelectedRepository {
    /**
     * 用来存储用户预览页面中已经勾选的图片
     */
    private List<LocalMedia> mSelectedList = new ArrayList<>(0);


    public static PicSelectedRepository getInstance() {
        return Intance.picSelectedRepository;
    }


    public void clearAll() {
        mSelectedList.clear();
    }


    public void setNewList(List<LocalMedia> list) {
        mSelectedList.clear();//用来存储用户选择的图片
        // If the list passed in is null, addAll throws after the clear, so the repository is left
        // empty.
        mSelectedList.addAll(list);
    }

    /**
     * 用来清除掉已经没有被选中的文件
     */
    public List<LocalMedia> getNewSelectedList() {
        for (int i = 0; i < mSelectedList.size(); i++) {
            if (!mSelectedList.get(i).isSelected()) {
                mSelectedList.remove(i);
                // Stepping back re-checks the index that the next item shifted into; without it,
                // two adjacent unselected items would leave the second one in place.
                i--;
            }
        }
        return mSelectedList;
    }

    static class Intance {
        static PicSelectedRepository picSelectedRepository = new PicSelectedRepository();
    }

}

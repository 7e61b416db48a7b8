/*
 * Holds a weak reference to an Activity and creates PictureSelectionBuilder instances, which read
 * the activity back through getActivity when they launch. Its static helpers read a selection
 * result from a returned Intent and save or restore a selection list in a Bundle under the key
 * "selectList".
 */
package com.bytedance.sdk.commonsdk.biz.proguard.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hpplay.picturelib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /**
     * Weak, so a pending builder does not keep the activity alive; start checks for null.
     */
    private final WeakReference<Activity> activity;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    @Nullable
    Activity getActivity() {
        return activity.get();
    }


    /**
     * 创建PictureSelectionConfig
     *
     * @param chooseMode 选择的媒体类型
     */
    public PictureSelectionBuilder builder(int chooseMode) {
        return new PictureSelectionBuilder(this, chooseMode);
    }


    /**
     * 获取图片、视频、音频选择结果
     *
     * @param data 选择回调
     */
    public static List<LocalMedia> getResultMedia(Intent data) {
        // Never returns null. A null Intent or a missing "extra_result_media" extra both give a
        // new empty list.
        if (data != null) {
            ArrayList<LocalMedia> result = data.getParcelableArrayListExtra("extra_result_media");
            if (result == null) {
                return new ArrayList<>();
            }
            return result;
        }
        return new ArrayList<>();
    }

    /**
     * 获取已选数据(用户保存后拉起二次编辑或则回显之用)
     */
    public static List<LocalMedia> getSelectedMedia(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Bundle.getParcelableArrayList returns null when "selectList" was never saved. A null
            // Bundle also gives null, so callers must check.
            return savedInstanceState.getParcelableArrayList("selectList");
        }
        return null;
    }


    /**
     * 保存已选数据(用户保存后拉起二次编辑或则回显)
     */
    public static void saveSelectedMedia(Bundle outState, List<LocalMedia> selectList) {
        // The cast requires selectList to be an ArrayList; any other List type throws
        // ClassCastException. A null outState throws as well.
        outState.putParcelableArrayList("selectList", (ArrayList<LocalMedia>) selectList);
    }
}

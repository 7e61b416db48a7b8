/*
 * Declares a callback for a media selection result, carrying a request code, a success flag, a
 * size, a string and the chosen media items.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fi;

import com.hpplay.picturelib.entity.LocalMedia;

import java.util.List;

public interface OnMediaResultListener {

    /**
     * 选取媒体资源结果回调
     */
    void onResult(int requestCode, boolean resultCode, long size, String data, List<LocalMedia> list);

}

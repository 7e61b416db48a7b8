package com.jaltalor.platform.sdk.impl;

import com.jaltalor.platform.sdk.XmlyAlbum;

import java.util.List;

/**
 * 相关专辑
 */

public interface RelativeAlbum {

    /**
     * 相关专辑回调接口
     */
    interface RelativeAlbumCallback {
        /**
         * 成功回调
         *
         * @param albumList 相关专辑列表
         */
        void onRelativeAlbumSuccess(List<XmlyAlbum> albumList);

        /**
         * 失败回调
         *
         * @param e 异常
         */
        void onRelativeAlbumFailure(Exception e);

    }

}

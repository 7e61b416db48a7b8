package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.sdk.XmlyAlbum;

import java.util.List;

/**
 * 已购专辑列表回调
 */
public interface BoughtAlbum {

    interface HasBoughtAlbumCallback {

        /**
         * 判断是否已购专辑或专辑下节目成功
         */
        void onSuccess(boolean hasBought);

        /**
         * 判断是否已购专辑或专辑下节目失败
         *
         * @param e 异常信息
         */
        void onFailure(Exception e);
    }

    interface BoughtAlbumCallback {

        /**
         * 已购专辑获取成功
         *
         * @param albumList 专辑列表
         */
        void onBoughtAlbumSuccess(List<XmlyAlbum> albumList);

        /**
         * 已购专辑获取失败
         *
         * @param e 异常信息
         */
        void onBoughtAlbumFailure(Exception e);
    }
}

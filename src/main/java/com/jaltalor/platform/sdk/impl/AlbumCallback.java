package com.jaltalor.platform.sdk.impl;

import com.jaltalor.platform.sdk.XmlyAlbum;

import java.util.List;

/**
 * @see XmlyAlbum 专辑参数说明。
 */
public interface AlbumCallback {

    /**
     * 成功回调
     *
     * @param albumList 专辑列表
     */
    void onAlbumSuccess(List<XmlyAlbum> albumList);

    /**
     * 失败回调
     *
     * @param e 异常
     */
    void onAlbumFailure(Exception e);

}

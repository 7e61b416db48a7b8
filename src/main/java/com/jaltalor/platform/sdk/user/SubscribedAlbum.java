package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyPage;

import java.util.List;

/**
 * 订阅专辑列表回调
 */
public interface SubscribedAlbum {

    interface SubscribedAlbumCallback {

        /**
         * 订阅专辑列表获取成功
         *
         * @param albums 专辑列表
         * @param page   分页信息
         */
        void onSubscribedAlbumSuccess(List<XmlyAlbum> albums, XmlyPage page);

        /**
         * 订阅专辑列表获取失败
         *
         * @param e 异常信息
         */
        void onSubscribedAlbumFailure(Exception e);
    }

    interface SubscribeCallback {

        /**
         * 订阅或取消订阅专辑成功
         *
         * @param ok true订阅成功，false取消订阅成功
         */
        void onSuccess(boolean ok);

        /**
         * 订阅或取消订阅专辑失败
         *
         * @param e 异常信息
         */
        void onFailure(Exception e);
    }
}

package com.jaltalor.platform.sdk.channel;

import android.support.v4.app.Fragment;

/**
 * 频道
 */

public interface IChannel {

    /**
     * Success reports whether the data came from the cache or the device is offline, so the caller
     * can choose to refresh later.
     */
    interface ChannelListCallback {

        void onFailure(Exception e);

        /**
         * 成功回调
         * @param channelList 频道
         * @param fragmentList 频道数组
         * @param isCachedData 是否为缓存数据
         * @param isOffline 是否为离线模式
         */
        void onSuccess(ChannelPage channelList, ChannelPage[] fragmentList, boolean isCachedData, boolean isOffline);
    }

    /**
     * 频道
     */
    interface ChannelPage {

        /**
         * 获取fragment对象
         *
         * @return fragment对象
         */
        Fragment getFragment();

        /**
         * 获取频道标题
         *
         * @return 频道标题
         */
        String getTitle();

    }

}

/*
 * Declares the callback for batch audio URL requests and the enum of play device types, each
 * carrying a fixed integer code.
 */
package com.jaltalor.platform.sdk.burl;

import com.jaltalor.platform.sdk.XmlyAudioUrl;

import java.util.List;

/**
 * 获取批量播放链接业务逻辑接口类
 */

public interface GetBurl {

    /**
     * 批量获取音频Url回调接口
     */
    interface BatchAudioUrlCallback {
        /**
         * 失败回调
         *
         * @param e 异常
         */
        void onBatchAudioUrlFailure(Exception e);

        /**
         * 成功回调
         *
         * @param audioUrlList 音频Url列表
         */
        void onBatchAudioUrlSuccess(List<XmlyAudioUrl> audioUrlList);
    }

    /**
     * 播放设备类型
     */
    enum PlayDeviceType {
        /**
         * The codes are not contiguous: Phone is 2, and Linux through Rtos run from 4 to 7.
         * getValue returns this code, not the ordinal.
         */
        Phone(2), Linux(4), Ecos(5), Qnix(6), Rtos(7);

        PlayDeviceType(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }
    }

}

package com.jaltalor.platform.sdk.push;

import android.content.Context;

import com.jaltalor.util.ClassAvailability;

/**
 * 消息推送
 */
public interface MessagePush {

    /**
     * 初始化推送平台
     *
     * @param context 安卓上下文
     * @param handler 回调
     */
    void init(Context context, Handler handler);

    /**
     * App启动时调用
     *
     * @param context 安卓上下文
     */
    void onAppStart(Context context);

    /**
     * 持有单例
     */
    class PushHolder {
        /**
         * If the class cannot be loaded, instance may be null, so callers must check it before
         * use.
         */
        public static final MessagePush instance;

        static {
            // The push class is loaded by name so the SDK builds without it. It is created on the
            // first use of PushHolder.
            instance = (MessagePush) ClassAvailability.newInstance("com.jaltalor.platform.push.umeng.UmengMessagePush");
        }
    }

    /**
     * 推送事件回调接口
     */
    interface Handler {

        /**
         * 处理url跳转
         *
         * @param context 安卓上下文
         * @param url     网址
         */
        void openUrl(Context context, String url);

        /**
         * 处理页面跳转
         *
         * @param context   安卓上下文
         * @param type      页面类型
         * @param messageId 消息ID
         * @param extra     附加参数
         */
        void openPage(Context context, int type, String messageId, String extra);

    }

}

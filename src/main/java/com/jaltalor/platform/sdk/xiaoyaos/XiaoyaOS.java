package com.jaltalor.platform.sdk.xiaoyaos;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.jaltalor.platform.helper.AppConfig;
import com.jaltalor.platform.helper.AppContext;
import com.jaltalor.platform.helper.DeviceInfo;
import com.jaltalor.platform.helper.Log2;
import com.jaltalor.platform.sdk.bridge.os.OsState;
import com.jaltalor.reflect.ClassAvailability;

/**
 * 小雅OS 设备SDK接口
 */
public interface XiaoyaOS {

    /**
     * 初始化小雅SDK
     *
     * @param context     上下文
     * @param xmly_uid    一个由小雅开放平台提供的用于标记用户的唯一标识
     * @param xmly_app_id 用于标记开发者开发的应用的组合参数
     */
    void initSDK(Context context, String xmly_uid,
                 String xmly_app_id, String xmly_token, String aic_user_id);

    /**
     * 设置声控回调监听接口
     *
     * @param updateTokenListener 声控回调监听接口
     */
    void setVoiceListener(VoiceListener updateTokenListener);

    /**
     * 在OS模式跳转到另一个Activity
     *
     * @param fromActivity 来源页面
     * @param keywords     查询关键词
     */
    void startOSActivity(Activity fromActivity, String[] keywords);

    /**
     * 在OS模式跳转到另一个Activity，并设置动画样式
     *
     * @param fromActivity 来源页面
     * @param animStyle    动画样式
     * @param keywords     查询关键词
     */
    void startOSFloatActivity(Activity fromActivity, int animStyle, String[] keywords);

    /**
     * 小雅OS SDK 声控回调监听
     */
    interface VoiceListener {

        /**
         * 获取接收语音识别的结果
         *
         * @param json     语音识别的结果
         * @param isWakeup 是否唤醒了起来
         */
        void onResult(String json, boolean isWakeup);

        /**
         * 更新Token
         */
        void updateToken();
    }

    /**
     * 刷新Token
     */
    abstract class TokenRefreshListener implements VoiceListener {
        @Override
        public void updateToken() {
            Log2.d("", "updateToken()");
            if (XiaoyaSdkHolder.sdkInstance != null) {
                Application context = AppContext.get();
                AppConfig appConfig = AppConfig.getInstance(context);
                XiaoyaSdkHolder.sdkInstance.initSDK(context, appConfig.getAppId(),
                        appConfig.getAppSecret(), appConfig.getAccessToken(),
                        DeviceInfo.getInstance(context).getDeviceId());
            }
        }
    }

    /**
     * XiaoyaOS 实现类的持有者
     */
    class XiaoyaSdkHolder {

        public static XiaoyaOS sdkInstance = (XiaoyaOS) ClassAvailability.create("");

        /**
         * @return Xiaoya SDK 是否准备就绪
         */
        public static boolean isSdkReady() {
            return sdkInstance != null
                    && OsState.isEnabled();
        }
    }
}

/*
 * Declares the callback that reports a third-party account binding, delivering either the
 * account's uid or the exception.
 */
package com.jaltalor.platform.sdk.user;

/**
 * 绑定第三方用户回调
 */
public interface BindThirdUser {

    interface BindThirdUserCallback {
        /**
         * 绑定成功
         *
         * @param uid 同一个第三方账号不同次登录获取到的uid是相同的，作为唯一身份凭证
         */
        void onSuccess(String uid);

        /**
         * 绑定失败
         */
        void onFailure(Exception e);
    }
}

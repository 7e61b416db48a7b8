/*
 * Wraps the platform's dialog login screen so that a caller using startActivityForResult gets
 * RESULT_OK once login succeeds. A cancel keeps the parent's behavior.
 */
package com.jaltalor.platform.sdk.activity;

import android.app.Activity;
import android.content.Intent;

import com.jaltalor.platform.common.cache.CacheValue;
import com.jaltalor.platform.ui.activity.DialogLoginActivity;
import com.jaltalor.platform.user.UserProfile;

/**
 * 登录页面
 */
public final class LoginActivity extends DialogLoginActivity {

    @Override
    public void callLoginSuccess(CacheValue cacheValue, UserProfile userProfile) {
        // The result is set before the parent's success handling runs, so it is already in place
        // if that handling finishes the activity. A cancel sets no result here.
        setResult(RESULT_OK);
        super.callLoginSuccess(cacheValue, userProfile);
    }

    @Override
    public void callUserCancel() {
        super.callUserCancel();
    }

    /**
     * 启动登录页面，登录成功时返回RESULT_OK
     *
     * @param activity    Activity
     * @param requestCode 请求码
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

}

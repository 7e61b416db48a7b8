/*
 * Runs start-up work once the platform is set up: it asks PlayRecordUploader to upload, then
 * queries the login state and logs either outcome without acting on it.
 */
package com.jaltalor.platform.util.init;

import com.jaltalor.platform.common.player.PlayRecordUploader;
import com.jaltalor.platform.service.login.LoginStateChecker;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.Log2;

/**
 * 平台初始化后的任务：上传未上传的播放记录，校验本地登录是否仍然有效
 */
public class PlatformInitTask {

    public static void execute() {
        PlayRecordUploader.getInstance(AppContext.get()).upload();
        // The callback only logs, so a failed check changes no state here.
        LoginStateChecker.query(new LoginStateChecker.LoginStateCallback() {
            @Override
            public void onLoginSuccess(String response) {
                Log2.d("PlatformInitTask", "login state valid");
            }

            @Override
            public void onLoginFailure() {
                Log2.d("PlatformInitTask", "not logged in");
            }
        });
    }
}

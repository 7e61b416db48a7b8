/*
 * Once storage permission is granted, writes the screenshot to a file and passes its path to
 * ShareUtils.shareQQ.
 */
package com.hpplay.dongle.activities;

import android.text.TextUtils;

import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.util.ShareUtils;

class ShareQqPermissionListener implements PermissionBaseActivity.OnPermissionResultListener {
    private final ShareMenuClickListener mMenuClickListener;

    ShareQqPermissionListener(ShareMenuClickListener listener) {
        mMenuClickListener = listener;
    }

    @Override
    public void onAllow() {
        // Sharing is skipped when saving returns a null or empty path; the popup is dismissed in
        // every outcome, including a refused permission.
        String saveFilePath = TeleControllerActivity.saveScreenshot(mMenuClickListener.activity, mMenuClickListener.picBytes);
        if (!TextUtils.isEmpty(saveFilePath)) {
            ShareUtils.shareQQ(mMenuClickListener.activity, saveFilePath);
        }
        mMenuClickListener.window.dismiss();
    }

    @Override
    public void onReject() {
        mMenuClickListener.window.dismiss();
    }
}

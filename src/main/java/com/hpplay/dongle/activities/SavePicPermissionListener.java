/*
 * Saves the screenshot bytes held by a ShareMenuClickListener once storage permission is granted.
 * It shows a success toast when a file path comes back, and a failure toast when the path is empty
 * or null. The share popup is dismissed whether permission is granted or refused.
 */
package com.hpplay.dongle.activities;

import android.text.TextUtils;

import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.dongle.R;

class SavePicPermissionListener implements PermissionBaseActivity.OnPermissionResultListener {
    private final ShareMenuClickListener mMenuClickListener;

    SavePicPermissionListener(ShareMenuClickListener listener) {
        mMenuClickListener = listener;
    }

    @Override
    public void onAllow() {
        // saveScreenshot returns the saved path; TextUtils.isEmpty treats both null and an empty
        // string as failure.
        String saveFilePath = TeleControllerActivity.saveScreenshot(mMenuClickListener.activity, mMenuClickListener.picBytes);
        if (!TextUtils.isEmpty(saveFilePath)) {
            ToastUtils.toastMessage(mMenuClickListener.activity, mMenuClickListener.activity.getResources().getString(R.string.tele_pic_cut_save_success), -1);
        } else {
            ToastUtils.toastMessage(mMenuClickListener.activity, mMenuClickListener.activity.getResources().getString(R.string.tele_pic_cut_fail), -1);
        }
        mMenuClickListener.window.dismiss();
    }

    @Override
    public void onReject() {
        mMenuClickListener.window.dismiss();
    }
}

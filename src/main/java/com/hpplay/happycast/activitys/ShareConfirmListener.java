/*
 * Confirm-dialog handler for sharing a file. OK asks for storage permission through the activity
 * and passes itself to PermissionShareListener, which reads the share type and path. Cancel does
 * nothing.
 */
package com.hpplay.happycast.activitys;

import com.hpplay.waterrabbit.view.dialog.ConfirmDialog;

class ShareConfirmListener implements ConfirmDialog.ButtonOnclickListener {

    final HomePageActivity activity;
    final int shareType;
    final String filePath;

    ShareConfirmListener(HomePageActivity activity, int shareType, String filePath) {
        this.activity = activity;
        this.shareType = shareType;
        this.filePath = filePath;
    }

    @Override
    public void onOk() {
        activity.checkStoragePermission(new PermissionShareListener(this));
    }

    @Override
    public void onCancel() {

    }
}

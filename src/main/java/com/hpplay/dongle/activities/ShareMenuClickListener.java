/*
 * Handles clicks in the screenshot popup by view id. The save option and each share target first
 * call TeleControllerActivity.checkStoragePermission with a listener bound to this object, while
 * the drop option only dismisses the popup. The activity, image bytes and popup are kept in
 * package-visible final fields so those listeners can read them.
 */
package com.hpplay.dongle.activities;

import android.view.View;
import android.widget.PopupWindow;

import com.hpplay.dongle.R;

class ShareMenuClickListener implements View.OnClickListener {
    final TeleControllerActivity activity;
    final byte[] picBytes;
    final PopupWindow window;

    ShareMenuClickListener(TeleControllerActivity activity, byte[] picBytes, PopupWindow window) {
        this.activity = activity;
        this.picBytes = picBytes;
        this.window = window;
    }


    @Override
    public void onClick(View v) {
        // Ids other than the seven handled here do nothing.
        int id = v.getId();
        if (id == R.id.tl_pic_save_tv) {
            activity.checkStoragePermission(new SavePicPermissionListener(this));
        } else if (id == R.id.tl_pic_drop_tv) {
            window.dismiss();
        } else if (id == R.id.wechat_friend_tv) {
            activity.checkStoragePermission(new ShareWxPermissionListener(this));
        } else if (id == R.id.wechat_pyq_tv) {
            activity.checkStoragePermission(new ShareMomentsPermissionListener(this));
        } else if (id == R.id.qq_friend_tv) {
            activity.checkStoragePermission(new ShareQqPermissionListener(this));
        } else if (id == R.id.qq_zone_tv) {
            activity.checkStoragePermission(new ShareQzonePermissionListener(this));
        } else if (id == R.id.wb_tv) {
            activity.checkStoragePermission(new ShareWeiboPermissionListener(this));
        }
    }
}

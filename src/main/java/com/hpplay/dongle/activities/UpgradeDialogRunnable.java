/*
 * Runs on the UI thread for AboutDongleActivity. It builds a VersionPopup from the version event's
 * values, centers it over the activity's window and attaches an UpgradeConfirmListener.
 */
package com.hpplay.dongle.activities;

import android.view.Gravity;

import com.bytedance.sdk.commonsdk.biz.proguard.popup.VersionPopup;

class UpgradeDialogRunnable implements Runnable {
    final AboutDongleActivity activity;
    final boolean needUpgrade;
    final String verCode;
    final String verInfo;

    UpgradeDialogRunnable(AboutDongleActivity aboutDongleActivity, boolean needUpgrade, String verCode, String verInfo) {
        activity = aboutDongleActivity;
        this.needUpgrade = needUpgrade;
        this.verCode = verCode;
        this.verInfo = verInfo;
    }

    @Override
    public void run() {
        VersionPopup versionPopup = new VersionPopup(activity, needUpgrade, verCode, verInfo);
        versionPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // The listener receives this runnable and reads the activity and needUpgrade from its
        // fields.
        versionPopup.setListener(new UpgradeConfirmListener(this));
    }
}

/*
 * Handles the confirm button on the version popup. When an upgrade is needed and the about screen
 * holds a SendControl, it sends the upgrade command, shows a toast, disconnects all devices and
 * closes every activity. An exception is logged under the about screen's tag.
 */
package com.hpplay.dongle.activities;

import android.widget.Toast;

import com.bytedance.sdk.commonsdk.biz.proguard.popup.VersionPopup;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;

class UpgradeConfirmListener implements VersionPopup.UpdateListener {
    final UpgradeDialogRunnable dialogRunnable;

    UpgradeConfirmListener(UpgradeDialogRunnable upgradeDialogRunnable) {
        dialogRunnable = upgradeDialogRunnable;
    }

    @Override
    public void onConfirm() {
        try {
            // If needUpgrade is false or there is no SendControl, confirming returns before any of
            // these steps.
            if (AboutDongleActivity.getSendControl(dialogRunnable.activity) == null || !dialogRunnable.needUpgrade) {
                return;
            }
            AboutDongleActivity.getSendControl(dialogRunnable.activity).upgrade();
            Toast.makeText(dialogRunnable.activity, "设备更新中", Toast.LENGTH_SHORT).show();
            // The upgrade command is sent before devices are disconnected and activities closed.
            SDKManager.getInstance().disConnectAllDevices();
            ActivityUtils.getInstance().exitAllActivitys();
        } catch (Exception e) {
            LePlayLog.w(AboutDongleActivity.getTag(), e);
        }
    }
}

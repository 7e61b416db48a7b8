/*
 * Button handler for the clipboard cast dialog. Whichever button is pressed, it clears the
 * clipboard and starts an automatic connection to the parsed receiver for the activity held by the
 * task.
 */
package com.hpplay.happycast.activitys;

import com.hpplay.common.util.Utils;
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog;

class ClipboardDialogListener implements ConfirmDialog.ButtonOnclickListener {

    final ClipboardDialogTask task;

    ClipboardDialogListener(ClipboardDialogTask task) {
        this.task = task;
    }

    @Override
    public void onOk() {
        Utils.clearClipboard();
        HomePageActivity.triggerAutoConnect(task.parent.activity, task.serviceInfo);
    }

    /**
     * Cancel does exactly what OK does, so dismissing the dialog still connects.
     */
    @Override
    public void onCancel() {
        Utils.clearClipboard();
        HomePageActivity.triggerAutoConnect(task.parent.activity, task.serviceInfo);
    }
}

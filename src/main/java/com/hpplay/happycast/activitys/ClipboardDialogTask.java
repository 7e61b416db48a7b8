/*
 * Runnable posted to the UI thread that builds a two-button confirm dialog for a receiver parsed
 * from the clipboard, then hands the dialog to the window task manager for display. The buttons
 * are handled by ClipboardDialogListener, which reads this task's parent and serviceInfo.
 */
package com.hpplay.happycast.activitys;

import com.hpplay.happycast.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.windowmanager.WindowTaskManager;
import com.hpplay.view.windowmanager.WindowType;
import com.hpplay.view.windowmanager.WindowWrapper;
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog;

class ClipboardDialogTask implements Runnable {

    final ClipboardParseListener parent;
    final LelinkServiceInfo serviceInfo;

    ClipboardDialogTask(ClipboardParseListener parent, LelinkServiceInfo serviceInfo) {
        this.parent = parent;
        this.serviceInfo = serviceInfo;
    }

    @Override
    public void run() {
        HomePageActivity activity = parent.activity;
        // The message text comes from triggerUnfinishedCastHint for the parent's leboType. OK is
        // labelled with the resume string and the other button with cancel.
        ConfirmDialog dialog = new ConfirmDialog(activity, "发起投屏",
                HomePageActivity.triggerUnfinishedCastHint(activity, parent.leboType),
                activity.getString(R.string.resume),
                activity.getString(R.string.cancel), new ClipboardDialogListener(this));
        dialog.setClassName("clipboardContentWindow");
        // The window is registered under the class name set just above, so setClassName must run
        // before the builder reads getClassName.
        WindowWrapper innerWindow = new WindowWrapper.Builder()
                .priority(6)
                .windowType(WindowType.POUPOWINDOW)
                .window(dialog)
                .setCanShow(true)
                .setWindowName(dialog.getClassName()).build();
        WindowTaskManager.getInstance().addWindow(innerWindow);
    }
}

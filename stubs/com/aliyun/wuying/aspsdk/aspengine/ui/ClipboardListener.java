/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the phone's
 * clipboard watcher of the stream view; a new clip makes the view tell the desktop about it. */
package com.aliyun.wuying.aspsdk.aspengine.ui;

import android.content.ClipboardManager;

class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {
    private final StreamView streamView;

    ClipboardListener(StreamView streamView) {
        this.streamView = streamView;
    }

    @Override
    public void onPrimaryClipChanged() {
        streamView.syncClipboard();
    }
}

/*
 * Runnable that holds a debug panel, a stats snapshot and a server session from construction and,
 * when run, hands them to the panel's setSdkText to refresh its statistics sections.
 */
package com.tencent.tcr.sdk.plugin.debug;

import com.tencent.tcr.sdk.plugin.bean.ServerSession;
import com.tencent.tcr.sdk.plugin.constant.PerfValue;

public class DebugInfoUpdater implements Runnable {

    public final DebugViewHolder.DebugPanel panel;
    public final PerfValue stats;
    public final ServerSession session;

    public DebugInfoUpdater(DebugViewHolder.DebugPanel panel, PerfValue stats, ServerSession session) {
        this.panel = panel;
        this.stats = stats;
        this.session = session;
    }

    @Override
    public void run() {
        panel.setSdkText(stats, session);
    }
}

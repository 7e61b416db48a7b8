/* Stand-in for the NetEase NERTC SDK (not the vendor's code): an event of the engine's usage reporter. Nothing is recorded or sent. */
package com.netease.lava.nertc.reporter.network;

import com.netease.yunxin.report.sdk.event.AbsEvent;

public class FirstVideoToRenderEvent extends AbsEvent {
    public FirstVideoToRenderEvent(Object... fields) { }
}

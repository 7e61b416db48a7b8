/*
 * Reports a browse click event, then calls the browse callback; if reporting throws, the callback
 * does not run.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

/**
 * 点击浏览：上报埋点后执行回调。
 */
private fun NetDiskCardBrowseClick(onBrowse: () -> Unit) {
    EventReporter.getInstance().report(
        "netdisk_card", "网盘小卡", "click", "browse", null
    )
    onBrowse()
}

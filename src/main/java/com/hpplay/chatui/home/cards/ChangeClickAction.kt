/*
 * Click handler for the change button: it reports a doc_cast click event tagged change, then runs
 * the supplied onChange callback.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter

/** 换内容按钮回调。 */
internal class ChangeClickAction(
    private val onChange: () -> Unit
) : () -> Unit {
    override fun invoke() {
        EventReporter.getInstance().report("doc_cast", "\u6295\u6587\u6863\u63a7\u5236\u5361", "click", "change", null)
        onChange()
    }
}

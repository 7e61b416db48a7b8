/*
 * Formats one end message: the mode goes inside 【】, then fixed text points to the button below.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

/** 结束文案之一，格式「【模式】已结束，如需继续投屏，…」 */
internal object EndedMessageOne : (String) -> String {
    override fun invoke(mode: String): String =
        "【${mode}】已结束，如需继续投屏，点击下方按钮即可选择相册、投屏幕、会议等多种投屏模式。"
}

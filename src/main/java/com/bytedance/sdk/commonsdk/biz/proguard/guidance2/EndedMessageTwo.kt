/*
 * Formats one end message with the mode in 【】, followed by fixed follow-up text.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

/** 结束文案之一，格式「【模式】已经结束啦，…」 */
internal object EndedMessageTwo : (String) -> String {
    override fun invoke(mode: String): String =
        "【${mode}】已经结束啦，想接着投的话，点下方按钮就能选相册、投屏幕、会议等多种模式。"
}

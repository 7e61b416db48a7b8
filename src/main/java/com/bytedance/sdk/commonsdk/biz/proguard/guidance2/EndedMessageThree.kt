/*
 * Formats one end message, wrapping the mode in 【】 after an opening acknowledgement.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

/** 结束文案之一，格式「好，【模式】结束了，…」 */
internal object EndedMessageThree : (String) -> String {
    override fun invoke(mode: String): String =
        "好，【${mode}】结束了，需要继续投屏就点下方按钮，相册、投屏幕、会议都能选。"
}

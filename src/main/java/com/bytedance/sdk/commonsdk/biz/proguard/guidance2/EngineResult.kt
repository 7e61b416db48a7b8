package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

/**
 * 引擎执行结果密封类
 *
 * - [Progress]：进度上报
 * - [NeedsPin]：需要输入 PIN 码才能继续
 * - [NeedsAck]：需要用户确认某个操作
 * - [Failure]：失败结果，带原因；不支持时 [Failure.unsupported] = true
 * - [Idle]：空闲/无后续动作
 */
sealed class EngineResult {
    /** 进度上报：percent 为百分比，stage 为当前阶段。 */
    data class Progress(val percent: Int, val stage: String) : EngineResult()

    /** 需要 PIN 码：digits 为 PIN 长度。 */
    data class NeedsPin(val digits: Int) : EngineResult()

    /** 需要用户确认：action 描述操作，code 默认为空。 */
    data class NeedsAck(val action: String, val code: String = "") : EngineResult()

    /** 失败：reason 描述原因，unsupported=true 表示不支持。 */
    data class Failure(val reason: String, val unsupported: Boolean = false) : EngineResult()

    /** 空闲：当前无后续动作。 */
    object Idle : EngineResult()
}

package com.bytedance.sdk.commonsdk.biz.proguard.cards

/**
 * 安装流程上报，交给 [InstallTrack]。
 */
class v private constructor() {
    /** 上报安装结果（每次安装只报一次），已上报返回 false */
    fun i(outcome: String): Boolean = InstallTrack.reportResult(outcome)

    /** 结束本次安装会话 */
    fun f() = InstallTrack.resetSession()

    companion object {
        @JvmField
        val a = v()
    }
}

/*
 * Holds one casting-in-progress flag as a StateFlow that observers collect and callers set; only
 * clearCasting also tells LelinkMirrorManager to skip its next stopPlay.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast3

import com.hpplay.chatui.cast.LelinkMirrorManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** 投放进行中状态持有者. */
class CastingStateHolder {

    /** 投放进行中标记. */
    private val castingFlow = MutableStateFlow(false)
    val castingFlowReadOnly: StateFlow<Boolean> = castingFlow.asStateFlow()

    /** 当前是否在投放进行中. */
    val isActive: Boolean get() = castingFlow.value

    /** 标记投放进行中. */
    fun markCasting() {
    castingFlow.value = true
    }

    /** 直接置投放进行中标记（不通知 [LelinkMirrorManager]）. */
    fun setCasting(casting: Boolean) {
    castingFlow.value = casting
    }

    /** 投放会话结束 -> 清零 casting, 并通知 [LelinkMirrorManager] 跳过下一次 stopPlay. */
    fun clearCasting() {
    // Only a true-to-false transition sends the skip request, so clearing while already idle sends
    // nothing.
    if (castingFlow.value) {
    castingFlow.value = false
    LelinkMirrorManager.setSkipNextStopPlay(true)
    }
    }
}

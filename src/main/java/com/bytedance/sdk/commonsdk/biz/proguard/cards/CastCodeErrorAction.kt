/*
 * Zero-argument callback that sets its Compose boolean through setDialogState to false, then shows
 * a fixed toast message.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.MutableState
import com.hpplay.common.util.ToastUtils

class CastCodeErrorAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        setDialogState(state, false)
        ToastUtils.toastMessage("投屏码输入错误或投屏已结束")
    }
}

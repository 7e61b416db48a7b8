/*
 * Used as a DisposableEffect result: when the effect leaves composition, it unregisters the given
 * observer from the owner's lifecycle, so resume callbacks stop.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// 离开组合时移除生命周期观察者。
class MirrorToolGroupDisposeEffect(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}

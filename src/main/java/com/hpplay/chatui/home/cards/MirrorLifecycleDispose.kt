/*
 * A disposal hook for the mirror card's lifecycle observer. When the card leaves composition, it
 * removes the observer from its owner.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** 投屏卡移除时：移除生命周期观察者。 */
class MirrorLifecycleDispose(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        // Without this, the observer would keep updating state after the card is gone.
        owner.lifecycle.removeObserver(observer)
    }
}

package com.hpplay.chatui.home.cards

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.bytedance.sdk.commonsdk.biz.proguard.cards.InstallTrack

internal object DisposeEffectLambda : Function1<DisposableEffectScope, DisposableEffectResult> {
        /**
         * Setup does nothing; all work happens in dispose, and resetSession() runs only when the "cancel"
         * check returns true.
         */
        override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {

            return object : DisposableEffectResult {
                override fun dispose() {
                    val tracker = InstallTrack
                    if (tracker.reportResult("cancel")) {
                        tracker.resetSession()
                    }
                }
            }
        }
    }

/*
 * Reports which cast kinds are in play: APP alone normally, and APP plus MIRROR whenever
 * AppCastController reports a pending app.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastController
import com.hpplay.chatui.core.CastCoordinator

internal object CastKindsProvider : () -> Set<CastCoordinator.CastKind> {
    override fun invoke(): Set<CastCoordinator.CastKind> {
        return if (AppCastController.hasPendingApp()) {
            setOf(CastCoordinator.CastKind.APP, CastCoordinator.CastKind.MIRROR)
        } else {
            setOf(CastCoordinator.CastKind.APP)
        }
    }
}

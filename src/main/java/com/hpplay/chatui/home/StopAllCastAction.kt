package com.hpplay.chatui.home

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastController
import com.bytedance.sdk.commonsdk.biz.proguard.castrights.CastRightsController
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.CastingStateHolder
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.chatui.core.CastCoordinator
import com.hpplay.chatui.core.CastCoordinator.CastKind
import com.hpplay.common.service.MediaPushService

/** Switches to mirror casting: stops the other cast kinds and the media push service, records the mirror start time, marks casting, then resumes a busy photo mirror and launches a pending app cast. */
internal class StopAllCastAction(private val scope: DisposableEffectScope, private val casting: CastingStateHolder, private val activity: Activity, private val context: Context): () -> Unit {
    /**
     * Both flags are read before teardown so that the later steps use the state as it was on
     * entry.
     */
    override fun invoke() { val wasMirrorStopping = PhotoCastController.isMirrorBusy(); val hadPendingApp = AppCastController.hasPendingApp()
        CastCoordinator.instance.teardownExcept(CastKind.MIRROR)   // Stop every cast kind except the mirror
        runCatching { MediaPushService.stop(context) }  // Failures of the media push service stop are ignored
        LelinkMirrorManager.setLatencyMs(System.currentTimeMillis())   // Mirror start time
        casting.startCasting()
        // The overlay stays hidden when a busy photo mirror is resumed or a pending app cast is
        // launched below.
        LelinkMirrorManager.setOverlayVisible(!wasMirrorStopping && !hadPendingApp)
        if (wasMirrorStopping) PhotoCastController.resumeMirror()
        // Called on every run; hadPendingApp only decides the overlay above.
        AppCastController.launchPendingApp(activity)
        CastRightsController.clearDegradeConfig () } }

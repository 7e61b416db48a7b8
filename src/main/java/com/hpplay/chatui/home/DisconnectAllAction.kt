/*
 * Tears down every cast on disconnect, then picks one follow-up from flags read before the
 * teardown: a photo-mirror notice, hiding the overlay, or a fresh mirror cast.
 */
package com.hpplay.chatui.home

import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastController
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.CastingStateHolder
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.ScreenRecordManager
import com.bytedance.sdk.commonsdk.biz.proguard.castrights.CastRightsController
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.chatui.videocast.VideoCastController
import com.hpplay.common.manager.SDKManager

internal class DisconnectAllAction(private val casting: CastingStateHolder): () -> Unit {
    override fun invoke() { val hadPendingApp = AppCastController.hasPendingApp()
        // True when either the observed connected device or the SDK's connect service info is
        // null; it selects both the stop reason and which photo-mirror callback runs.
        val serviceInfoMissing = LegacyDiscovery.connectedDeviceFlow.value == null || SDKManager.getInstance().getOnConnectServiceInfo() == null
        if (hadPendingApp) AppCastController.stopCast(if (serviceInfoMissing) "disconnect" else "tv_stop")  // Stop reason depends on whether a device is still connected
        AppCastController.clearPendingBean()
        val wasMirrorStopping = PhotoCastController.isMirrorBusy()
        // Read before setLatencyMs(0) below, which would otherwise always make this false; any
        // nonzero start time counts as starting.
        val wasMirrorStarting = LelinkMirrorManager.latencyMs.value > 0
        ScreenRecordManager.stopRecording()
        casting.clearCasting()
        LelinkMirrorManager.setSkipNextStopPlay(false)
        LelinkMirrorManager.stop()
        LelinkMirrorManager.setLatencyMs(0)   // Clear the mirror start time
        CastRightsController.reset()
        VideoCastController.onDisconnect()
        if (wasMirrorStopping) { LelinkMirrorManager.setOverlayVisible(false)
            // A busy mirror wins over a pending app, and a new mirror cast starts only when
            // neither applied and a device is still connected.
            if (serviceInfoMissing) PhotoCastController.onDisconnected() else PhotoCastController.onMirrorDisconnected()
        } else if (hadPendingApp) LelinkMirrorManager.setOverlayVisible(false)
        else if (wasMirrorStarting && !serviceInfoMissing) startCastWithTitle(HomeFeatureMenu.mirrorCastTitle) } }

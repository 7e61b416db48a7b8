/*
 * Confirm-dialog listener that, on confirm, ends the cast that the shared state value marks as
 * active, refreshes the fragment's recast layout and then replays the entry chosen by code. The
 * IntRef is read only inside onOk, so changes made to it after construction still decide what is
 * stopped. The replay is posted to the view, so it runs after onOk returns.
 */
package com.hpplay.happycast.view

import com.hpplay.common.manager.ReCastManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.Utils
import com.hpplay.happycast.share.RoomStateManager
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog
import kotlin.jvm.internal.Ref

class ConfirmDialogCallback(
    private val state: Ref.IntRef,
    private val view: CastContentView,
    private val code: Int,
) : ConfirmDialog.ButtonOnclickListener {
    override fun onOk() {
        // Only the values 1, 2, 4, 5 and 7 stop anything. In case 2 the share-screen recast is
        // force-stopped before the room is stopped.
        when (state.element) {
            1 -> {
                view.castFragment?.updateCastZone(2)
                CastContentView.reportCastButtonFromView(
                    view,
                    23,
                    "15"
                )
            }
            2 -> {
                ReCastManager.forceStop(
                    ReCastManager.getShareScreenReCastInfo(
                        RoomStateManager.getInstance().currentRoomCode
                    )
                )
                RoomStateManager.getInstance().stopRoom()
                CastContentView.reportCastButtonFromView(
                    view,
                    119,
                    "40"
                )
            }
            4 -> {
                ReCastManager.forceStop(ReCastManager.getValidAlbumReCastInfo())
                SDKManager.getInstance().stopPlay()
            }
            5 -> {
                ReCastManager.forceStop(ReCastManager.getValidNetDiskReCastInfo())
                SDKManager.getInstance().stopPlay()
            }
            7 -> {
                ReCastManager.forceStop(ReCastManager.getValidWallpaperReCastInfo())
                SDKManager.getInstance().stopPlay()
            }
        }
        view.castFragment?.refreshRecastLayout()

        // Example: state 4 with code 2 stops album playback and then clicks the share-screen
        // entry. A code outside 1 to 9 only clears the click time.
        view.post {
            Utils.clearClickTime()
            when (code) {
                1 -> CastContentView.getMirrorCastView(view)?.performClick()
                2 -> CastContentView.getShareScreenCastView(view)?.performClick()
                3 -> CastContentView.getFileCastView(view)?.performClick()
                4 -> CastContentView.getAlbumCastView(view)?.performClick()
                5 -> CastContentView.getNetDiskCastView(view)?.performClick()
                6 -> CastContentView.getWebCastView(view)?.performClick()
                7 -> CastContentView.triggerWallpaperCast(view)
                8 -> CastContentView.triggerMeetingFileCast(view)
                9 -> CastContentView.triggerPinCodeDialog(view)
            }
        }
    }

    /**
     * Cancelling leaves any running cast as it is.
     */
    override fun onCancel() {
    }
}

/*
 * Serves as the result callback for a media permission request and decides what happens after the
 * user answers. It rechecks the permission itself instead of reading the result. If permission is
 * granted, it runs the action. If not, it may show the album-denied dialog, whose retry goes
 * through MediaPermissionRetryAction. The tips window in permTipsWindowRef, which
 * MediaPermissionTipsAction fills, is dismissed either way.
 */
package com.hpplay.waterrabbit.control

import androidx.fragment.app.FragmentActivity
import com.hpplay.helper.PermissionChecker
import com.hpplay.helper.PermissionHelper
import com.hpplay.view.popupwindow.PermissionInfoWindow
import com.hpplay.waterrabbit.utils.CommonUtil
import kotlin.jvm.internal.Ref

/**
 * 获取媒体权限结果回调
 */
internal class MediaPermissionResultHandler(
    private val fragmentActivity: FragmentActivity,
    private val action: () -> Unit,
    private val permTipsWindowRef: Ref.ObjectRef<PermissionInfoWindow?>,
    private val onShowSettings:(()->Unit)?,
) : (PermissionHelper.PermissionResult) -> Unit {
    /**
     * The PermissionResult argument is not read; the outcome rests entirely on
     * checkMediaPermission.
     */
    override fun invoke(it: PermissionHelper.PermissionResult) {
        if (PermissionChecker.checkMediaPermission(fragmentActivity)) {
            action.invoke()
        } else {
            val permWindow = permTipsWindowRef.element
            // The denied dialog appears when there is no tips window, or when one exists but is
            // not showing. When the tips window is still showing, no dialog appears. In both
            // dialog cases, onShowSettings runs just before the dialog.
            if (permWindow == null) {
                onShowSettings?.invoke()
                CommonUtil.showAlbumPermissionDeniedDialog(fragmentActivity,
                    MediaPermissionRetryAction(fragmentActivity, action)
                )
            } else {
                if (!permWindow.isShowing) {
                    onShowSettings?.invoke()
                    CommonUtil.showAlbumPermissionDeniedDialog(
                        fragmentActivity,
                        MediaPermissionRetryAction(fragmentActivity, action)
                    )
                }
            }
        }
        // Runs on every path, granted or denied.
        permTipsWindowRef.element?.dismiss()
    }
}

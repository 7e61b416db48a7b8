/*
 * Handles the result of a mirror permission check, given as (action, event), by implementing
 * Function2 so it can be passed where a two-Int lambda is expected. On the guard path it keeps one
 * MemberGuardDialog on the CastZoneView, created on first need with its dismissal routed back to
 * the view. It then shows cloud or local guard content depending on isCloudMirror.
 */
package com.hpplay.happycast.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.member.dialog.guard.CloudMirrorGuard
import com.hpplay.member.dialog.guard.LocalMirrorGuard
import com.hpplay.member.dialog.guard.MemberGuardDialog
import com.hpplay.waterrabbit.helper.LimitCastHelper

class MirrorGuardCallback constructor(
    private val view: CastZoneView,
    private val context: Context,
    private val isCloudMirror: Boolean
) : Function2<Int, Int, Unit> {
    /**
     * Action 1 allows a time-limited mirror, counts it and starts the trial count-down, action 2
     * (no limit) does nothing, and any other value shows the guard dialog. event is not read.
     */
    override fun invoke(action: Int, event: Int) {
        when (action) {
            1 -> {
                view.onMirrorAllowed()
                LimitCastHelper.getInstance().reportMirrorCount()
                view.onTrialCheck()
            }
            2 -> return
            else -> {
                // The guard is skipped unless context is the current activity, which also means
                // the later cast to Activity only runs on the current activity.
                if (context != ActivityLifecycle.getInstance().currentActivity) return
                view.beforeShowGuardDialog()
                // The dialog is created only when the view holds none, so the dismiss listener is
                // attached once and later calls reuse the same dialog.
                if (view.getDialog() == null) {
                    val dialog = MemberGuardDialog(context as Activity)
                    dialog.setOnDismissListener(DialogInterface.OnDismissListener
                    {
                        view.onGuardDialogDismiss()
                    })
                    view.setDialog(dialog)
                }
                view.getDialog()?.showContent(if (isCloudMirror) CloudMirrorGuard() else LocalMirrorGuard())
            }
        }
    }
}

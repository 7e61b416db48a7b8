/*
 * Bundles everything beginMirrorCastFlow needs into a no-argument callback and forwards all twelve
 * values unchanged on each call. The flow receives read-only states for the service info, which
 * may hold null, and for the doc-cast state. It also receives mutable states for the permission
 * and login dialogs, the sheet, the URL, the source and the cast action, plus a permission
 * launcher and an intent launcher.
 */
package com.hpplay.chatui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastState
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.hpplay.common.MyLelinkServiceInfo

internal class MirrorLaunchAction(
    private val context: Context,
    private val serviceInfo: State<MyLelinkServiceInfo?>,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val showPermissionDialog: MutableState<Boolean>,
    private val showLoginDialog: MutableState<Boolean>,
    private val sourceState: MutableState<String?>,
    private val showSheet: MutableState<Boolean>,
    private val currentUrl: MutableState<String?>,
    private val castAction: MutableState<MeetingBridge.CastAction?>,
    private val activity: Activity,
    private val docCastState: State<DocCastState>,
    private val intentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : () -> Unit {
    override fun invoke() {
        // Argument order must match beginMirrorCastFlow's parameters. Several arguments share a
        // type, so swapping two of them would still compile.
        beginMirrorCastFlow(
            context,
            serviceInfo,
            permissionLauncher,
            showPermissionDialog,
            showLoginDialog,
            sourceState,
            showSheet,
            currentUrl,
            castAction,
            activity,
            docCastState,
            intentLauncher,
        )
    }
}

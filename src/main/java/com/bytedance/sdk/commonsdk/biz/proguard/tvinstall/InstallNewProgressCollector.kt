/*
 * Turns the installer SDK's progress stream into InstallEvent callbacks for the UI, keeping state
 * in Ref holders that the caller owns. A Started event records the task id that every later reply
 * to the SDK needs. A Stage event stores the label and name that later Progress events reuse. For
 * a user action, emit suspends on readPin or awaitConfirmation, so no further progress is handled
 * until the user answers; the collector then confirms the action to the SDK, or cancels the task
 * if waiting throws. Completed and Failed end in Idle or Failure.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tvinstall

import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.InstallEvent
import com.hpplay.common.logcollector.LePlayLog
import com.rennevel.tvinstaller.sdk.InstallError
import com.rennevel.tvinstaller.sdk.InstallProgress
import com.rennevel.tvinstaller.sdk.UserAction
import com.rennevel.tvinstaller.sdk.UserActionValue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector for the newer install flow that emits [InstallEvent]s.
 *
 * User actions are handled as follows:
 *   - Pin / RegistrationCode → NeedsPin, then the entered code is sent to the SDK
 *   - EnterAppCode and all other actions → NeedsAck, acknowledged once the user confirms
 *
 * If reading the code or waiting for the confirmation fails, the install is cancelled.
 */
internal class InstallNewProgressCollector(
    private val taskIdRef: Ref.ObjectRef<String?>,
    private val onEvent: (InstallEvent) -> Unit,
    private val stageLabelRef: Ref.ObjectRef<String>,
    private val stageNameRef: Ref.ObjectRef<String?>,
    private val bridge: TvInstallerSdkBridge,
    private val attemptRef: Ref.IntRef,
    private val readPin: suspend () -> String,
    private val awaitConfirmation: suspend () -> Unit
) : FlowCollector<InstallProgress> {

    override suspend fun emit(value: InstallProgress) {
        if (value is InstallProgress.Started) {
            taskIdRef.element = value.taskId
            return
        }
        if (value is InstallProgress.Progress) {
            // The fraction is scaled by 100 and truncated by toInt, so 0.456 is reported as 45
            // with the current stage label and name.
            onEvent(InstallEvent.Progress((value.percent * 100).toInt(), stageLabelRef.element, stageNameRef.element))
            return
        }
        if (value is InstallProgress.Stage) {
            // The label is built from the stage name and detail before both are stored, and
            // progress restarts at 0 for each new stage.
            stageLabelRef.element = TvInstallerSdkBridge.stepLabelOf(bridge, value.name, value.detail)
            stageNameRef.element = value.name
            onEvent(InstallEvent.Progress(0, stageLabelRef.element, stageNameRef.element))
            return
        }
        if (value is InstallProgress.NeedsUserAction) {
            // Before a Started event there is no task id, so the action is dropped with no reply
            // to the SDK.
            val tid = taskIdRef.element ?: return
            val action = value.action

            // ── PIN / RegistrationCode: real user code input ──
            if (action is UserAction.Pin || action is UserAction.RegistrationCode) {
                val len = if (action is UserAction.Pin) action.length else (action as UserAction.RegistrationCode).length
                // The counter lives in a shared ref, so it keeps rising across repeated PIN
                // requests: the first request reports attempt 1 and a retry reports 2.
                attemptRef.element = attemptRef.element + 1
                onEvent(InstallEvent.NeedsPin(len, attemptRef.element))
                // If reading the code throws, the task is cancelled and no code is sent.
                val code = try {
                    readPin()
                } catch (e: Exception) { TvInstallerSdkBridge.sdkOf(bridge).cancelInstall(tid); return }
                TvInstallerSdkBridge.sdkOf(bridge).confirmUserAction(tid, UserActionValue.Pin(code))
                return
            }

            // ── EnterAppCode: show the code to the user, wait for confirmation, then ack ──
            if (action is UserAction.EnterAppCode) {
                // The SDK's code is passed along so the user can see it before confirming.
                onEvent(InstallEvent.NeedsAck("enter_app_code", action.code))
                try {
                    awaitConfirmation()
                } catch (e: Exception) { TvInstallerSdkBridge.sdkOf(bridge).cancelInstall(tid); return }
                TvInstallerSdkBridge.sdkOf(bridge).confirmUserAction(tid, UserActionValue.Acknowledged)
                return
            }

            // ── Other actions: show message, wait for the user's confirmation ──
            val kind = when (action) {
                is UserAction.RemoteAllow -> "remote_allow"
                is UserAction.OpenHiCastFile -> "open_hicast_file"
                is UserAction.ConfirmInstallDialog -> "confirm_dialog"
                is UserAction.OpenAppOnTv -> "open_app_on_tv"
                else -> "ack"
            }
            // Actions with no named kind are reported as "ack" and still need the user's
            // confirmation.
            onEvent(InstallEvent.NeedsAck(kind))
            try {
                awaitConfirmation()
            } catch (e: Exception) { TvInstallerSdkBridge.sdkOf(bridge).cancelInstall(tid); return }
            TvInstallerSdkBridge.sdkOf(bridge).confirmUserAction(tid, UserActionValue.Acknowledged)
            return
        }
        if (value is InstallProgress.Completed) {
            onEvent(InstallEvent.Idle)
            return
        }
        if (value is InstallProgress.Failed) {
            LePlayLog.w("TvInstallerBridge", "install failed: code=${value.error.code} raw=${value.error.message}")
            // The detail is readable text built by the bridge, and unsupportedBrand is true only
            // for a BrandUnsupported error.
            onEvent(InstallEvent.Failure(
                detail = TvInstallerSdkBridge.errorTextOf(bridge, value.error),
                unsupportedBrand = value.error is InstallError.BrandUnsupported
            ))
            return
        }
    }
}

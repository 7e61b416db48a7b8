/*
 * Collects the installer SDK's progress into a single outcome, writing the task id and the final
 * InstallResult into Ref holders owned by the caller. Only the progress percentage is reported
 * while the install runs. PIN requests go to the optional askPin callback, and every other user
 * action is acknowledged automatically. The caller reads resultRef after collection ends; it stays
 * null unless Completed or Failed arrives.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tvinstall

import com.hpplay.chatui.engine.InstallResult
import com.hpplay.common.logcollector.LePlayLog
import com.rennevel.tvinstaller.sdk.InstallError
import com.rennevel.tvinstaller.sdk.InstallProgress
import com.rennevel.tvinstaller.sdk.UserAction
import com.rennevel.tvinstaller.sdk.UserActionValue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that processes install progress events.
 *
 * Records the task id, reports progress, asks for a PIN when one is needed,
 * auto-acknowledges other user actions and stores the final result.
 */
internal class InstallProgressCollector(
    private val taskIdRef: Ref.ObjectRef<String?>,
    private val onProgress: (Int) -> Unit,
    private val askPin: (suspend (Int) -> String?)?,
    private val bridge: TvInstallerSdkBridge,
    private val resultRef: Ref.ObjectRef<InstallResult?>
) : FlowCollector<InstallProgress> {

    override suspend fun emit(value: InstallProgress) {
        when (value) {
            is InstallProgress.Started -> taskIdRef.element = value.taskId
            is InstallProgress.Progress -> onProgress((value.percent * 100).toInt())

            is InstallProgress.NeedsUserAction -> {
                // Without an earlier Started event there is no task id, so the action gets no
                // reply.
                val tid = taskIdRef.element ?: return
                when (val action = value.action) {
                    is UserAction.Pin -> {
                        // If askPin is absent or returns null, the install is cancelled instead.
                        val code = askPin?.invoke(action.length)
                        if (code != null) TvInstallerSdkBridge.sdkOf(bridge).confirmUserAction(tid, UserActionValue.Pin(code))
                        else TvInstallerSdkBridge.sdkOf(bridge).cancelInstall(tid)
                    }
                    else -> {
                        LePlayLog.i("TvInstallerBridge", "auto-acknowledge: ${action::class.simpleName}")
                        // Dialogs and other prompts are confirmed without asking the user.
                        TvInstallerSdkBridge.sdkOf(bridge).confirmUserAction(tid, UserActionValue.Acknowledged)
                    }
                }
            }

            is InstallProgress.Completed -> resultRef.element = InstallResult.Success
            is InstallProgress.Failed -> {
                LePlayLog.w("TvInstallerBridge", "install failed: ${value.error}")
                // Only BrandUnsupported is kept as its own result; every other error becomes
                // Failed.
                resultRef.element = when (value.error) {
                    is InstallError.BrandUnsupported -> InstallResult.UnsupportedBrand
                    else -> InstallResult.Failed
                }
            }
            else -> {}
        }
    }
}

/*
 * Adapts the TV installer SDK to the card's TvInstaller interface. A scan runs as a coroutine on
 * the bridge's own IO scope and feeds a collector that is handed the bridge itself, so the device
 * list and callbacks are internal. detectPairingMode and install rebuild the SDK's device from a
 * TvDeviceLite, preferring the scanned record with the same ip, and translate the SDK's results
 * into the card's types.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tvinstall

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.InstallEvent
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.PairingMode
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.TvDeviceLite
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.TvInstaller
import com.rennevel.tvinstaller.sdk.Brand
import com.rennevel.tvinstaller.sdk.InstallError
import com.rennevel.tvinstaller.sdk.InstallOptions
import com.rennevel.tvinstaller.sdk.PrecheckResult
import com.rennevel.tvinstaller.sdk.TvDevice
import com.rennevel.tvinstaller.sdk.TvInstallerSDK
import com.rennevel.tvinstaller.sdk.UserAction
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * [TvInstaller] over the TV installer SDK: a background scan keeps the devices found (by ip), the precheck's
 * result becomes the card's [PairingMode], and an install's progress becomes [InstallEvent]s.
 */
class TvInstallerSdkBridge(context: Context) : TvInstaller {
    private val sdk = TvInstallerSDK.create(context)
    /**
     * SupervisorJob keeps one failed scan or stop from cancelling the scope, so later launches
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var scanJob: Job? = null

    internal val mutex = Mutex()
    internal val devices = CopyOnWriteArrayList<TvDevice>()
    internal var onDeviceFound: ((List<TvDeviceLite>) -> Unit)? = null
    internal var onScanComplete: ((List<TvDeviceLite>) -> Unit)? = null

    override fun startBackgroundScan(onDevices: (List<TvDeviceLite>) -> Unit) {
        // Only one scan at a time: the previous job is cancelled and its devices cleared before
        // the new callback is stored.
        scanJob?.cancel()
        devices.clear()
        onScanComplete = onDevices
        scanJob = scope.launch { sdk.startScan().collect(ScanEventCollector(this@TvInstallerSdkBridge)) }
    }

    /**
     * Devices whose leboInstalled is true are left out; false and null are kept.
     */
    override fun getDevices(): List<TvDeviceLite> =
        devices.filter { it.leboInstalled != true }.map(::deviceInfoOf)

    override fun stopScan() {
        scanJob?.cancel()
        scanJob = null
        // The SDK's stop is launched on the IO scope, so this call returns without waiting for it.
        scope.launch { sdk.stopScan() }
    }

    /**
     * AlreadyInstalled maps to Manual, since the app only needs opening there, and Blocked maps to
     * Unsupported; each SemiAuto action becomes one line from actionText.
     */
    override suspend fun detectPairingMode(tv: TvDeviceLite): PairingMode =
        when (val result = sdk.precheck(deviceOf(tv), InstallOptions())) {
            is PrecheckResult.OneClickReady -> PairingMode.OneClick(result.estimatedSeconds)
            is PrecheckResult.SemiAutoReady ->
                PairingMode.SemiAuto(result.requiredActions.map(::actionText), result.estimatedSeconds)
            is PrecheckResult.AlreadyInstalled -> PairingMode.Manual
            is PrecheckResult.Blocked -> PairingMode.Unsupported
        }

    override suspend fun install(
        tv: TvDeviceLite,
        onEvent: (InstallEvent) -> Unit,
        awaitPinInput: suspend () -> String,
        awaitUserConfirm: suspend () -> Unit,
    ) {
        // The stage label starts as "", and the other refs start as null or 0; the collector keeps
        // them between emissions, and install returns only when the SDK's flow completes.
        val stageLabel = Ref.ObjectRef<String>().apply { element = "" }
        sdk.install(deviceOf(tv), InstallOptions()).collect(
            InstallNewProgressCollector(
                Ref.ObjectRef(), onEvent, stageLabel, Ref.ObjectRef(), this, Ref.IntRef(), awaitPinInput, awaitUserConfirm,
            )
        )
    }

    /**
     * A null name and a missing or UNKNOWN brand both become "", the card's value for "not
     * identified".
     */
    internal fun deviceInfoOf(device: TvDevice): TvDeviceLite =
        TvDeviceLite(device.ip, device.name.orEmpty(), device.brand?.takeIf { it != Brand.UNKNOWN }?.id.orEmpty())

    /**
     * The reverse of deviceInfoOf: an empty name goes back to null, and a non-empty brandText goes
     * back to a Brand through fromId.
     */
    private fun deviceOf(tv: TvDeviceLite): TvDevice =
        devices.firstOrNull { it.ip == tv.ip }
            ?: TvDevice(tv.ip, tv.name.ifEmpty { null }, tv.brandText.takeIf { it.isNotEmpty() }?.let(Brand::fromId))

    /**
     * The when is exhaustive over UserAction, so a new action type needs a text here.
     */
    private fun actionText(action: UserAction): String = when (action) {
        is UserAction.Pin -> "需在电视上查看 ${action.length} 位验证码并输入"
        is UserAction.RegistrationCode -> "需输入电视上显示的 ${action.length} 位注册码"
        is UserAction.RemoteAllow -> "需用遥控器在电视上点「允许安装」"
        is UserAction.ConfirmInstallDialog -> "需用遥控器在电视上确认安装"
        is UserAction.OpenHiCastFile -> "需在电视上打开收到的安装文件"
        is UserAction.OpenAppOnTv -> "需在电视上打开应用"
        is UserAction.BluetoothPair -> "需与电视蓝牙配对"
        is UserAction.EnterAppCode -> "需在电视应用里输入分享码"
    }

    companion object {
        internal fun sdkOf(bridge: TvInstallerSdkBridge): TvInstallerSDK = bridge.sdk

        /** The card's label of an install stage: the SDK's description, else its name. */
        internal fun stepLabelOf(bridge: TvInstallerSdkBridge, name: String, detail: String?): String = detail ?: name

        internal fun errorTextOf(bridge: TvInstallerSdkBridge, error: InstallError): String = error.message
    }
}

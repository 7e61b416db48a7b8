package com.bytedance.sdk.commonsdk.biz.proguard.tvpairing

/**
 * The TV installer as the one-click install card drives it: scans the network for TVs, checks how
 * the app can be installed on one, and installs it.
 */
interface TvInstaller {
    /** Starts a scan; [onDevices] gets the devices found when it ends. */
    fun startBackgroundScan(onDevices: (List<TvDeviceLite>) -> Unit)

    /** The devices found so far. */
    fun getDevices(): List<TvDeviceLite>

    fun stopScan()

    suspend fun detectPairingMode(tv: TvDeviceLite): PairingMode

    /**
     * Installs the app on [tv], reporting through [onEvent]; suspends in [awaitPinInput] for a
     * code the TV shows and in [awaitUserConfirm] for a step done on the TV.
     */
    suspend fun install(
        tv: TvDeviceLite,
        onEvent: (InstallEvent) -> Unit,
        awaitPinInput: suspend () -> String,
        awaitUserConfirm: suspend () -> Unit,
    )
}

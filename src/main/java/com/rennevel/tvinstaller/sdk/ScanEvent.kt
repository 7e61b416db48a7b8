/*
 * Scan events: a device found or updated, progress with a percent and phase, completion, or a
 * coded error.
 */
package com.rennevel.tvinstaller.sdk

sealed class ScanEvent {
    data class DeviceFound(val device: TvDevice) : ScanEvent()
    data class DeviceUpdated(val device: TvDevice) : ScanEvent()
    data class Progress(val percent: Float, val phase: String) : ScanEvent()
    object ScanComplete : ScanEvent()
    data class Error(val code: String, val message: String) : ScanEvent()
}

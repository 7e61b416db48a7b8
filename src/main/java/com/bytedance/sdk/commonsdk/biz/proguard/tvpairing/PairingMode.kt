package com.bytedance.sdk.commonsdk.biz.proguard.tvpairing

/** How the installer can put the app on a TV, as its precheck found. */
sealed class PairingMode {
    /** Installs with no step on the TV, in about [seconds]. */
    data class OneClick(val seconds: Int) : PairingMode()

    /** Installs once the user did the steps described in [actionDescriptionList]. */
    data class SemiAuto(val actionDescriptionList: List<String>, val seconds: Int) : PairingMode()

    /** The app is on the TV already; it is opened there by hand. */
    object Manual : PairingMode()

    /** The installer cannot tell; the user may still try. */
    object Unsupported : PairingMode()
}

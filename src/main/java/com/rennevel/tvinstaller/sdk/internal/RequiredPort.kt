package com.rennevel.tvinstaller.sdk.internal

/**
 * One port a TV must expose for a given brand's install path.
 * `fatal` marks ports whose absence should block the install.
 *
 * `remediationTip` is the Chinese instruction shown to the user when the
 * port is unreachable.
 */
internal data class RequiredPort(
    val port: Int,
    val name: String,
    val fatal: Boolean,
    val remediationTip: String,
)

/*
 * Three possible install states, where only Installed carries a version and type.
 */
package com.rennevel.tvinstaller.sdk

sealed class InstallStatus {
    data class Installed(val version: String, val type: String) : InstallStatus()
    object NotInstalled : InstallStatus()
    object Unknown : InstallStatus()
}

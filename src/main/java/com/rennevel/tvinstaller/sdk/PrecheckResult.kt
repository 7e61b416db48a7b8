/*
 * Four possible precheck outcomes: both ready cases carry a brand, protocol and estimated seconds,
 * while AlreadyInstalled and Blocked hold a nullable brand.
 */
package com.rennevel.tvinstaller.sdk

sealed class PrecheckResult {
    data class OneClickReady(val brand: Brand, val protocol: String, val estimatedSeconds: Int) : PrecheckResult()
    /**
     * Unlike OneClickReady, this case also lists the user actions the install needs.
     */
    data class SemiAutoReady(val brand: Brand, val protocol: String, val requiredActions: List<com.rennevel.tvinstaller.sdk.UserAction>, val estimatedSeconds: Int) : PrecheckResult()
    data class AlreadyInstalled(val version: String, val brand: Brand?) : PrecheckResult()
    /**
     * Blocked keeps its reasons and its remediation strings as two separate lists.
     */
    data class Blocked(val brand: Brand?, val reasons: List<BlockReason>, val remediation: List<String>) : PrecheckResult()
}

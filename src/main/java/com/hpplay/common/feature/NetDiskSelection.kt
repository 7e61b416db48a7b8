/*
 * Feature payload grouping one or more net disk items under a single push type.
 */
package com.hpplay.common.feature

data class NetDiskSelection(
    val items: List<NetDiskItem>,
    val pushType: Int,
) : FeaturePayload {
    init {
        require(items.isNotEmpty()) { "net disk selection must not be empty" }
        // Only pushType values 1, 2 or 3 pass.
        require(pushType in 1..3) { "unsupported net disk pushType=$pushType" }
    }
}

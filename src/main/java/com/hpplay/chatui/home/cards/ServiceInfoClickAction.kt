/*
 * Zero-argument action that calls onClick with the device and list position captured at
 * construction.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.common.MyLelinkServiceInfo

internal class ServiceInfoClickAction(
    private val onClick: (MyLelinkServiceInfo, Int) -> Unit,
    private val info: MyLelinkServiceInfo,
    private val idx: Int
) : () -> Unit {
    override fun invoke() = onClick(info, idx)
}

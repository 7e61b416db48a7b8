/*
 * Binds a device and its list index to a click handler so that the handler can be called with no
 * arguments.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.common.MyLelinkServiceInfo

internal class ServiceInfoAction(
    private val onClick: (MyLelinkServiceInfo, Int) -> Unit,
    private val info: MyLelinkServiceInfo,
    private val idx: Int
) : () -> Unit {
    override fun invoke() = onClick(info, idx)
}

/*
 * Binds a mutable property reference to one fragment's deviceCastView, so isInitialized checks go
 * through get and set.
 */
package com.hpplay.happycast.fragment.dialog

import com.hpplay.happycast.view.DevicesCastView
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class DeviceListDialogFragmentOnViewCreatedClosure3(fragment: DeviceListDialogFragment) : MutablePropertyReference0Impl(
	fragment,
	DeviceListDialogFragment::class.java,
	"deviceCastView",
	"getDeviceCastView()Lcom/hpplay/happycast/view/DevicesCastView;",
	0
) {
	override fun get(): Any? {
		return (receiver as DeviceListDialogFragment).deviceCastView
	}

	/**
	 * The cast throws if the value is not a DevicesCastView.
	 */
	override fun set(value: Any?) {
		(receiver as DeviceListDialogFragment).deviceCastView = value as DevicesCastView
	}
}

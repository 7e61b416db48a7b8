/*
 * Wraps one fixed NetDiskUtil.toCastControlPage call over the given QuarkPanBean list as a
 * no-argument callback.
 */
package com.hpplay.happycast.activitys

import com.hpplay.waterrabbit.bean.QuarkPanBean
import com.hpplay.waterrabbit.utils.NetDiskUtil

import java.util.ArrayList

internal class CastControlCallback(private val list: ArrayList<QuarkPanBean>) : () -> Unit {
    override fun invoke() {
        NetDiskUtil.toCastControlPage(3, 0, list, 2)
    }
}

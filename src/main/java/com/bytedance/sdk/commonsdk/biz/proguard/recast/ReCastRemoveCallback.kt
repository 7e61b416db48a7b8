/*
 * Wraps one ReCastInfo; invoking it asks ReCastManager to remove that entry and refresh the recast
 * layout.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.recast

import com.hpplay.common.manager.ReCastInfo
import com.hpplay.common.manager.ReCastManager

internal class ReCastRemoveCallback(private val reCastInfo: ReCastInfo) : () -> Unit {
    override fun invoke() {
        ReCastManager.removeAndRefreshReCastLayout(reCastInfo)
    }
}

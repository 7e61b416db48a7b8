/*
 * A no-argument function object that, when invoked, passes whatever Activity the lifecycle tracker
 * currently reports to DialogUtils2.handleConnectError, along with fixed arguments.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import com.bytedance.sdk.commonsdk.biz.proguard.dialog.DialogUtils2
import com.hpplay.common.base.ActivityLifecycle

/** 在当前 Activity 上调用 [DialogUtils2.handleConnectError]. */
internal object ActivityOverlayAction : () -> Unit {
    override fun invoke() {
        perform()
    }

    private fun perform() {
        DialogUtils2.handleConnectError(ActivityLifecycle.getInstance().currentActivity, null, 4, 8, -1, null)
    }
}

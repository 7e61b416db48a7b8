/*
 * Wraps a private-document external screen and tracks whether it is showing, so start launches it
 * only once while a cast for the given tag is active. isShowing can be cleared at once, or with
 * the delay flag on the next start call.
 */
package com.hpplay.waterrabbit.view

import android.app.Activity

import com.bytedance.sdk.commonsdk.biz.proguard.doc2.DocPrivateExternalScreen
import com.hpplay.common.manager.SDKManager
import com.hpplay.waterrabbit.R

class PrivacyCastBox(activity: Activity, layoutId: Int = R.layout.doc_private) {
    /**
     * When true, the next start that finds isShowing set clears it and returns, so only the call
     * after that can relaunch the screen.
     */
    private var changeShowFlagDelay = false
    var isShowing = false
        private set
    private var mDocExternalScreen: DocPrivateExternalScreen? = DocPrivateExternalScreen(activity, layoutId)

    fun onDestroy() {
        if (isShowing) {
            mDocExternalScreen?.stop()
            isShowing = false
        }
    }

    fun onExternalScreenChange(delayChange: Boolean) {
        if (delayChange) {
            changeShowFlagDelay = delayChange
        } else {
            isShowing = false
        }
    }

    fun start(tag: String) {
        if (isShowing) {
            if (changeShowFlagDelay) {
                isShowing = false
            }
            return
        }
        // Nothing is shown, and neither flag changes, unless the SDK reports an active cast for
        // this tag.
        if (!SDKManager.getInstance().isCastScreening(tag)) {
            return
        }
        changeShowFlagDelay = false
        isShowing = true
        if (mDocExternalScreen != null) {
            mDocExternalScreen!!.setAsExpansionScreen()
            mDocExternalScreen!!.start()
        }
    }
}

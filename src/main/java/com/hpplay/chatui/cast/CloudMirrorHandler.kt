package com.hpplay.chatui.cast

import androidx.fragment.app.FragmentActivity
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.listeners.CloudMirrorListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.view.dialog.CloudControllerDialogFragment
import com.hpplay.waterrabbit.control.MemberRightController

// Shows cloud control tips in a dialog when the current activity is a FragmentActivity
// (failures are logged) and forwards cloud mirror results to MemberRightController.
internal class CloudMirrorHandler : CloudMirrorListener {
    override fun onControlTips(icon: String?, title: String?, content: String?) {
        try {
            // Returns silently when there is no current FragmentActivity, because the dialog needs
            // its supportFragmentManager.
            val activity = ActivityLifecycle.getInstance().currentActivity as? FragmentActivity
                ?: return
            val dialog = CloudControllerDialogFragment.newInstance(icon, title, content)
            dialog.show(activity.supportFragmentManager, "CloudControllerDialog")
        } catch (e: Throwable) {
            LePlayLog.w("ChatUiActivity", e)
        }
    }

    override fun onPushMirrorResult(msg: String?) {
        MemberRightController.mInstance.processCloudMirrorResult(msg)
    }
}

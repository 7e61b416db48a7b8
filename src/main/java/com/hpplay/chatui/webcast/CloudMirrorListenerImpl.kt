package com.hpplay.chatui.webcast

import androidx.fragment.app.FragmentActivity
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.listeners.CloudMirrorListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.view.dialog.CloudControllerDialogFragment
import com.hpplay.waterrabbit.control.MemberRightController

/**
 * [CloudMirrorListener] implementation.
 *
 * Show the cloud-controller dialog when the SDK fires [onControlTips], and
 * forward the cloud mirror result to [MemberRightController].
 */
class CloudMirrorListenerImpl internal constructor() : CloudMirrorListener {

    /**
     * Show the cloud-mirror controller dialog on the current activity.
     *
     * @param icon    Dialog icon.
     * @param title   Dialog title.
     * @param content Dialog content.
     */
    override fun onControlTips(icon: String?, title: String?, content: String?) {
        try {
            val activity = ActivityLifecycle.getInstance()
                .currentActivity as? FragmentActivity
            // No dialog is shown when there is no current activity or it is not a
            // FragmentActivity, because a fragment manager is needed.
            if (activity == null) return
            val fragment = CloudControllerDialogFragment.newInstance(icon, title, content)
            // show can throw, for example after the activity has saved its state. The catch below
            // only logs that.
            fragment.show(activity.supportFragmentManager, "CloudControllerDialog")
        } catch (e: Throwable) {
            LePlayLog.w("WebCast", "show cloud control tips failed: " + e.message)
        }
    }

    /** Forward the cloud mirror result to [MemberRightController]. */
    override fun onPushMirrorResult(msg: String?) {
        // msg may be null and is passed on unchanged.
        MemberRightController.mInstance.processCloudMirrorResult(msg)
    }
}

/*
 * Runs one permission request through a headless fragment. request stores the callback in a
 * companion field and adds the fragment, which hands itself to PermissionChecker2 once its
 * activity exists. A result with request code 199 schedules dispatchResult, which reads the grant
 * state, delivers and clears the callback, and removes the fragment.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.permission

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.commonsdk.biz.proguard.logging.LogHelper
import com.bytedance.sdk.commonsdk.biz.proguard.view.PermissionCallback

class PermissionFragment : Fragment() {

    companion object {
        /**
         * Only one callback is held at a time, so a second request made before the first result
         * arrives replaces the first callback.
         */
        private var pendingCallback: PermissionCallback? = null
        fun request(activity: Activity, onPermissionResult: PermissionCallback) {
            pendingCallback = onPermissionResult
            val fragment = PermissionFragment()
            activity.fragmentManager.beginTransaction()
                .add(fragment, activity.localClassName)
                .commitAllowingStateLoss()
        }

        private fun dispatchResult(fragment: PermissionFragment) {
            // If the fragment is detached, nothing is dispatched and the pending callback is dropped.
            val currentActivity = fragment.activity ?: run {
                pendingCallback = null
                return
            }
            // The answer comes from PermissionChecker2, not from resultCode or data.
            val granted = PermissionChecker2.isGranted(currentActivity)
            LogHelper.error("PermissionFragment onActivityResult: $granted")
            pendingCallback?.onResult(granted)
            // Cleared so the callback fires at most once per request.
            pendingCallback = null
            fragment.fragmentManager.beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        PermissionChecker2.register(this)
        LogHelper.error("PermissionFragment：requestPermission")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes are ignored and leave the callback pending.
        if (requestCode == 199) {
            Handler(Looper.getMainLooper())
                .postDelayed({ dispatchResult(this) }, 500)
        }
    }

    fun reset() {

    }

}

/*
 * Opens the device list screen from an activity and records the caller's origin string in
 * currentFrom. Both public methods log the call, then pass the launch as a lambda to
 * VerificationHelperFactory's setILogin along with the activity, so the screen opens only if and
 * when that helper invokes the lambda.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.capture

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ActivityUtils
import com.hpplay.happycast.activitys.DeviceListActivity
import com.hpplay.helper.VerificationHelperFactory

object DeviceListLauncher {
    private const val TAG = "DeviceListUtils"
    /**
     * Overwritten by every show call before the launch is handed off, so it holds the latest
     * origin even when that launch never runs.
     */
    var currentFrom: String? = null

    private fun startDeviceListActivity(context: Activity) {
        ActivityUtils.startActivity(context, DeviceListActivity::class.java, false)
    }

    private fun startDeviceListActivityForResult(
            context: Activity,
            extras: Bundle?,
            options: Bundle?,
    ) {
        val data = Intent(context, DeviceListActivity::class.java)
        // A null extras bundle leaves the intent without extras.
        if (extras != null) data.putExtras(extras)
        // SINGLE_TOP reuses a DeviceListActivity already on top of the task instead of stacking a
        // second one; the intent then goes to that instance's onNewIntent.
        data.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // The launch goes through startActivity with the options bundle.
        context.startActivity(data, options)
    }

    fun showDeviceActivity(activity: Activity, from: String) {
        currentFrom = from
        LePlayLog.i(TAG, "showDeviceActivity:$activity from:$from")
        VerificationHelperFactory.getInstance()
                .setILogin({ startDeviceListActivity(activity) }, activity)
    }

    fun showDeviceActivityForResult(
            activity: Activity,
            from: String,
            extras: Bundle? = null,
            options: Bundle? = null,
    ) {
        currentFrom = from
        LePlayLog.i(TAG, "showDeviceActivityForResult:$activity from:$from")
        VerificationHelperFactory.getInstance().setILogin({
            startDeviceListActivityForResult(
                    activity,
                    extras,
                    options
            )
        }, activity)
    }
}

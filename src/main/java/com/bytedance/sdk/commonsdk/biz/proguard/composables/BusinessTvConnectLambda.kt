/*
 * A callable that logs the uid, then opens BusinessTvConnectActivity from the held activity with
 * uid and appId passed as intent extras.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import android.app.Activity
import android.content.Intent
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.activitys.BusinessTvConnectActivity

internal class BusinessTvConnectLambda(
    private val uid: String,
    private val activity: Activity,
    private val appId: String,
) : () -> Unit {

    override fun invoke() {
        LePlayLog.i("LegacyDiscovery", "startBusinessTvConnect uid=$uid")
        val intent = Intent(activity, BusinessTvConnectActivity::class.java)
        intent.putExtra("uid", uid)
        intent.putExtra("appId", appId)
        // Starting from an Activity context means the held activity must still be alive when this
        // runs.
        activity.startActivity(intent)
    }
}

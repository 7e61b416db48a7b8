/*
 * Reports a feature cast for analytics, then opens the feature entry for featureKey on the
 * activity.
 */
package com.hpplay.chatui.home

import android.app.Activity
import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastAnalytics
import com.hpplay.chatui.friendcast.FriendCastStore

internal class FriendCastShareAction(
    private val featureKey: String,
    private val friendState: State<FriendCastStore.State2>,
    private val activity: Activity,
) : () -> Unit {
    override fun invoke() {
        // If castFeatureOf yields null, a null featureId is reported and the entry still opens
        // afterwards.
        DocCastAnalytics.reportFeatureCast(castFeatureOf(featureKey, friendState)?.featureId)
        openFeatureEntry(featureKey, activity)
    }

}

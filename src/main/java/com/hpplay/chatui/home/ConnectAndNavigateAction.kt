/*
 * Reports a feature-cast analytics event for the feature that findFeatureType matches from the
 * text and cast state. If the text is non-empty, it then starts a cast by that text through the
 * activity; otherwise it sets the show flag to false.
 */
package com.hpplay.chatui.home

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastAnalytics
import com.hpplay.chatui.friendcast.FriendCastStore

internal class ConnectAndNavigateAction(
    private val text: String,
    private val castState: State<FriendCastStore.State2>,
    private val activity: Activity,
    private val showFlag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The report is sent even for empty text. When findFeatureType returns null, the safe call
        // passes a null feature id.
        DocCastAnalytics.instance.reportFeatureCast(findFeatureType(text, castState)?.featureId)
        if (text.isNotEmpty()) {
            startCastById(text, activity)
        } else {
            setShowFlag(showFlag, false)
        }
    }
}

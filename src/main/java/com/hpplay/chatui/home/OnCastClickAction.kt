/*
 * On click, reloads app-cast cards when the current video-cast state is Ended with appCast true.
 * Otherwise it calls VideoCastController.openRecommend.
 */
package com.hpplay.chatui.home

import android.content.Context
import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastController
import com.hpplay.chatui.videocast.VideoCastController

internal class OnCastClickAction(private val context: Context, private val castState: State<VideoCastController.CastState>) : () -> Unit {
    override fun invoke() {
        // Any state that is not Ended, or Ended with appCast false, makes the safe cast yield null
        // or false and so falls through to openRecommend.
        if ((currentCastState(castState) as? VideoCastController.CastState.Ended)?.appCast == true) {
            AppCastController.reloadCards(context)
        } else {
            VideoCastController.openRecommend(context)
        }
    }
}

/*
 * Shows the zoom guide when zooming starts, then hides it after a timeout or when zooming stops,
 * reporting each change to ZoomReporter when present.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomReporter
import com.hpplay.chatui.home.PhotoCastController
import kotlinx.coroutines.delay

suspend fun zoomGuideTimeout(
    userZooming: Boolean,
    zoomGuideModule: TvZoomGuide.Module?,
    zoomReporter: ZoomReporter?,
    castState: State<PhotoCastController.CastState>,
    zoomGuideShown: MutableState<Boolean>
) {
    // Entered only while zooming, with the card not yet marked shown and a guide module present;
    // the card is marked shown before the delay begins.
    if (userZooming && !readPhotoState(castState).isZoomGuideCardShown && zoomGuideModule != null) {
        PhotoCastController.markZoomGuideCardShown()
        PhotoCastCardState.setGuideShown(zoomGuideShown, true)
        zoomReporter?.showTip(TvZoomGuide.shouldShowGuide(zoomGuideModule))
        TvZoomGuide.markGuideShown(zoomGuideModule)
        // The guide is hidden again after five seconds
        delay(5000L)
        // Reached only if the coroutine is not cancelled during the delay, since cancellation
        // skips both of these lines.
        zoomReporter?.dismissTip("timeout")
        PhotoCastCardState.setGuideShown(zoomGuideShown, false)
    } else if (!userZooming && PhotoCastCardState.isGuideShown(zoomGuideShown)) {
        PhotoCastCardState.setGuideShown(zoomGuideShown, false)
        zoomReporter?.dismissTip("leave")
    }
}

/*
 * Callback that marks the zoom guide as used for the DOC module.
 */
package com.hpplay.chatui.home.cards

private object DocControlZoomGuideLambda : () -> Unit {
    override fun invoke() { TvZoomGuide.markGuideUsed(TvZoomGuide.Module.DOC) }
}

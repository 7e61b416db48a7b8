/*
 * Creates the preview view for the given context: a WebPresentationPreviewSurfaceView when
 * useSurface is true, otherwise a WebPresentationPreviewTextureView.
 */
package com.hpplay.chatui.webcast

import com.hpplay.sdk.source.api.preview.WebPresentationPreviewSurfaceView
import com.hpplay.sdk.source.api.preview.WebPresentationPreviewTextureView

internal class PreviewViewFactory(private val useSurface: Boolean) : (android.content.Context) -> android.view.View {
    override fun invoke(context: android.content.Context): android.view.View {
        return if (useSurface) {
            WebPresentationPreviewSurfaceView(context)
        } else {
            WebPresentationPreviewTextureView(context)
        }
    }
}

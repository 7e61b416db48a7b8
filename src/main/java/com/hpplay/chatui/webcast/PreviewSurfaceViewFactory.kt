/*
 * Stateless singleton factory: every call builds a new WebPresentationPreviewSurfaceView for the
 * given Context, so no view instance is shared.
 */
package com.hpplay.chatui.webcast

import android.content.Context
import com.hpplay.sdk.source.api.preview.WebPresentationPreviewSurfaceView

// 预览 SurfaceView 工厂对象
private object PreviewSurfaceViewFactory : (Context) -> WebPresentationPreviewSurfaceView {
    override fun invoke(ctx: Context): WebPresentationPreviewSurfaceView =
        WebPresentationPreviewSurfaceView(ctx)
}

/*
 * Stateless singleton factory: every call builds a new WebPresentationPreviewTextureView for the
 * given Context, so no view instance is shared.
 */
package com.hpplay.chatui.webcast

import android.content.Context
import com.hpplay.sdk.source.api.preview.WebPresentationPreviewTextureView

// 预览 TextureView 工厂对象
private object PreviewTextureViewFactory : (Context) -> WebPresentationPreviewTextureView {
    override fun invoke(ctx: Context): WebPresentationPreviewTextureView =
        WebPresentationPreviewTextureView(ctx)
}

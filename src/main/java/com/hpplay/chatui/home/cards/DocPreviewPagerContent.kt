/*
 * Renders one pager page of a cast document preview from the page files in DocCastState. The class
 * holds all render inputs, and the pager calls invoke once per page index. A page with no file
 * draws nothing. The page equal to scaleIndex gets a zoomable image, but only when a scale is
 * present. That image routes gestures and clicks through the zoom reporter to onTap. Every other
 * page gets a plain fitted AsyncImage.
 */
package com.hpplay.chatui.home.cards

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import coil.compose.AsyncImage
import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastState
import com.bytedance.sdk.commonsdk.biz.proguard.cards.TvPhotoScale
import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomReporter

private class DocPreviewPagerContent(
    private val state: DocCastState,
    private val scale: TvPhotoScale?,
    private val scaleIndex: Int,
    private val context: Context,
    private val reporter: ZoomReporter,
    private val zoomEnabled: Boolean,
    private val onTap: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // getOrNull returns null for a negative index or one at or past pageFiles.size. For
        // example, page 5 with 3 files hits that case, and the page stays empty.
        val file = state.pageFiles.getOrNull(page) ?: return
        // With scaleIndex = 2 and a non-null scale, page 2 is zoomable and pages 0, 1 and 3 use
        // the plain branch. A null scale sends every page to the plain branch.
        if (scale != null && page == scaleIndex) {
            // Only the page matching the scale index gets the zoomable preview
            val request = buildPreviewRequest(context = context, file = file)
            // The file path serves as the content description. The gesture and click wrappers both
            // report to the same reporter before running onTap.
            tvZoomableAsyncImage(
                model = request,
                contentDescription = file.absolutePath,
                scaleRatio = scale,
                modifier = Modifier
                    .fillMaxSize()
                    .testTag("doc_cast_card__img__preview"),
                gestureCallback = GestureCallbackAction(zoomReporter = reporter, action = onTap),
                zoomReporter = reporter,
                clickableContent = ClickableContent(zoomReporter = reporter, action = onTap),
                zoomEnabled = zoomEnabled,
            )
        } else {
            // The plain branch adds the image size settings to the request, fits the image inside
            // the page, has no content description and wires no tap handling.
            AsyncImage(
                model = applyImageSizeRequest(buildPreviewRequest(context, file)),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .testTag("doc_cast_card__img__preview"),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

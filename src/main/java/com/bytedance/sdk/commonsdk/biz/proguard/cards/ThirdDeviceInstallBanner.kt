/*
 * Shows a tappable promotional image whose resource is fetched by resource code and written into
 * Compose state by AppImageCallback, which keeps only resources with a non-blank image. Each
 * recomposition then passes a chain of early returns: with no resource, an image not yet loaded
 * successfully, or an image of zero size, nothing is drawn. Once the image can be drawn, a view
 * event is reported. A tap reports a click, records the install source and then calls the caller's
 * handler.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.CommonDataSource

/**
 * Banner recommending the TV edition. Loads the `app_image_list` resource
 * [resourceCode] and shows its image at the image's natural aspect ratio;
 * nothing is shown until the resource has an image and Coil has loaded it.
 *
 * [scene] is attached to the install-recommend analytics events.
 */
@Composable
fun ThirdDeviceInstallBanner(
    resourceCode: String,
    scene: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps this one state object across recompositions, and the callback writes into it,
    // so a fetch result triggers recomposition.
    val resourceState = remember { mutableStateOf<ResourceDataBaseBean?>(null) }
    val resource by resourceState

    // Keyed on resourceCode, so the fetch runs again only when the code changes; a failed fetch
    // leaves the state null and nothing is shown.
    LaunchedEffect(resourceCode) {
        CommonDataSource.getInstance().getAppResource(
            "app_image_list",
            resourceCode,
            AppImageCallback(state = resourceState, resourceCode = resourceCode),
        )
    }

    val bean = resource ?: return
    val ctx = LocalContext.current
    // Size.ORIGINAL loads the image at full size, so intrinsicSize gives its real dimensions for
    // the aspect ratio below.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(ctx)
            .data(bean.image)
            .size(Size.ORIGINAL)
            .build(),
    )
    val state = painter.state

    // Loading, error and empty states draw nothing; when the painter's state changes,
    // recomposition reaches this check again.
    if (state !is AsyncImagePainter.State.Success) return
    val intrinsic = painter.intrinsicSize
    if (intrinsic.width <= 0f || intrinsic.height <= 0f) return

    // Report exposure once we know the card will actually be on screen.
    LaunchedEffect(scene, bean.image) {
        EventReporter.getInstance().report(
            "install_recommend",
            "推荐安装电视版卡",
            "page_view",
            "view",
            mapOf("scene" to scene),
        )
    }

    // For example, a 1080 by 360 image gives 3.0, so a banner 360 wide is 120 tall.
    val aspect = intrinsic.width / intrinsic.height
    val description = bean.title ?: "安装示例应用电视版"
    val interactionSource = remember { MutableInteractionSource() }
    Image(
        painter = painter,
        contentDescription = description,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(aspect, matchHeightConstraintsFirst = false)
            .clickable(interactionSource = interactionSource, indication = null) {
                EventReporter.getInstance().report(
                    "install_recommend",
                    "推荐安装电视版卡",
                    "click",
                    "tap_install",
                    mapOf("scene" to scene),
                )
                // Only the scene doc_cast keeps its own source; every other scene is recorded as
                // install_recommend.
                InstallTrack.setSource(
                    if (scene == "doc_cast") "doc_cast" else "install_recommend",
                )
                // Runs after both the click report and the source are recorded.
                onClick()
            },
        contentScale = ContentScale.FillWidth,
    )
}

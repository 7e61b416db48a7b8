/*
 * Shows the home screen's bottom row of promo images, which scrolls sideways, and reports how
 * users interact with it. Until the repo marks the banner as shown, loading runs when the network
 * becomes available and on every resume. Each image appears only after it has loaded with a usable
 * size. A slot's exposure event is sent once it is actually laid out on screen. A tap sends a
 * click event, resolves the slot to a FeatureRequest through HomeFeatureMenu, passes that request
 * on, and then reports whether the request was made.
 */
package com.hpplay.chatui.home.cards

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.bytedance.sdk.commonsdk.biz.proguard.composables.PromoReporter
import com.bytedance.sdk.commonsdk.biz.proguard.composables.rememberNetworkAvailable
import com.bytedance.sdk.commonsdk.biz.proguard.vip.VipPaymentTrack
import com.hpplay.common.feature.FeatureRequest
import com.hpplay.net.base.ResourceDataBaseBean

private const val bannerTag = "BottomPromoBanner"
private const val entranceKey = "app_bottom_entrance"
/**
 * This is a fixed height; each image's width comes from its aspect ratio, so a 300×120 image gives
 * 2.5 × 40dp = 100dp.
 */
private val bannerHeight = 40.dp

@Composable
fun BottomPromoBanner(
    modifier: Modifier = Modifier,
    onClick: (FeatureRequest) -> Unit = {}
) {
    val bannerRepo = PromoBannerRepo.instance
    // When this becomes true, the if block below leaves composition, so the network effect is
    // cancelled and the lifecycle observer is removed.
    val bannerShown by bannerRepo.shownFlow.collectAsState()

    // 尚未展示时：网络可用即加载推广位
    if (!bannerShown) {
        val networkAvailable = rememberNetworkAvailable()
        // This is keyed on availability, so it runs again on every change but loads only on the
        // transition to true.
        LaunchedEffect(networkAvailable) {
            if (networkAvailable) {
                PromoBannerRepo.instance.loadBanner()
            }
        }
        // 生命周期：监听是否从后台返回
        val lifecycleOwner = LocalLifecycleOwner.current
        // This is keyed on the owner so the observer moves to a new owner; without onDispose it
        // would stay attached after this block leaves.
        androidx.compose.runtime.DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    PromoBannerRepo.instance.loadBanner()
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }

    val items by bannerRepo.itemsFlow.collectAsState()
    // The return exits the whole composable, so an empty list renders nothing at all, not even the
    // padded Row.
    val promoList = items.ifEmpty { return }
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (slot in promoList) {
            PromoImage(slot) { onPromoClick(context, slot, onClick) }
        }
    }
}

/**
 * 推广位单项图片 Slot
 */
@Composable
private fun PromoImage(slot: ResourceDataBaseBean, onClick: () -> Unit) {
    val context = LocalContext.current
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(PromoBannerRepo.instance.iconOf(slot))
            .size(Size.ORIGINAL)
            .build()
    )
    // Reading painter.state here means this runs again when loading finishes; while loading, or
    // after an error, the slot takes no space.
    if (painter.state !is AsyncImagePainter.State.Success) return
    val intrinsic = painter.intrinsicSize
    // Non-positive sizes are skipped because aspectRatio below needs a positive ratio.
    if (intrinsic.width <= 0 || intrinsic.height <= 0) return

    // 曝光上报：图片实际绘制到屏幕后触发
    var reported by remember(slot) { mutableStateOf(false) }
    Image(
        painter = painter,
        contentDescription = slot.title,
        modifier = Modifier
            .onGloballyPositioned { coordinates ->
                val bounds = coordinates.boundsInWindow()
                // boundsInWindow is clipped to the visible area, so an item still scrolled out of
                // the row has zero width and is reported later; the remembered flag keyed on slot
                // limits this to one report.
                if (!reported && bounds.width > 0 && bounds.height > 0) {
                    reported = true
                    PromoReporter.reportView(slot, "bottom_entrance")
                }
            }
            .height(bannerHeight)
            .aspectRatio(intrinsic.width / intrinsic.height)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentScale = ContentScale.Fit
    )
}

private fun onPromoClick(context: Context, slot: ResourceDataBaseBean, onClick: (FeatureRequest) -> Unit) {
    val params = PromoReporter.buildParams(slot, "bottom_entrance")
    EventReporter.getInstance().report("promo_slot", "首页推荐位", "click", "tap", params)
    VipPaymentTrack.setPendingSource("promo_slot", "bottom_entrance")
    // The callback drops a null request without calling onClick, and the result report below
    // depends only on the returned boolean.
    val requested = HomeFeatureMenu.requestWithCallback(slot, callback = { type, hotPlay ->
        val request = HomeFeatureMenu.createRequestWithHotPlay(type, hotPlay)
        if (request != null) {
            onClick(request)
        }
    })
    // A failure gets success=false plus error_type "jump_fail" added to the same click params; a
    // success adds only success=true.
    EventReporter.getInstance().report(
        "promo_slot", "首页推荐位", "custom", "result",
        if (requested) params + ("success" to true)
        else params + mapOf("success" to false, "error_type" to "jump_fail")
    )
}

/*
 * Shows an image card whose zoom and pan can be mirrored on a connected receiver through a
 * TvPhotoScale controller. TvZoomableAsyncImage picks one of two views: a local
 * ZoomableAsyncImage, or TvSyncedImage once tv.canFitImage accepts the loaded image size and local
 * zoom is not showing. TvSyncedImage sends raw pointer down, move and up events to the controller.
 * It redraws its layer from the controller's image rectangle whenever tv.sinkCount changes. View
 * and image sizes reach the controller through onSizeChanged and the image load callback.
 * rememberTvPhotoScale creates the TvPhotoScale only while connected and releases it when it is
 * disposed.
 */
package com.hpplay.chatui.home.cards

import android.graphics.RectF
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.bytedance.sdk.commonsdk.biz.proguard.cards.TvPhotoScale
import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomListener
import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomState
import com.hpplay.common.manager.SDKManager
import com.hpplay.sdk.source.api.LelinkSourceSDK
import kotlin.math.abs

/** Shared Compose UI for image cards that leverages the TV zoom/pan engine. */

/**
 * Image whose layer follows the image rectangle reported by the TV photo scale controller.
 */
@Composable
private fun TvSyncedImage(
    model: Any?,
    tv: TvPhotoScale,
    onImageSize: (IntSize) -> Unit,
    onDoubleTap: () -> Unit = {},
    onRequestDisallowInterceptTouchEvent: (Boolean) -> Unit = {},
    overlay: (@Composable () -> Unit)? = null,
    showOverlay: Boolean = false,
    zoomListener: ZoomListener? = null,
) {
    val context = LocalContext.current
    val controller = tv.controller
    // Reused on every frame as the out parameter of getImageRect, so drawing allocates no
    // rectangle.
    val matrixRect = remember { RectF() }
    // Largest distance in pixels allowed between the two downs of a double tap.
    val touchSlop = remember(context) { ViewConfiguration.get(context).scaledDoubleTapSlop.toFloat() }
    // Single-slot arrays keep the previous tap across gestures and recompositions; writing to them
    // does not trigger recomposition.
    val lastUpTime = remember { longArrayOf(0L) }
    val lastDownPoint = remember { arrayOf(Offset.Unspecified) }

    Box(
        Modifier
            .fillMaxSize()
            .pointerInput(controller) {
                awaitEachGesture {
                    // Accepts a down even if another handler already consumed it.
                    val down = awaitFirstDown(requireUnconsumed = false)
                    val pointerId = down.id
                    // The controller's answer to the down decides at once whether the parent may
                    // intercept; true asks it not to.
                    var handled = controller.handleTouchEvent(MotionEvent.ACTION_DOWN, down.position.x, down.position.y)
                    onRequestDisallowInterceptTouchEvent(handled)
                    var pointerUp = false
                    var lastPosition = down.position

                    while (true) {
                        val event = awaitPointerEvent()
                        // Only the first pointer is followed; if it leaves the event, the loop
                        // ends with no ACTION_UP sent and no tap recorded.
                        val change = event.changes.firstOrNull { it.id == pointerId } ?: break
                        lastPosition = change.position

                        if (change.changedToUpIgnoreConsumed()) {
                            pointerUp = true
                            break
                        }
                        // A release that was not reported as an up, such as a cancellation, also
                        // ends the gesture without an up.
                        if (!change.pressed) {
                            break
                        }

                        val result = controller.handleTouchEvent(MotionEvent.ACTION_MOVE, change.position.x, change.position.y)
                        // Once any move is accepted, handled stays true for the rest of the
                        // gesture, and the parent is asked only once.
                        if (result && !handled) {
                            handled = true
                            onRequestDisallowInterceptTouchEvent(true)
                        }
                        // Moves before the controller claims the gesture stay unconsumed, so other
                        // handlers such as a pager can still use them.
                        if (handled) {
                            // Consume all pending changes when we handled the move
                            event.changes.forEach { it.consume() }
                        }
                    }

                    if (pointerUp) {
                        controller.handleTouchEvent(MotionEvent.ACTION_UP, lastPosition.x, lastPosition.y)

                        // Double taps are detected only on taps the controller did not handle, and
                        // only while the scale is at most 1.001.
                        if (!handled && controller.scale <= 1f + epsilonScale) {
                            val now = System.currentTimeMillis()
                            val lastPos = lastDownPoint[0]
                            // Example: first up recorded with a down at (100, 200); a second down
                            // at (105, 198) whose up comes within the double-tap timeout of the
                            // first up, with slop no smaller than 5 px, counts as a double tap and
                            // quick-scales at (105, 198).
                            val isDoubleTap = lastPos != Offset.Unspecified &&
                                now - lastUpTime[0] <= ViewConfiguration.getDoubleTapTimeout() &&
                                abs(down.position.x - lastPos.x) <= touchSlop &&
                                abs(down.position.y - lastPos.y) <= touchSlop

                            if (isDoubleTap) {
                                controller.quickScale(down.position.x, down.position.y)
                                onDoubleTap()
                                // Clearing the record stops a third tap from forming another
                                // double tap with the second.
                                lastUpTime[0] = 0L
                                lastDownPoint[0] = Offset.Unspecified
                                // Ends only this gesture; awaitEachGesture then waits for the next
                                // down.
                                return@awaitEachGesture
                            }

                            // Not a double tap, so this tap becomes the first half of a possible
                            // one.
                            lastUpTime[0] = now
                            lastDownPoint[0] = down.position
                        }
                    }
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // FillBounds stretches the image to the layer, so the layer transform alone places it on
        // the controller's rectangle.
        AsyncImage(
            model = model,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // Reading the counter makes the layer redraw when the TV side changes
                    val snapshot = tv.sinkCount
                    val width = size.width
                    val height = size.height

                    // The layer stays invisible until it has a size and the controller reports an
                    // image rectangle.
                    if (width > 0f && height > 0f &&
                        controller.getImageRect(matrixRect)
                    ) {
                        // A top-left origin makes the translation equal the rectangle's corner.
                        // Example: layer 1000x500 and rect left 50, top 20, size 2000x1000 give
                        // scale 2 and 2, so the image covers x 50 to 2050.
                        transformOrigin = TransformOrigin(0f, 0f)
                        scaleX = matrixRect.width() / width
                        scaleY = matrixRect.height() / height
                        translationX = matrixRect.left
                        translationY = matrixRect.top
                        alpha = 1f
                    } else {
                        alpha = 0f
                    }
                },
            onSuccess = { s ->
                val drawable = s.result.drawable
                onImageSize(
                    IntSize(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight
                    )
                )
            },
            contentScale = ContentScale.FillBounds,
        )

        // The overlay is composed only when one is given; it fades out over 200 ms when
        // showOverlay turns false.
        overlay?.let {
            AnimatedVisibility(
                visible = showOverlay,
                exit = fadeOut(
                    tween(durationMillis = 200),
                ),
            ) {
                it()
            }
        }
    }
}

/**
 * Full TV-synced zoomable image card. Handles zoom state and switches
 * between the local zoom view and the TV-synced image.
 */
@Composable
fun TvZoomableAsyncImage(
    model: Any?,
    path: String,
    tv: TvPhotoScale,
    modifier: Modifier = Modifier,
    onDoubleTap: () -> Unit = {},
    onRequestDisallowInterceptTouchEvent: (Boolean) -> Unit = {},
    zoomListener: ZoomListener? = null,
    overlay: (@Composable () -> Unit)? = null,
    overlayVisible: Boolean = false,
) {
    val controller = tv.controller
    // Rebuilt only when the model changes; ImageRequest models get the decode cap.
    val cacheKey = remember(model) { tvImageRequestBuilder(model) }
    var currentViewSize by remember { mutableStateOf(IntSize.Zero) }
    // Image size and zoom state start fresh whenever the path changes.
    var currentImageSize by remember(path) { mutableStateOf(IntSize.Zero) }
    val zoomState = remember(path) { ZoomState() }
    // Shared by both views, so the controller learns the image size whichever view loaded it.
    val onImageSize: (IntSize) -> Unit = { size ->
        controller.setImageSize(size.width, size.height)
        currentImageSize = size
    }

    // Recomputed on each recomposition; any local zoom gesture in progress keeps the local view.
    val showFallback = tv.canFitImage(currentImageSize) && !zoomState.isShowing

    Box(
        modifier = modifier.onSizeChanged { size ->
            controller.setViewSize(size.width, size.height)
            currentViewSize = size
        },
        contentAlignment = Alignment.Center,
    ) {
        if (showFallback) {
            // Hand the local zoom over to the TV and reset it
            DisposableEffect(Unit) {
                tv.syncZoom(zoomState, currentViewSize.width, currentViewSize.height)
                zoomState.reset()
                onDispose { }
            }
            TvSyncedImage(
                model = cacheKey,
                tv = tv,
                onImageSize = onImageSize,
                onDoubleTap = onDoubleTap,
                onRequestDisallowInterceptTouchEvent = onRequestDisallowInterceptTouchEvent,
                overlay = overlay,
                showOverlay = overlayVisible,
                zoomListener = zoomListener,
            )
        } else {
            // While the local view is shown, each change of isShowing is reported to tv.
            // Collection stops when the branch leaves or zoomState is replaced.
            LaunchedEffect(zoomState) {
                snapshotFlow { zoomState.isShowing }.collect { isShowing ->
                    tv.onShowingChanged(isShowing)
                }
            }
            // The local zoom limit is taken from controller.maxScale.
            ZoomableAsyncImage(
                cacheKey,
                Modifier.fillMaxSize(),
                onImageSize,
                zoomState,
                controller.maxScale,
            )
        }
    }
}

/**
 * Remembers a [TvPhotoScale] while connected and keeps its zoom listener
 * and image path up to date.
 */
@Composable
fun rememberTvPhotoScale(
    isRemoteConnected: Boolean,
    imagePath: String?,
    onZoomStateChanged: (Boolean) -> Unit = {},
): TvPhotoScale? {
    // A new instance is created each time the connection flag changes to true; disconnected gives
    // null.
    val tv = remember(isRemoteConnected) {
        if (isRemoteConnected) TvPhotoScale() else null
    }

    // The listener is set once per instance but always calls the newest callback.
    val latestOnZoomStateChanged by rememberUpdatedState(onZoomStateChanged)

    DisposableEffect(tv) {
        tv?.setZoomListener { zoomed -> latestOnZoomStateChanged(zoomed) }
        // Runs when tv changes or the caller leaves composition, so a replaced instance is
        // released.
        onDispose { tv?.release() }
    }

    LaunchedEffect(tv, imagePath) {
        // Sent again whenever the instance or the path changes; a null path is passed as is.
        tv?.updateCastItem(imagePath)
    }

    return tv
}

/**
 * Returns the point about which scaling by [scale] produces the given offset,
 * or null when the view has no size or the image is not zoomed.
 */
fun scalePivot(
    viewWidth: Float,
    viewHeight: Float,
    scale: Float,
    offsetX: Float,
    offsetY: Float,
): Offset? {
    // Scales at or below 1.001 give null, which also avoids dividing by a factor near zero.
    if (viewWidth <= 0f || viewHeight <= 0f || scale <= 1f + epsilonScale) {
        return null
    }
    // Scaling by s about pivot p moves the view centre c by (1 - s)(p - c), so p = c + offset / (1
    // - s). Example: width 1000, scale 2, offsetX -200 gives factor -1 and pivotX 700.
    val factor = 1f - scale
    return Offset(viewWidth / 2f + offsetX / factor, viewHeight / 2f + offsetY / factor)
}

/**
 * Whether the currently connected receiver supports photo scaling.
 */
fun isTvPhotoScaleSupported(): Boolean {
    // Without a connected service there is nothing to ask.
    val serviceInfo = SDKManager.getInstance().onConnectServiceInfo ?: return false
    // Any exception from the SDK call is treated as unsupported.
    return runCatching {
        LelinkSourceSDK.getInstance().isSupportPhotoScale(serviceInfo)
    }.getOrDefault(false)
}

/**
 * Whether the base size and the image size have nearly the same aspect ratio.
 */
fun isAspectRatioMatched(
    baseWidth: Float,
    baseHeight: Float,
    imageWidth: Int,
    imageHeight: Int,
): Boolean {
    // Non-positive sizes give false, which also rules out division by zero.
    if (baseWidth <= 0f || baseHeight <= 0f || imageWidth <= 0 || imageHeight <= 0) {
        return false
    }
    // Compares the ratio of the two aspect ratios with 1. Example: base 1920x1080 with image
    // 4000x2250 gives 1, a match; image 4000x3000 gives about 1.33, no match.
    return abs(baseWidth / baseHeight / (imageWidth.toFloat() / imageHeight) - 1f) <= aspectRatioTolerance
}

/**
 * Apply consistent Coil request settings for TV-synced images: requests are
 * limited to the maximum decode size and scaled to fit.
 */
fun tvImageRequestBuilder(
    model: Any?,
): Any? {
    // Only ImageRequest models are rebuilt; other models such as plain URLs are returned unchanged
    // and get no decode cap.
    val request = (model as? ImageRequest)
        ?.newBuilder()
        ?.size(Size(maxDecodeSizePx, maxDecodeSizePx))
        ?.scale(Scale.FIT)
        ?.build()
    return request ?: model
}

private const val tvPhotoScaleTag = "TvPhotoScale"
/**
 * Scales within this amount of 1 count as unzoomed.
 */
private const val epsilonScale = 0.001f
private const val doubleTapScale = 2.0f
private const val maxPhotoScale = 5.0f
/**
 * Allowed relative difference between aspect ratios, 2 percent.
 */
private const val aspectRatioTolerance = 0.02f
/**
 * Both sides of the decode target in pixels; with Scale.FIT the image is decoded to fit inside
 * this square.
 */
private const val maxDecodeSizePx = 1920

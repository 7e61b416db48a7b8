/*
 * Coordinates image zoom between the local view and the cast target by wrapping a photo scale
 * controller from the Lelink SDK. Device callbacks and local calls all go through
 * notifyZoomChanged, which calls zoomListener only when the zoomed flag flips. While localZoomed
 * is true, device sink and transform updates are ignored. It is cleared by handOverZoom,
 * setLocalZoomed(false), a path change in updateCastItem, or release. Two Compose int states count
 * device events, so compositions that read them recompose.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.unit.IntSize
import com.hpplay.chatui.home.cards.computeOffset
import com.hpplay.chatui.home.cards.isAspectMatch
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.api.PhotoScaleController
import com.hpplay.sdk.source.api.PhotoScaleState

@androidx.compose.runtime.Stable
/**
 * TV 图片缩放协调器.
 *
 * 持有 SDK 的 [controller], 汇总设备侧(sink / transform)与本地的缩放态,
 * 并通过 [zoomListener] 回调归一后的 zoomed=true/false.
 */
class TvPhotoScale {

    /** SDK 图片缩放控制器 */
    val controller = LelinkSourceSDK.getInstance().createPhotoScaleController()

    /** 本地是否处于缩放态 */
    private var localZoomed = false

    /** 缩放态变化回调 */
    var zoomListener: ((zoomed: Boolean) -> Unit)? = null

    /** 最近一次上报的缩放态 */
    private var zoomed = false

    /** 当前投屏图片路径 */
    private var lastPath: String? = null

    /**
     * Incremented on every sink callback. canFitImage reads it, so a composition that calls
     * canFitImage recomposes when the device reports new state.
     */
    private val sinkCount = mutableIntStateOf(0)

    /**
     * Incremented on every transform callback and exposed through getTransformCount, so readers
     * can recompose on it.
     */
    private val transformCount = mutableIntStateOf(0)

    fun getTransformCount(): Int = transformCount.intValue

    init {
        // Max scale and display mode are set before the listener is attached. queryPhotoScale then
        // requests the current state, which arrives through that listener.
        controller.setMaxScale(5f)
        controller.setDisplayMode(0)
        controller.setListener(object : PhotoScaleController.Listener {
            override fun onSinkStateChanged(state: PhotoScaleState) {
                        // The count goes up even when the state is skipped below, so readers still
                        // recompose.
                        sinkCount.intValue++
                state.takeIf { it.hasState() && !localZoomed }?.let {
                    // Zoomed means the current scale exceeds the minimum by more than 0.001. With
                    // a minimum of 1.0, a scale of 1.0005 is not zoomed and 1.002 is zoomed.
                    notifyZoomChanged((it.currentScale > it.minScale + 0.001f), "sink")
                }
            }

            override fun onTransformChanged() {
                transformCount.intValue++
                if (!localZoomed) {
                    // Uses the same 0.001 tolerance, but reads the controller's own scale instead
                    // of the callback state.
                    notifyZoomChanged((controller.scale > controller.minScale + 0.001f), "transform")
                }
            }
        })
        LelinkSourceSDK.getInstance().queryPhotoScale()
    }

    private fun notifyZoomChanged(nowZoomed: Boolean, source: String) {
        /** 缩放态未变化时不重复回调 */
        if (nowZoomed == zoomed) return
        // The value is stored before the listener runs, so a listener that re-enters with the same
        // value returns early.
        zoomed = nowZoomed
        LePlayLog.i("TvPhotoScale", "zoomed=$nowZoomed from=$source")
        zoomListener?.invoke(nowZoomed)
    }

    /**
     * 把本地缩放交接给设备: 换算出设备侧偏移后, 先复位设备已有缩放, 再按本地比例 pinch,
     * 最后上报当前缩放态.
     */
    fun handOverZoom(zoom: ZoomState, viewWidth: Float, viewHeight: Float) {
            // Local ownership ends first, so device callbacks raised by the reset and pinch below
            // are no longer suppressed.
            localZoomed = false
        // When computeOffset returns null, no pinch is sent, but the device's current zoom state
        // is still reported.
        val scaledOffset = computeOffset(
            imageWidth = viewWidth,
            imageHeight = viewHeight,
            docScale = zoom.scale,
            tx = zoom.offset.x,
            ty = zoom.offset.y,
        )
        if (scaledOffset != null) {
            LePlayLog.i("TvPhotoScale", "hand over local zoom scale=${zoom.scale} offset=${zoom.offset}")
            if (controller.scale > controller.minScale + 0.001f) {
                controller.reset()
            }
                    // The pinch factor is the local scale divided by the controller scale. A
                    // controller scale of 1.0 and a local scale of 2.5 give 2.5.
                    controller.onPinch(zoom.scale / controller.scale, scaledOffset.x, scaledOffset.y)
        }
                // If nothing was pinched and the device was not zoomed, the listener receives
                // false.
                notifyZoomChanged(controller.scale > controller.minScale + 0.001f, "handover")
    }

    /**
     * 本地图片是否与设备侧当前显示内容尺寸比例一致, 不一致或未就绪时不可做变换
     */
    fun canFitImage(image: IntSize): Boolean {
        // 读取计数以便在设备侧状态变化时重新组合
        sinkCount.intValue
        // Both readiness checks must pass and the sink state must have data. Every other path
        // returns false.
        if (controller.isReady() && controller.isSinkReady()) {
            val s = controller.getSinkState() ?: return false
            if (!s.hasState()) return false
            return isAspectMatch(s.baseWidth, s.baseHeight, image.width, image.height)
        }
        return false
    }

    /**
     * 跟随投屏 item 同步: 切到新图片时清除本地缩放态并通知 controller 图片已切换
     */
    fun updateCastItem(path: String?) {
        // Only a change from an earlier non-null path triggers a reset. The first path is just
        // recorded, and switching to null after a path counts as a change.
        lastPath?.takeIf { it != path }?.let {
            LePlayLog.i("TvPhotoScale", "cast item changed -> wait sink")
            localZoomed = false
            controller.onImageChanged()
        }
        lastPath = path
    }

    /**
     * 本地交互变化通道
     */
    fun setLocalZoomed(zoomed: Boolean) {
        if (zoomed == localZoomed) return
        localZoomed = zoomed
        notifyZoomChanged(zoomed, "local")
    }

    /** 释放 controller; 本地仍处于缩放态时先上报 false */
    fun release() {
        // Only a pending local zoom is reported as false here. A device-side zoom is not reported
        // before the controller is released.
        if (localZoomed) {
            localZoomed = false
            notifyZoomChanged(false, "release")
        }
        controller.release()
    }
}

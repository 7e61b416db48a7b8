/*
 * Extension properties convert between dp, sp and pixels using the display metrics of the context
 * from Utils, and an extension clips a View to a rounded rectangle.
 */
package com.hpplay.view.utils

import android.graphics.Outline
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import com.hpplay.common.util.Utils
import kotlin.math.min

val Int.sp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Utils.getContext().resources.displayMetrics
    )


// 四舍五入，非零值至少为1像素
val Int.dp: Int
    get() {
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Utils.getContext().resources.displayMetrics
        )
        // Rounds half away from zero, so 2.5 px becomes 3 and -2.5 px becomes -3.
        val rounded = (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
        // A nonzero input never yields 0: a result that rounds to 0 becomes 1 or -1 by the input's
        // sign.
        return when {
            rounded != 0 -> rounded
            this == 0 -> 0
            this > 0 -> 1
            else -> -1
        }
    }

// 四舍五入，非零值至少为1像素
val Float.dp: Int
    get() {
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this, Utils.getContext().resources.displayMetrics
        )
        val rounded = (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
        // Example: 0.2f dp at density 2 is 0.4 px, which rounds to 0, so 1 is returned.
        return when {
            rounded != 0 -> rounded
            this == 0f -> 0
            this > 0f -> 1
            else -> -1
        }
    }

val Float.sp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this, Utils.getContext().resources.displayMetrics
    )

/**
 * Divides by density, so 300 px at density 2 gives 150 dp; the px2sp variants divide by
 * scaledDensity.
 */
val Int.px2dp: Float
    get() = this / Utils.getContext().resources.displayMetrics.density

val Float.px2dp: Float
    get() = this / Utils.getContext().resources.displayMetrics.density

val Int.px2sp: Float
    get() = this / Utils.getContext().resources.displayMetrics.scaledDensity

val Float.px2sp: Float
    get() = this / Utils.getContext().resources.displayMetrics.scaledDensity

/**
 * 圆角
 * @param radius 圆角
 * @param fraction 圆角是否按照比例计算
 */
fun View.roundCorner(radius: Int, fraction: Boolean = false) =
    roundCorner(radius.toFloat(),fraction)

fun View.roundCorner(radius: Float = 0f, fraction: Boolean = false) {
    // A zero radius returns before the outline provider or clipping is set.
    if (radius == 0f)
        return
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // With fraction set, radius is a share of the shorter side: 0.5 on a 200x100 view
            // gives 50 px.
            val mRadius =
                if (fraction) radius * min(measuredWidth, measuredHeight) else radius
            outline.setRoundRect(0, 0, view.measuredWidth, view.measuredHeight, mRadius)
        }
    }
    // Makes drawing clip to the rounded outline.
    clipToOutline = true
}

/*
 * Draws a horizontal row of round dots for a paged view, filling the dot at the current position
 * with one color and the rest with another. setCount supplies the number of dots, and the view's
 * size and visibility follow from it. The current dot is set either directly through setPosition
 * or by a ViewPager2 page-change callback registered through attachToViewPager. Dot size, spacing
 * and colors come from XML attributes when present, otherwise from the field defaults.
 */
package com.hpplay.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.hpplay.common.R
import com.hpplay.view.utils.dp

class PageIndicator : View {
    /**
     * These are defaults; init replaces each one that the layout's attributes provide.
     */
    private var dotSize = 6.dp
    private var dotPadding = 8.dp
    private var selectedColor = Color.parseColor("#D9D9D9")
    private var unselectedColor = Color.parseColor("#9D9D9D")

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var count: Int = 0
    /**
     * -1 matches no dot index, so no dot is highlighted until a position arrives.
     */
    private var currPos: Int = -1
    private var showWhenOnlyOne: Boolean = false

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * Each read passes the current field as its default, so missing attributes keep the values
     * above. recycle sits in finally so the typed array is released even if a read throws.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val tp = context.obtainStyledAttributes(attrs, R.styleable.PageIndicator)
            try {
                dotSize = tp.getDimensionPixelSize(R.styleable.PageIndicator_dot_size, dotSize)
                dotPadding =
                    tp.getDimensionPixelSize(R.styleable.PageIndicator_dot_padding, dotPadding)
                selectedColor = tp.getColor(R.styleable.PageIndicator_selected_color, selectedColor)
                unselectedColor = tp.getColor(
                    R.styleable.PageIndicator_unselected_color,
                    unselectedColor
                )
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                tp.recycle()
            }
        }
        paint.style = Paint.Style.FILL_AND_STROKE
    }

    fun attachToViewPager(viewPager: ViewPager2) {
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Ignores pages until setCount has given a positive count, which also avoids a modulo by zero.
     * The modulo folds larger positions into range: with count 3, position 7 highlights dot 1.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (count > 0) {
                currPos = position % count
                invalidate()
            }
        }
    }


    override fun onDraw(canvas: Canvas) {
        // The radius uses integer division, so an odd dotSize drops half a pixel. Dots start at
        // paddingStart and are centred vertically between the top and bottom padding.
        val dotRadius = dotSize / 2
        val dotCenterY = paddingTop + (height - paddingTop - paddingBottom) / 2
        var dotCenterX = paddingStart + dotRadius
        for (i in 0 until count) {
            if (i == currPos) {
                paint.color = selectedColor
            } else {
                paint.color = unselectedColor
            }
            canvas.drawCircle(
                dotCenterX.toFloat(),
                dotCenterY.toFloat(),
                dotRadius.toFloat(),
                paint
            )
            // Moves to the next centre by one dot width plus the gap.
            dotCenterX += dotSize + dotPadding
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width fits count dots and count-1 gaps, for example 3 dots of 6 with gaps of 8 give
        // 18 + 16 = 34, plus horizontal padding. coerceAtLeast stops count 0 from subtracting a
        // gap. The incoming measure specs are not used.
        val width = dotSize * count + (count - 1).coerceAtLeast(0) * dotPadding + paddingStart + paddingEnd
        val height = dotSize + paddingTop + paddingBottom

        val widSpecNew = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val heightSpecNew = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        setMeasuredDimension(widSpecNew, heightSpecNew)
    }

    fun setCount(count: Int) {
        this.count = count
        // Zero or one page hides the indicator unless showWhenOnlyOne is set. requestLayout
        // follows because the measured width depends on count.
        visibility = if (count <= 1 && !showWhenOnlyOne) GONE else VISIBLE
        requestLayout()
    }

    fun setPosition(position: Int) {
        // The value is stored as given, without the modulo the pager callback applies, so a value
        // outside 0 until count highlights no dot.
        this.currPos = position
        invalidate()
    }

    fun setShowWhenOnlyOne(showWhenOnlyOne: Boolean) {
        this.showWhenOnlyOne = showWhenOnlyOne
        // Applies the same visibility rule as setCount so the flag takes effect against the
        // current count.
        visibility = if (count <= 1 && !showWhenOnlyOne) GONE else VISIBLE
    }
}

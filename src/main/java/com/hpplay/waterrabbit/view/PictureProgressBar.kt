package com.hpplay.waterrabbit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/**
 * A progress bar (0..100) whose head is a picture: the frames of drawableIds take turns as the
 * progress moves, drawn at the end of the filled track. The listener hears each change, and the
 * finish once 100 is reached.
 */
class PictureProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnProgressChangeListener {
        fun onOnProgressChange(progress: Int)

        fun onOnProgressFinish()
    }

    var drawableIds: IntArray? = null
        set(value) {
            field = value
            invalidate()
        }

    var progress: Int = 0
        set(value) {
            val p = value.coerceIn(0, MAX)
            if (p == field) return
            field = p
            listener?.onOnProgressChange(p)
            if (p == MAX) listener?.onOnProgressFinish()
            invalidate()
        }

    private var listener: OnProgressChangeListener? = null
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33FFFFFF }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF2F7BFF.toInt() }
    private val rect = RectF()

    fun setOnProgressChangeListener(listener: OnProgressChangeListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val frames = drawableIds
        val headSize = if (frames == null || frames.isEmpty()) 0 else height
        val barHeight = height / 4f
        val top = (height - barHeight) / 2
        val trackWidth = (width - headSize).coerceAtLeast(0)
        rect.set(headSize / 2f, top, headSize / 2f + trackWidth, top + barHeight)
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, trackPaint)
        val end = headSize / 2f + trackWidth * progress / MAX
        rect.set(headSize / 2f, top, end, top + barHeight)
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, progressPaint)
        if (frames != null && frames.isNotEmpty()) {
            val frame = ContextCompat.getDrawable(context, frames[progress % frames.size]) ?: return
            val left = (end - headSize / 2f).toInt()
            frame.setBounds(left, 0, left + headSize, headSize)
            frame.draw(canvas)
        }
    }

    companion object {
        const val MAX = 100
    }
}

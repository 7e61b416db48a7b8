package com.hpplay.waterrabbit.view.desk

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hpplay.common.util.Utils

/**
 * The annotation tool bar over the desk in full screen: three pens, the eraser, undo, redo,
 * clear and close. A tap sends the tool's action to the listener; the chosen pen or eraser is
 * marked. [CloudDeskPortGraffitiView] is the portrait bar, with paging.
 */
open class CloudDeskGraffitiView : LinearLayout {

    interface OnActionListener {
        fun onAction(view: View, action: String, data: Any?)
    }

    interface OnVisibleListener {
        fun onVisible(visible: Boolean)
    }

    private var onActionListener: OnActionListener? = null
    private var onVisibleListener: OnVisibleListener? = null
    private var penType: String? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.parseColor("#CC1F2329"))
        for ((action, label) in TOOLS) {
            addTool(action, label)
        }
        visibility = View.GONE
    }

    /** Adds a tool button whose tag is its action. */
    protected fun addTool(action: String, label: String): TextView {
        val pad = Utils.dip2px(context, 8f)
        val tv = TextView(context).apply {
            text = label
            tag = action
            textSize = 12f
            setPadding(pad, pad, pad, pad)
            setTextColor(Color.WHITE)
            setOnClickListener { onActionListener?.onAction(it, action, null) }
        }
        addView(tv)
        return tv
    }

    fun setOnActionListener(listener: OnActionListener?) {
        onActionListener = listener
    }

    fun setOnVisibleListener(listener: OnVisibleListener?) {
        onVisibleListener = listener
    }

    /** Marks the pen ("pen_red", "pen_blue", "pen_yellow") or "eraser" in use. */
    fun setPenType(penType: String) {
        this.penType = penType
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.tag in PENS) {
                child.setBackgroundColor(if (child.tag == penType) Color.parseColor("#FF3A7BFF") else Color.TRANSPARENT)
            }
        }
    }

    /** Shows or hides the bar; the listener hears only real changes. */
    fun setVisible(visible: Boolean) {
        val newVisibility = if (visible) View.VISIBLE else View.GONE
        if (visibility == newVisibility) return
        visibility = newVisibility
        onVisibleListener?.onVisible(visible)
    }

    companion object {
        private val PENS = setOf("pen_red", "pen_blue", "pen_yellow", "eraser")
        private val TOOLS = listOf(
            "pen_red" to "红笔", "pen_blue" to "蓝笔", "pen_yellow" to "黄笔", "eraser" to "橡皮",
            "undo" to "撤销", "redo" to "恢复", "clear" to "清除", "close" to "关闭"
        )
    }
}

package com.hpplay.waterrabbit.view.desk

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * The annotation tool bar of the portrait desk: the tools of [CloudDeskGraffitiView] plus the
 * annotation pages (previous, next, add, remove) and the page counter.
 */
class CloudDeskPortGraffitiView : CloudDeskGraffitiView {
    private val pageTv: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        addTool("page_left", "上一页")
        pageTv = addTool("page_info", "")
        pageTv.setOnClickListener(null)
        addTool("page_right", "下一页")
        addTool("page_add", "加页")
        addTool("page_remove", "删页")
    }

    /** Shows "current/total" of the annotation pages. */
    fun setPageInfo(curPage: Int, totalPage: Int) {
        pageTv.text = "$curPage/$totalPage"
    }
}

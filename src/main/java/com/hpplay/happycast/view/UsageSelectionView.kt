/*
 * Lays out usage entries as a vertical stack of horizontal rows, with two equal-width entries per
 * row and each row 56dp high. setData turns the bean's data into UsageItem values, leaving out any
 * entry whose code is title_screenshare. rebuildRows then removes every child view and rebuilds
 * the grid from items. Each entry view loads its image through Glide4Helper and passes taps to the
 * listener set with setOnItemClickListener.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hpplay.common.util.DesityUtils
import com.hpplay.happycast.R
import com.hpplay.helper.Glide4Helper
import com.hpplay.net.base.AppReSourceDataBean

class UsageSelectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val items: MutableList<UsageItem> = arrayListOf()
    private var itemClickListener: ((UsageItem) -> Unit)? = null

    companion object {
        private const val COLUMN_COUNT = 2
    }

    init {
        orientation = VERTICAL
    }

    private fun createItemView(item: UsageItem): LinearLayout {
        val view = LayoutInflater.from(context).inflate(R.layout.item_usage_selection, this, false) as LinearLayout
        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
        val tvText = view.findViewById<TextView>(R.id.tv_text)!!

        Glide4Helper.getInstance().loadImageNormal(ivIcon, item.imageUrl)
        tvText.text = item.text

        // The listener is read at tap time, so a listener set after setData still receives clicks.
        view.setOnClickListener { itemClickListener?.invoke(item) }
        return view
    }

    private fun rebuildRows() {
        val parent = this
        parent.removeAllViews()
        // This is ceiling division: 5 items give (5 + 1) / 2 = 3 rows, 4 items give 2 rows, and no
        // items give no rows.
        val rows = (items.size + COLUMN_COUNT - 1) / COLUMN_COUNT
        for (row in 0 until rows) {
            val rowLayout = LinearLayout(context).apply {
                orientation = HORIZONTAL
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    DesityUtils.dip2px(context, 56f)
                ).apply {
                    // Only rows after the first get a top margin, so the spacing falls between
                    // rows and not above the grid.
                    if (row > 0) {
                        topMargin = resources.getDimensionPixelSize(R.dimen.usage_item_margin)
                    }
                }
            }

            for (col in 0 until COLUMN_COUNT) {
                val index = row * COLUMN_COUNT + col
                // Skips the empty cell in an odd last row. With 5 items, index 5 is skipped, and
                // the lone entry at index 4, with zero width and weight 1, fills the whole row.
                if (index < items.size) {
                    val itemView = createItemView(items[index])
                    val layoutParams = LayoutParams(
                        0,
                        DesityUtils.dip2px(context, 56f),
                        1f
                    ).apply {
                        if (col > 0) {
                            marginStart = resources.getDimensionPixelSize(R.dimen.usage_item_margin)
                        }
                    }
                    rowLayout.addView(itemView, layoutParams)
                }
            }
            parent.addView(rowLayout)
        }
    }

    fun setData(bean: AppReSourceDataBean) {
        items.clear()
        
        bean.data
            .filter { 
                it.code != "title_screenshare" 
            }
            .forEach {
                // Each entry's eventBody is stored as the item's eventUrl.
                items.add(UsageItem(it.code, it.image, it.title, it.eventBody))
            }
        rebuildRows()
    }

    fun setOnItemClickListener(listener: (UsageItem) -> Unit) {
        itemClickListener = listener
    }

    data class UsageItem(
        val code: String,
        val imageUrl: String,
        val text: String,
        val eventUrl: String
    )
}

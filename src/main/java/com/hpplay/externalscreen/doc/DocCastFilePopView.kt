/*
 * Shows a full-height popup listing the cast records from DocExternalDataCenter's castFileList in
 * a vertical RecyclerView, headed by a text giving their count. Init marks the first record
 * selected. A tap dismisses the popup, moves the selected mark from the tracked index to the
 * tapped one, refreshes both rows and reports the choice to the listener. setOnItemSelectListener
 * must be called before any tap, because the listener is lateinit and would throw otherwise.
 * notifyWindowShow redraws the tracked row when the popup is shown again.
 */
package com.hpplay.externalscreen.doc

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hpplay.common.base.BaseRecyclerViewAdapter
import com.hpplay.externalscreen.R
import com.bytedance.sdk.commonsdk.biz.proguard.cast.CastRecord
import com.hpplay.externalscreen.repository.DocExternalDataCenter

class DocCastFilePopView(var context: Context) : PopupWindow(context),
    BaseRecyclerViewAdapter.OnItemClickListener {
    private var contentList: MutableList<CastRecord> = mutableListOf()
    private lateinit var contentAdapter: DocCastFileItemAdapter
    private var fileInCastTV: TextView? = null
    private var contentLayout: RecyclerView? = null
    private lateinit var itemSelect: (CastRecord, Int) -> Unit
    private var selectedIndex = 0

    init {
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable())
        val tmpContentView = LayoutInflater.from(context).inflate(R.layout.layout_doc_cast_file, null)
        tmpContentView.isFocusableInTouchMode = true
        contentView = tmpContentView
        fileInCastTV = contentView.findViewById(R.id.tvFileInCast)
        contentLayout = contentView.findViewById(R.id.rvContent)
        contentList = DocExternalDataCenter.instance.castFileList
        if (contentList.isNotEmpty()) {
            contentList[0].setSelected(true)
        }
        contentAdapter = DocCastFileItemAdapter(context, contentList)
        contentAdapter.setOnItemClickListener(this)
        val vertical = LinearLayoutManager(context)
        vertical.orientation = LinearLayoutManager.VERTICAL
        contentLayout?.run {
            adapter = contentAdapter
            layoutManager = vertical
            addItemDecoration(SimpleItemDecoration(dp2px(8f)))
        }
        fileInCastTV?.text = context.getString(R.string.file_in_cast, contentList.size)
    }

    override fun onItemClick(adapter: RecyclerView.Adapter<*>?, v: View, position: Int) {
        dismiss()
        // selectedIndex starts at 0, matching the record init marked, so the old mark is cleared
        // before the new one is set; tapping the same row clears and re-sets it.
        contentList[selectedIndex].setSelected(false)
        adapter?.notifyItemChanged(selectedIndex)
        contentList[position].setSelected(true)
        itemSelect(contentList[position], position)
        adapter?.notifyItemChanged(position)
        selectedIndex = position
    }

    fun setOnItemSelectListener(listener: (fileBean: CastRecord, selectedIndex: Int) -> Unit) {
        itemSelect = listener
    }

    fun notifyWindowShow() {
        // Skips the refresh if the adapter was never assigned, since reading an unset lateinit
        // would throw.
        if (::contentAdapter.isInitialized) {
            contentAdapter.notifyItemChanged(selectedIndex)
        }
    }

    private fun dp2px(dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Rounds to the nearest pixel, e.g. 8dp at density 2.75 gives 22.0 + 0.5 = 22.5, truncated
        // to 22.
        return (dpValue * scale + 0.5f).toInt()
    }
}

/*
 * Shows a popup list of the records from StateStore.instance.items, with a title holding the
 * record count and the first record marked selected when the popup is built. Tapping a row
 * dismisses the popup. It then moves the selected flag from the previous row to the tapped one,
 * redraws both rows and passes the record and its position to the listener, which must be set with
 * setItemSelectListener before any tap.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.doc2

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.cast.CastRecord
import com.bytedance.sdk.commonsdk.biz.proguard.selection.StateStore
import com.hpplay.common.base.BaseRecyclerViewAdapter
import com.hpplay.externalscreen.R
import com.hpplay.externalscreen.doc.DocCastFileItemAdapter
import com.hpplay.externalscreen.doc.SimpleItemDecoration

class DocCastFilePopView(
    var context: Context
) : PopupWindow(context), BaseRecyclerViewAdapter.OnItemClickListener {
    /**
     * Must be assigned through setItemSelectListener before the first row tap, because onItemClick
     * invokes it without a check.
     */
    private lateinit var itemSelect: (CastRecord, Int) -> Unit
    private var items: MutableList<CastRecord> = ArrayList()
    private var titleView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: DocCastFileItemAdapter? = null
    /**
     * Index of the row that carries the selected flag; it starts at 0 to match the first record
     * flagged in init.
     */
    private var selectedPosition: Int = 0

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_doc_cast_file, null).apply {
            isFocusableInTouchMode = true
            titleView = findViewById(R.id.tvFileInCast)
            recyclerView = findViewById(R.id.rvContent)
        }
        // Full-height popup that closes when the user touches outside its content.
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable())
        isOutsideTouchable = true
        items = StateStore.instance.items
        // Only the first record is flagged here; with an empty list nothing is flagged, yet
        // selectedPosition still reads 0.
        if (items.isNotEmpty()) {
            items[0].setSelected(true)
        }
        adapter = DocCastFileItemAdapter(context, items).apply {
            setOnItemClickListener(this@DocCastFilePopView)
        }
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.apply {
            adapter = this@DocCastFilePopView.adapter
            layoutManager = manager
            addItemDecoration(SimpleItemDecoration(dpToPx(8f)))
        }
        titleView?.text = context.getString(R.string.file_in_cast, items.size)
    }

    /**
     * Rounds to the nearest pixel: 8dp at density 2.75 gives 22.0 + 0.5 = 22.5, which truncates to
     * 22.
     */
    private fun dpToPx(dp: Float): Int {
        val displayMetrics = context.resources.displayMetrics
        val i = (dp * displayMetrics.density + 0.5f).toInt()
        return i
    }

    fun setItemSelectListener(listener: (CastRecord, Int) -> Unit) {
        this.itemSelect = listener
    }

    /**
     * The adapter used here is the one that reported the click, not the field. The old row is
     * cleared and redrawn before the new row is flagged, so the listener receives a record already
     * marked selected.
     */
    override fun onItemClick(adapter: RecyclerView.Adapter<*>?, v: View?, position: Int) {
        dismiss()
        items[selectedPosition].setSelected(false)
        adapter?.notifyItemChanged(selectedPosition)
        items[position].setSelected(true)
        itemSelect.invoke(items[position], position)
        adapter?.notifyItemChanged(position)
        selectedPosition = position
    }

    /**
     * Redraws only the selected row and leaves the selection as it is.
     */
    fun refreshSelectedItem() {
        adapter?.notifyItemChanged(selectedPosition)
    }
}

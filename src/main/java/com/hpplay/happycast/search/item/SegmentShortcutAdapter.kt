/*
 * Binds a list of label and flag pairs to shortcut rows in a RecyclerView. Each row shows the
 * pair's first value as text and uses its second value as the selected state. A tap sends the
 * position, the pair and the view to one callback. setData replaces the list without notifying the
 * adapter, so a refresh must follow it.
 */
package com.hpplay.happycast.search.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.happycast.databinding.ItemSearchSegmentShortcutBinding

class SegmentShortcutAdapter : RecyclerView.Adapter<SegmentShortcutAdapter.VH>() {

    private var itemClickListener: ((position: Int, item: Pair<String, Boolean>?, view: View) -> Unit)? = null

    /**
     * Null until setData is called, which gives a count of 0.
     */
    private var items: List<Pair<String, Boolean>>? = null

    fun setOnItemClickListener(listener: (position: Int, item: Pair<String, Boolean>?, view:View) -> Unit) {
        this.itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = ItemSearchSegmentShortcutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items?.get(position)
        holder.binding.segmentText.text = item?.first
        holder.binding.root.apply {
            setOnClickListener {
                // The pair captured at bind time is passed on click rather than looked up again,
                // so it reflects the list as it was when the row was bound.
                dispatchItemClick(position,item,it)
            }
            // A null item or a false second value shows the row unselected.
            isSelected = item?.second ?: false
        }
    }

    private fun dispatchItemClick(position: Int, item: Pair<String, Boolean>?, view: View) {
        itemClickListener?.invoke(position, item,view)
    }


    override fun getItemCount(): Int = items?.size ?: 0

    fun setData(list: List<Pair<String, Boolean>>) {
        items = list
    }

    class VH(var binding: ItemSearchSegmentShortcutBinding) : RecyclerView.ViewHolder(binding.root)
}

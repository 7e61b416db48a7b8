/*
 * Binds a list of ChildData to segment rows in a RecyclerView. Each row shows the item's name and
 * takes its selected state from the item's select flag. A tap sends the row position, the item and
 * the tapped view to one callback. setData only swaps the list reference and does not notify the
 * adapter, so a refresh has to follow it. The adapter also keeps one SvgaParser, created on first
 * use, that parses a named animation and hands the result to SvgaLoadCallback for a given
 * SVGAImageView.
 */
package com.hpplay.happycast.search.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.SvgaParser
import com.bytedance.sdk.commonsdk.biz.proguard.videoanim.VideoItem
import com.hpplay.happycast.databinding.ItemSearchSegmentBinding
import com.hpplay.happycast.search.bean.ChildData
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView

class SegmentAdapter : RecyclerView.Adapter<SegmentAdapter.VH>() {

    /**
     * Null until setOnItemClickListener is called; taps before then do nothing.
     */
    private var itemClickListener: ((position: Int, item: ChildData?, view:View) -> Unit)? = null

    /**
     * Null until setData is called; getItemCount then returns 0, so no row is bound.
     */
    private var items: List<ChildData>? = null
    private var svgaLoader: SvgaParser? = null

    fun setOnItemClickListener(listener: (position: Int, item: ChildData?, view:View) -> Unit) {
        this.itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = ItemSearchSegmentBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Whenever getItemCount returned a positive count, items is non-null and position is below
        // its size, so this lookup stays in range.
        val item = items?.get(position)
        val name = item?.name
        holder.binding.segmentText.text = name

        holder.binding.root.apply {
            // The listener captures the bind-time position and looks the item up again only when
            // the row is clicked.
            setOnClickListener{
                dispatchItemClick(position,it)
            }
            // A null item or a false select flag leaves the row unselected.
            isSelected = item?.select ?: false
        }
    }

    private fun dispatchItemClick(position: Int,view: View) {
        itemClickListener?.invoke(position, items?.get(position),view)
    }

    // Loads the named animation lazily and plays it in the given view
    private fun loadSvga(context: Context, svgaImageView: SVGAImageView, name: String) {
        // Created on the first call with the given context and reused for every later load.
        if (svgaLoader == null) {
            svgaLoader = SvgaParser(context)
        }
        svgaLoader?.parse(name, SvgaLoadCallback(svgaImageView))
    }

    class SvgaLoadCallback(private val svgaImageView: SVGAImageView) : SvgaParser.ParseCompletion {
        override fun onComplete(videoItem: VideoItem) {
            // Wraps the parsed VideoItem in an SVGADrawable and shows it in the view that was
            // passed when the parse started.
            svgaImageView.setImageDrawable(SVGADrawable(videoItem))
            svgaImageView.y()
        }

        override fun onError() {
        }
    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    fun setData(list: List<ChildData>) {
        items = list
    }

    class VH(var binding: ItemSearchSegmentBinding) : RecyclerView.ViewHolder(binding.root)
}

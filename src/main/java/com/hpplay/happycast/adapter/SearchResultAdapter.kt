/*
 * Shows search results in a RecyclerView, choosing one of three row layouts from each item's
 * resourceType and colouring the search query inside each row's text. submitList replaces the
 * whole list and redraws, while setSearchQuery only stores the query that later binds read, so the
 * query should be set before the list is submitted. onBindViewHolder stores each row's position in
 * its tag and routes every row click through this adapter's onClick, which reports the adapter,
 * the view and that position to the listener given to setOnItemClickListener.
 */
package com.hpplay.happycast.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.common.util.StringColorUtil
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.helper.Glide4Helper
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

class SearchResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    private val items = mutableListOf<NewHotPlayDataBean>()
    private var searchQuery: String? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setSearchQuery(query: String?) {
        searchQuery = query
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // The view type is the raw resourceType, and onCreateViewHolder matches only TYPE_COURSE
        // (3) and TYPE_APP (4); any other value, including TYPE_MEDIA, TYPE_SECOND and
        // RESOURCE_TYPE_HIGHLIGHT, gets the media layout.
        return items[position].resourceType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The tag is rewritten on every bind, so a recycled row reports its current position
        // rather than the one it had before.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
        when (holder) {
            is MediaViewHolder -> holder.bind(items[position], searchQuery)
            is AppViewHolder -> holder.bind(items[position], searchQuery)
            is CourseViewHolder -> holder.bind(items[position], searchQuery)
        }
    }

    override fun onClick(view: View?) {
        // The non-null assertion and the Int cast rely on the click coming from a row that
        // onBindViewHolder tagged.
        onItemClickListener?.onItemClick(this, view!!, view.tag as Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_COURSE -> {
                CourseViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_search_result_course,
                        parent,
                        false
                    )
                )
            }

            TYPE_APP -> {
                AppViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_search_result_app,
                        parent,
                        false
                    )
                )
            }

            else -> {
                MediaViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_search_result_media,
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * The elements are copied into items, so later changes to the caller's list do not reach the
     * adapter unless it is submitted again.
     */
    fun submitList(data: MutableList<NewHotPlayDataBean>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(
            adapter: RecyclerView.Adapter<*>?,
            v: View?,
            position: Int
        )
    }

    /**
     * This stays null until setOnItemClickListener is called, and clicks are dropped while it is
     * null.
     */
    private var onItemClickListener: OnItemClickListener? = null

    class MediaViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        /**
         * The non-null assertions make a layout that lacks one of these ids fail when the holder
         * is created, not later during bind.
         */
        var coverView: ImageView = item.findViewById<ImageView>(R.id.item_cover_iv)!!
        private val nameView: TextView = item.findViewById<TextView>(R.id.item_name_tv)!!
        private val sourceView: TextView = item.findViewById<TextView>(R.id.item_source_tv)!!
        private val channelView: TextView = item.findViewById<TextView>(R.id.item_channel_tv)!!

        fun bind(bean: NewHotPlayDataBean, query: String?) {
            channelView.text = bean.channelName
            sourceView.text = bean.appName
            // A cover is requested only for a non-empty coverImg, with video_list_default passed
            // as the drawable for the loader.
            if (!TextUtils.isEmpty(bean.coverImg)) {
                Glide4Helper.getInstance()
                    .loadImage(
                        0,
                        ContextCompat.getDrawable(coverView.context, R.drawable.video_list_default),
                        coverView,
                        bean.coverImg
                    )
            }
            // Example: resourceType 5 turns the source text yellow_BA7104 and uses that same
            // colour for the title highlight, while any other type highlights in blue_2.
            val color = if (bean.resourceType == RESOURCE_TYPE_HIGHLIGHT) {
                sourceView.setTextColor(Utils.getContext().resources.getColor(R.color.yellow_BA7104))
                R.color.yellow_BA7104
            } else {
                R.color.blue_2
            }
            val info = StringColorUtil(Utils.getContext()).fillColor(
                bean.title,
                query,
                color
            )
            // When fillColor gives no result, the plain title is shown without highlighting.
            if (info?.result != null) {
                nameView.text = info.result
            } else {
                nameView.text = bean.title
            }
        }
    }

    class AppViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var coverView: ImageView = item.findViewById<ImageView>(R.id.item_cover_iv)!!
        private val titleView: TextView = item.findViewById<TextView>(R.id.item_name_tv)!!
        private val sourceView: TextView = item.findViewById<TextView>(R.id.item_source_tv)!!

        fun bind(bean: NewHotPlayDataBean, query: String?) {
            if (!TextUtils.isEmpty(bean.appIcon)) {
                Glide4Helper.getInstance().loadImageNormal(coverView, bean.appIcon)
            }
            sourceView.text = bean.appName
            // In app rows the query is matched against appName, not title.
            val info = StringColorUtil(Utils.getContext()).fillColor(
                bean.appName,
                query,
                R.color.blue_2
            )
            if (info?.result != null) {
                titleView.text = info.result
            } else {
                titleView.text = bean.title
            }
        }
    }

    /**
     * Course rows load no image and only fill text views.
     */
    class CourseViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        private val nameView: TextView = item.findViewById<TextView>(R.id.item_name_tv)!!
        private val sourceView: TextView = item.findViewById<TextView>(R.id.item_source_tv)!!
        private val channelView: TextView = item.findViewById<TextView>(R.id.item_channel_tv)!!

        fun bind(bean: NewHotPlayDataBean, query: String?) {
            channelView.text = bean.channelName
            sourceView.text = bean.appName
            val info = StringColorUtil(Utils.getContext())
                .fillColor(
                    bean.title,
                    query,
                    R.color.blue_2
                )
            if (info?.result != null) {
                nameView.text = info.result
            } else {
                nameView.text = bean.title
            }
        }
    }

    /**
     * TYPE_MEDIA and TYPE_SECOND are not matched in onCreateViewHolder, so they fall through to
     * the media layout.
     */
    companion object {
        const val TYPE_MEDIA = 1
        const val TYPE_SECOND = 2
        const val TYPE_COURSE = 3
        const val TYPE_APP = 4
        const val RESOURCE_TYPE_HIGHLIGHT = 5
    }
}

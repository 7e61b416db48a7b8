/*
 * Shows a card as a titled, horizontally scrolling grid of NewHotPlayDataBean entries, in a
 * standalone FrameLayout and in a ViewHolder for an outer RecyclerView. Each form keeps its own
 * movies list, which is handed to its adapter when the adapter is created. setData or bind clears
 * that list, refills it from the card and passes it to the adapter again. Tap positions from the
 * adapter index that same list, and the tapped entry, after its isShowDesc flag is set, goes to
 * the callback registered with setItemClickCallback.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.HorizontalSwipeCardAdapter
import com.hpplay.happycast.adapter.MultiLineHorizontalSwipeCardAdapter
import com.hpplay.view.utils.roundCorner
import com.hpplay.waterrabbit.bean.CardResponseEntity
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

class MultiLineHorizontalSwipeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var titleView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: HorizontalSwipeCardAdapter? = null
    private var card: CardResponseEntity.Card? = null
    private var itemClickCallback: ((NewHotPlayDataBean) -> Unit)? = null
    /**
     * The same list object is given to the adapter at construction and in setData, so tap
     * positions and adapter rows refer to the same entries.
     */
    private val movies = ArrayList<NewHotPlayDataBean>()

    companion object {
        const val TAG = "HorizontalSwipeCardView"
    }


    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        inflate(context, R.layout.cast_multi_line_hor_swipe_layout, this)
        // This runs during construction, before the view is attached, so rootView is this view and
        // the search covers the children just inflated.
        recyclerView = rootView.findViewById(R.id.rvList)
        recyclerView?.setNestedScrollingEnabled(false)
        titleView = rootView.findViewById(R.id.tvName)
        // Horizontal orientation makes the span count the number of rows: items fill two rows per
        // column and scroll sideways, so 5 entries take 3 columns.
        val gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.orientation = GridLayoutManager.HORIZONTAL
        adapter = HorizontalSwipeCardAdapter(context, movies)

        // po is the adapter position and is used directly as an index into movies.
        adapter?.setOnItemClickListener { adapter, view, po ->
                    movies[po].isShowDesc = true
                    itemClickCallback?.invoke(movies[po])
                }

        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.adapter = adapter
    }

    fun setItemClickCallback(callback: (NewHotPlayDataBean) -> Unit) {
        this.itemClickCallback = callback
    }

    fun getData(): CardResponseEntity.Card? {
        return card
    }

    fun setData(card: CardResponseEntity.Card) {
        this.card = card
        if (!TextUtils.isEmpty(card.title)) {
            titleView?.visibility = View.VISIBLE
            titleView?.text = card.title
        }
        // Clearing and refilling keeps the list object the adapter already holds, rather than
        // swapping in card.movies itself.
        movies.clear()
        movies.addAll(card.movies)
        adapter?.setData(movies)
    }

    /**
     * The holder variant uses MultiLineHorizontalSwipeCardAdapter with three rows, rounded corners
     * and paged scrolling.
     */
    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.cast_multi_line_hor_swipe_layout, parent, false)
    ) {
        private val movies = ArrayList<NewHotPlayDataBean>()
        private var recyclerView: RecyclerView? = null
        private var titleView: TextView? = null
        private var adapter: MultiLineHorizontalSwipeCardAdapter? = null
        private var itemClickCallback: ((NewHotPlayDataBean) -> Unit)? = null

        init {
            // The corner radius of 12dp is converted to pixels for the current screen density.
            itemView.roundCorner(Utils.dip2px(parent.context, 12f))
            recyclerView = itemView.findViewById(R.id.rvList)
            recyclerView?.setNestedScrollingEnabled(false)
            titleView = itemView.findViewById(R.id.tvName)
            // With horizontal orientation, span 3 means three rows, so 7 entries fill 3 columns.
            val layoutManager = GridLayoutManager(parent.context, 3)
            layoutManager.orientation = GridLayoutManager.HORIZONTAL
            // 在创建 adapter 的时候传入宽度
            val cardWidth = Utils.dip2px(parent.context, 24f);
                adapter = MultiLineHorizontalSwipeCardAdapter(
                parent.context,
                recyclerView,
                movies,
                cardWidth
            )
            adapter?.setOnItemClickListener { adapter, view, po ->
                    movies[po].isShowDesc = true
                    itemClickCallback?.invoke(movies[po])
                }
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = adapter
            // The helper is attached only after the layout manager and adapter are set on
            // recyclerView.
            val pagingScrollHelper = PagingScrollHelper()
            pagingScrollHelper.attachToRecyclerView(recyclerView, cardWidth)
        }

        fun setItemClickCallback(callback: (NewHotPlayDataBean) -> Unit) {
            this.itemClickCallback = callback
        }


        /**
         * The list is filled from card.apps, not card.movies, so taps deliver entries from apps.
         * The title is hidden and cleared when empty because recycled holders would otherwise keep
         * the previous card's title.
         */
        fun bind(card: CardResponseEntity.Card) {
            LePlayLog.i(TAG, "bind card: " + card.title)
            if (!TextUtils.isEmpty(card.title)) {
                titleView?.visibility = View.VISIBLE
                titleView?.text = card.title
            } else {
                titleView?.text = ""
                titleView?.visibility = View.GONE
            }
            movies.clear()
            movies.addAll(card.apps)
            adapter?.setData(movies)
        }
    }


}

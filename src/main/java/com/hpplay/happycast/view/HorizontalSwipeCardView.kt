/*
 * Shows one card as a title, a description and a horizontal list of movies, either as a standalone
 * view or as a RecyclerView row through the nested ViewHolder. Both forms inflate the same layout
 * and keep one list that their adapter also holds, which setData or bind refills. When an item is
 * tapped, that movie is flagged to show its description and passed to the callback from
 * setOnMovieClickListener, if one has been set.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.HorizontalSwipeCardAdapter
import com.hpplay.view.utils.MyLinearLayoutManager
import com.hpplay.waterrabbit.bean.CardResponseEntity
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

/**
 * 横向滑动数据卡片
 */
class HorizontalSwipeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Log tag used by ViewHolder.bind.
         */
        const val TAG = "HorizontalSwipeCardView"
    }

    private var recyclerView: RecyclerView? = null
    private var adapter: HorizontalSwipeCardAdapter? = null
    private var onMovieClickListener: ((NewHotPlayDataBean) -> Unit)? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var card: CardResponseEntity.Card? = null
    /**
     * The same list instance goes to the adapter at construction and again in setData, so it is
     * cleared and refilled in place rather than replaced.
     */
    private val dataList = ArrayList<NewHotPlayDataBean>()

    init {
        setupViews(context)
    }

    private fun setupViews(context: Context) {
        // 找到对应的布局layout id

        inflate(context, R.layout.horizontal_swipe_card_layout, this)
        // During init the view has no parent, so rootView is this view and the lookups search the
        // layout just inflated into it.
        recyclerView = rootView.findViewById(R.id.recycler_view)
        // Keeps the horizontal list out of nested scrolling with any scrolling parent.
        recyclerView?.isNestedScrollingEnabled = false
        titleView = rootView.findViewById(R.id.card_title_tv)
        descView = rootView.findViewById(R.id.card_desc_tv)
        val layoutManager = MyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = HorizontalSwipeCardAdapter(context, dataList)
        // position indexes dataList, the adapter's list; isShowDesc is set to true here and never
        // reset in this class.
        adapter?.setOnItemClickListener { rvAdapter, view, position ->
            dataList[position].isShowDesc = true
            onMovieClickListener?.invoke(dataList[position])
        }
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter

    }


    fun setOnMovieClickListener(listener: (NewHotPlayDataBean) -> Unit) {
        onMovieClickListener = listener
    }


    /**
     * Returns the card from the last setData, or null before the first call.
     */
    fun getData(): CardResponseEntity.Card? {
        return card
    }

    /**
     * Title and description are shown only when non-empty; an empty value leaves that view's
     * earlier visibility and text untouched.
     */
    fun setData(card: CardResponseEntity.Card) {
        this.card = card;
        if (!TextUtils.isEmpty(card.title)) {
            titleView?.visibility = View.VISIBLE
            titleView?.text = card.title
        }
        if (!TextUtils.isEmpty(card.description)) {
            descView?.visibility = View.VISIBLE
            descView?.text = card.description
        }
        dataList.clear()
        // A null movies list throws here, after dataList has already been cleared.
        dataList.addAll(card.movies!!)
        adapter?.setData(dataList);
    }


    /**
     * Row form of the same card; the layout is inflated against the parent for its layout params
     * but not attached, as RecyclerView requires.
     */
    class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.horizontal_swipe_card_layout, parent, false)
        ) {

        private var recyclerView: RecyclerView? = itemView.findViewById(R.id.recycler_view)
        private var titleView: TextView? = null
        private var descView: TextView? = null

        private val dataList = ArrayList<NewHotPlayDataBean>()
        private var adapter: HorizontalSwipeCardAdapter? = null
        private var onMovieClickListener: ((NewHotPlayDataBean) -> Unit)? = null

        init {
            recyclerView?.isNestedScrollingEnabled = false
            titleView = itemView.findViewById(R.id.card_title_tv)
            descView = itemView.findViewById(R.id.card_desc_tv)
            val layoutManager =
                MyLinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = HorizontalSwipeCardAdapter(parent.context, dataList)
            adapter?.setOnItemClickListener { rvAdapter, view, position ->
                dataList[position].isShowDesc = true
                onMovieClickListener?.invoke(dataList[position])
            }
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = adapter
        }

        /**
         * Follows the same rules as setData but does not store the card: empty text leaves views
         * untouched, and a null movies list throws after the clear.
         */
        fun bind(card: CardResponseEntity.Card) {
            LePlayLog.i(TAG, "bind card: ${card.title}")
            if (!TextUtils.isEmpty(card.title)) {
                titleView?.visibility = View.VISIBLE
                titleView?.text = card.title
            }
            if (!TextUtils.isEmpty(card.description)) {
                descView?.visibility = View.VISIBLE
                descView?.text = card.description
            }
            dataList.clear()
            dataList.addAll(card.movies!!)
            adapter?.setData(dataList);
        }

        fun setOnMovieClickListener(listener: (NewHotPlayDataBean) -> Unit) {
            onMovieClickListener = listener
        }
    }

}

/*
 * Shows one card as a title, a description, a cover image and a vertical list of movies, either as
 * a standalone view or as a RecyclerView row through the nested ViewHolder. Each form inflates the
 * same layout and keeps one list shared with its adapter, which setData or bind clears and
 * refills; each fill also loads the card's cover through Glide4Helper. Tapping a movie flags it to
 * show its description and hands it to the callback from setOnMovieClickListener, if one is set.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.LeboHotPlayAdapter
import com.hpplay.helper.Glide4Helper
import com.hpplay.view.utils.MyLinearLayoutManager
import com.hpplay.waterrabbit.bean.CardResponseEntity
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

/**
 * 纵向列表数据卡片
 */
class LeboCastBangView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var recyclerView: RecyclerView? = null
    private var adapter: LeboHotPlayAdapter? = null
    private var onMovieClickListener: ((NewHotPlayDataBean) -> Unit)? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var coverView: ImageView? = null
    private var card: CardResponseEntity.Card? = null
    private val tag = "LeboHotPlayView"
    /**
     * Shared with the adapter from construction on, so setData refills it in place instead of
     * swapping in a new list.
     */
    private val dataList = ArrayList<NewHotPlayDataBean>()

    init {
        setupViews(context)
    }

    private fun setupViews(context: Context) {
        // Find the corresponding layout ID
        inflate(context, R.layout.lebo_cast_bang_layout, this)
        // rootView is this view during init because it has no parent yet, so the ids are looked up
        // in the layout just inflated into it.
        recyclerView = rootView.findViewById(R.id.recycler_view)
        // The vertical list does not join nested scrolling with any scrolling parent.
        recyclerView?.isNestedScrollingEnabled = false
        titleView = rootView.findViewById(R.id.tv_card_name)
        descView = rootView.findViewById(R.id.tv_title_des)
        coverView = rootView.findViewById(R.id.image_cover)

        // Use vertical scrolling LayoutManager
        val layoutManager = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = LeboHotPlayAdapter(context, dataList)
        // position indexes dataList; isShowDesc is set before the callback sees the movie and is
        // never cleared in this class.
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

    override fun onClick(v: View?) {

    }

    /**
     * Returns the card from the last setData, or null before the first call.
     */
    fun getData(): CardResponseEntity.Card? {
        return card
    }

    /**
     * Only a non-empty title and description are applied; empty ones leave the views as they were.
     * The cover is requested on every call, and a null movies list throws after dataList has been
     * cleared.
     */
    fun setData(card: CardResponseEntity.Card) {
        this.card = card
        if (!TextUtils.isEmpty(card.title)) {
            titleView?.visibility = View.VISIBLE
            titleView?.text = card.title
        }
        if (!TextUtils.isEmpty(card.description)) {
            descView?.visibility = View.VISIBLE
            descView?.text = card.description
        }
        Glide4Helper.getInstance().loadImageNormal(coverView, card.coverImg);
        dataList.clear()
        dataList.addAll(card.movies!!)

        // The adapter receives the same list it already holds, now refilled.
        adapter?.setData(dataList)
    }

    /**
     * Row form for a RecyclerView: it is inflated against the parent for layout params without
     * attaching, then set up the same way as setupViews.
     */
    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.lebo_cast_bang_layout, parent, false)
    ) {

        private var recyclerView: RecyclerView? = itemView.findViewById(R.id.recycler_view)
        private var titleView: TextView? = null
        private var descView: TextView? = null
        private var coverView: ImageView? = null

        private val dataList = ArrayList<NewHotPlayDataBean>()
        private var adapter: LeboHotPlayAdapter? = null
        private var onMovieClickListener: ((NewHotPlayDataBean) -> Unit)? = null

        init {
            recyclerView?.isNestedScrollingEnabled = false
            titleView = itemView.findViewById(R.id.tv_card_name)
            descView = itemView.findViewById(R.id.tv_title_des)
            coverView = itemView.findViewById(R.id.image_cover)
            // Use vertical scrolling LayoutManager
            val layoutManager =
                MyLinearLayoutManager(parent.context, LinearLayoutManager.VERTICAL, false)
            adapter = LeboHotPlayAdapter(parent.context, dataList)
            adapter?.setOnItemClickListener { rvAdapter, view, position ->
                dataList[position].isShowDesc = true
                onMovieClickListener?.invoke(dataList[position])
            }
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = adapter
        }

        /**
         * Follows setData, except that the card is not kept, so this form has no getData.
         */
        fun bind(card: CardResponseEntity.Card) {
            if (!TextUtils.isEmpty(card.title)) {
                titleView?.visibility = View.VISIBLE
                titleView?.text = card.title
            }
            if (!TextUtils.isEmpty(card.description)) {
                descView?.visibility = View.VISIBLE
                descView?.text = card.description
            }
            Glide4Helper.getInstance().loadImageNormal(coverView, card.coverImg);
            dataList.clear()
            dataList.addAll(card.movies!!)
            adapter?.setData(dataList)
        }

        fun setOnMovieClickListener(listener: (NewHotPlayDataBean) -> Unit) {
            onMovieClickListener = listener
        }
    }

}

/*
 * Shows a content card with a title, a description, a cover image and a vertical list of entries,
 * in two forms that inflate the same layout: a standalone FrameLayout and a ViewHolder for use
 * inside an outer RecyclerView. Card data goes in through setData or bind, which fills the text
 * views, loads the cover through Glide4Helper and hands card.movies to a MatchTeamAdapter. A tap
 * on a row comes back from the adapter as an index, is resolved against the current card's movies
 * and passed to the callback registered with setItemClickCallback. If no callback is registered,
 * taps reach nothing beyond the state changes made before the callback.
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
import com.hpplay.happycast.adapter.MatchTeamAdapter
import com.hpplay.helper.Glide4Helper
import com.hpplay.waterrabbit.bean.CardResponseEntity
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

/**
 * The view implements the adapter's click interface itself, so the adapter built in initViews
 * reports tapped row indices to onItemClick.
 */
class MatchTeamCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    MatchTeamAdapter.OnItemClickListener {
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var coverView: ImageView? = null
    private var recyclerView: RecyclerView? = null

    private var adapter: MatchTeamAdapter? = null
    /**
     * This field is assigned in init from the constructor parameter, and initViews reads it for
     * inflation and adapter creation.
     */
    private var context: Context
    private var card: CardResponseEntity.Card? = null
    private var itemClickCallback: ((NewHotPlayDataBean) -> Unit)? = null
    /**
     * Index of the last tapped row, or -1 until the first tap.
     */
    private var position = -1


    /**
     * The context field must be set before initViews runs, because initViews uses it straight
     * away.
     */
    init {
        this.context = context
        initViews()
    }

    private fun initViews() {
        // Inflating with this as the root attaches the layout's children to this FrameLayout, so v
        // is this view and the lookups below search those children.
        val v = inflate(context, R.layout.match_team_card_view, this)
        titleView = v.findViewById(R.id.tv_card_name)
        descView = v.findViewById(R.id.tv_title_des)
        coverView = v.findViewById(R.id.image_cover)
        // The adapter starts with no rows, and setData fills it later.
        adapter = MatchTeamAdapter(context, null, R.layout.item_match_team)
        adapter?.setOnItemClickListener(this)
        recyclerView = v.findViewById(R.id.recycler_app_view)
        // Nested scrolling is turned off so the inner list does not take scroll gestures from an
        // enclosing scrolling parent.
        recyclerView?.setNestedScrollingEnabled(false)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
    }

    fun setItemClickCallback(callback: (NewHotPlayDataBean) -> Unit) {
        this.itemClickCallback = callback
    }

    fun getData(): CardResponseEntity.Card? {
        return card
    }

    /**
     * pos indexes card.movies: that entry's isShowDesc flag is set first, then the same object
     * goes to the callback. The flag is set even when no callback is registered.
     */
    override fun onItemClick(pos: Int) {
        this.position = pos
        card?.movies?.get(position)?.isShowDesc = true
        itemClickCallback?.invoke(card?.movies?.get(position)!!)
    }

    /**
     * An empty title or description leaves that view as it was, so it keeps the layout's
     * visibility or the text from an earlier call.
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
        Glide4Helper.getInstance().loadImageNormal(
            coverView,
            card.coverImg
        )
        // An empty movies list clears the adapter's previous rows.
        adapter?.setData(card.movies)
    }

    /**
     * Each holder owns its own MatchTeamAdapter and nested list, built once in init and reused
     * across bind calls.
     */
    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.match_team_card_view, parent, false)
    ) {
        private var titleView: TextView? = itemView.findViewById(R.id.tv_card_name)
        private var descView: TextView? = itemView.findViewById(R.id.tv_title_des)
        private var coverView: ImageView? = itemView.findViewById(R.id.image_cover)
        private var adapter: MatchTeamAdapter? = null
        private var recyclerView: RecyclerView? = null
        private var itemClickCallback: ((NewHotPlayDataBean) -> Unit)? = null

        init {
            adapter = MatchTeamAdapter(parent.context, null, R.layout.item_match_team)
            recyclerView = itemView.findViewById(R.id.recycler_app_view)
            val layoutManager = LinearLayoutManager(parent.context)
            layoutManager.orientation = RecyclerView.VERTICAL
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = adapter
        }

        fun setItemClickCallback(callback: (NewHotPlayDataBean) -> Unit) {
            this.itemClickCallback = callback
        }


        /**
         * Both branches write visibility and text because holders are recycled. Without the else
         * branches, a card with no title would show the previous card's title.
         */
        fun bind(card: CardResponseEntity.Card) {
            if (!TextUtils.isEmpty(card.title)) {
                titleView?.visibility = View.VISIBLE
                titleView?.text = card.title
            } else {
                titleView?.visibility = View.GONE
                titleView?.text = ""
            }
            if (!TextUtils.isEmpty(card.description)) {
                descView?.visibility = View.VISIBLE
                descView?.text = card.description
            } else {
                descView?.visibility = View.GONE
                descView?.text = ""
            }
            Glide4Helper.getInstance()
                .loadImageNormal(
                    coverView,
                    card.coverImg
                )
            adapter?.setData(card.movies)
            // The listener registered here captures this card, so later taps resolve pos against
            // it. Unlike the standalone view, this path does not set isShowDesc.
            if (card.movies.size > 0) {
                adapter?.setOnItemClickListener { pos ->
                    val movie = card.movies.get(pos)
                    itemClickCallback?.invoke(movie)
                }
            }
        }
    }


}

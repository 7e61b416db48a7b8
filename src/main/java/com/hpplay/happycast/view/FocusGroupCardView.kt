/*
 * Shows a titled group card whose movies are listed in a nested vertical RecyclerView backed by
 * FocusGroupCardAdapter, either as a standalone FrameLayout or as a ViewHolder that inflates the
 * same layout. Each form owns one list object that is given to the adapter when it is built.
 * Binding a card clears and refills that same list and passes it to the adapter again through
 * setData. A tapped row has isShowDesc set to true and is then passed to the callback. Both forms
 * round their corners by Utils.dip2px of 12.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.FocusGroupCardAdapter
import com.hpplay.view.utils.roundCorner
import com.hpplay.waterrabbit.bean.CardResponseEntity
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

class FocusGroupCardView @JvmOverloads constructor(context: Context) : FrameLayout(context) {
    /**
     * The same list object is passed to the adapter here and in setData, and onItemClick indexes
     * it by the clicked position.
     */
    private val movies = ArrayList<NewHotPlayDataBean>()
    private var recyclerView: RecyclerView? = null
    private var adapter: FocusGroupCardAdapter? = null
    private var card: CardResponseEntity.Card? = null
    private var titleView: TextView? = null
    private var callback: ((NewHotPlayDataBean) -> Unit)? = null

    init {
        initViews()
    }

    private fun initViews() {
        val root = View.inflate(context, R.layout.focus_group_card_view, this)
        // The rounding is applied to this FrameLayout itself, not to the inflated child.
        roundCorner(Utils.dip2px(context, 12.0f))
        titleView = root.findViewById(R.id.tv_card_name)
        recyclerView = root.findViewById(R.id.rvList)
        // Disabled so that the inner list does not take part in nested scrolling with an enclosing
        // scrolling parent.
        recyclerView?.isNestedScrollingEnabled = false
        val layoutManager = LinearLayoutManager(context)
        adapter = FocusGroupCardAdapter(context, movies)
        // The lambda's adapter parameter shadows the field; onItemClick only uses position.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            onItemClick(
                adapter,
                view,
                position
            )
        }
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
    }

    private fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
        // The flag is set on the shared bean before the callback runs, and nothing in this class
        // sets it back.
        movies[position].isShowDesc = true
        callback?.invoke(movies[position])
    }

    /**
     * Mirrors the standalone view but rounds itemView and takes its context from parent; the
     * callback must be set before clicks occur, because a null callback makes clicks only set the
     * flag.
     */
    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.focus_group_card_view, parent, false)
    ) {
        private var titleView: TextView? = null
        private var recyclerView: RecyclerView? = null
        private val data = ArrayList<NewHotPlayDataBean>()
        private var adapter: FocusGroupCardAdapter? = null
        private var card: CardResponseEntity.Card? = null
        private var callback: ((NewHotPlayDataBean) -> Unit)? = null
        fun setCallback(callback: ((NewHotPlayDataBean) -> Unit)) {
            this.callback = callback
        }

        fun getCard() = card
        fun setCard(card: CardResponseEntity.Card?) {
            this.card = card
        }

        init {
            itemView.roundCorner(Utils.dip2px(parent.context, 12.0f))
            titleView = itemView.findViewById(R.id.tv_card_name)
            recyclerView = itemView.findViewById(R.id.rvList)
            recyclerView?.isNestedScrollingEnabled = false
            val layoutManager = LinearLayoutManager(parent.context)
            adapter = FocusGroupCardAdapter(parent.context, data)
            adapter!!.setOnItemClickListener { adapter, view, position ->
                onItemClick(
                    adapter,
                    view,
                    position
                )
            }
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = adapter
        }

        private fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
            // Position indexes data, the list the adapter was built with, so it matches the rows
            // the adapter was handed.
            data[position].isShowDesc = true
            callback?.invoke(data[position])
        }

        fun bind(card: CardResponseEntity.Card) {
            this.card = card

            if (!TextUtils.isEmpty(card.title)) {
                titleView?.visibility = View.VISIBLE
                titleView?.text = card.title
            }
            // Clearing and refilling keeps the same list object the adapter received in init,
            // instead of replacing it.
            data.clear()
            data.addAll(card.movies)

            adapter?.setData(data)
        }
    }

    fun setCallback(callback: ((NewHotPlayDataBean) -> Unit)) {
        this.callback = callback
    }

    fun getCard() = card
    fun setCard(card: CardResponseEntity.Card?) {
        this.card = card
    }

    /**
     * Returns the same card as getCard.
     */
    fun getData() = card
    fun setData(card: CardResponseEntity.Card) {
        this.card = card

        // An empty title leaves the title view's visibility and text untouched.
        if (!TextUtils.isEmpty(card.title)) {
            titleView?.visibility = View.VISIBLE
            titleView?.text = card.title
        }
        // Replaces the previous movies with the new card's movies, then gives the adapter the same
        // list object again.
        movies.clear()
        movies.addAll(card.movies)

        adapter?.setData(movies)
    }
}

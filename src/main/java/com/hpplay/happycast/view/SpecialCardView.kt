/*
 * Shows a card as a title, a description and a horizontal list of movie entries with nested
 * scrolling turned off. It can be used as a standalone FrameLayout, or through the nested
 * ViewHolder inside a RecyclerView. Both build the same views from special_card_layout and hand
 * one shared items list to a SpecialCardAdapter. setData or bind refills that list from the card's
 * movies and passes it to the adapter. A tapped entry is marked with isShowDesc and then handed to
 * the callback set with setItemCallback.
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
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.SpecialCardAdapter
import com.hpplay.view.utils.MyLinearLayoutManager
import com.hpplay.waterrabbit.bean.CardResponseEntity
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

class SpecialCardView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    // The last card passed to setData, which getData returns; it stays null until setData is first
    // called.
    private var card: CardResponseEntity.Card? = null

    private var titleView: TextView? = null
    private var descView: TextView? = null

    private var recyclerView: RecyclerView? = null
    private var adapter: SpecialCardAdapter? = null

    // The adapter works on this same list, which is filled in place, so the adapter and the click
    // handler index the same entries.
    private val items = arrayListOf<NewHotPlayDataBean>()

    private var itemCallback: ((NewHotPlayDataBean) -> Unit)? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        View.inflate(context, R.layout.special_card_layout, this)
        // The view is not attached while it is being constructed, so getRootView() resolves to
        // this layout and the lookups find the children that were just inflated.
        recyclerView = getRootView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.setNestedScrollingEnabled(false)
        titleView = getRootView().findViewById<TextView>(R.id.special_card_title_tv)
        descView = getRootView().findViewById<TextView>(R.id.special_card_desc_tv)

        val manager = MyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        adapter = SpecialCardAdapter(context, items).apply {
            // position indexes items. The entry is marked before the callback runs, so the
            // callback already sees isShowDesc as true, and the entry is marked even when no
            // callback is set.
            setOnItemClickListener { adapter, view, position ->
                items[position].isShowDesc = true
                itemCallback?.invoke(items[position])
            }
        }

        recyclerView?.setLayoutManager(manager)
        recyclerView?.adapter = adapter
    }

    fun setItemCallback(callback: (NewHotPlayDataBean) -> Unit) {
        this.itemCallback = callback
    }

    fun getData(): CardResponseEntity.Card? = card

    override fun onClick(v: View?) {

    }

    // The title and description are made visible only when they are non-empty; an empty value
    // leaves that view as it already was. The item list is replaced, not appended to: a card with
    // 3 movies shown after one with 5 leaves 3 items.
    fun setData(card: CardResponseEntity.Card) {
        this.card = card
        if (!TextUtils.isEmpty(card.title)) {
            titleView?.setVisibility(View.VISIBLE)
            titleView?.setText(card.title)
        }
        if (!TextUtils.isEmpty(card.description)) {
            descView?.setVisibility(View.VISIBLE)
            descView?.setText(card.description)
        }
        items.clear()
        items.addAll(card.movies)
        adapter?.setData(items)
    }

    // Uses the same widget setup as the outer view, but inflates into the parent without
    // attaching, as RecyclerView requires. bind does not keep the card, so this class has no
    // getData.
    class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.special_card_layout, parent, false)
        ) {

        private var titleView: TextView? = null
        private var descView: TextView? = null

        private var recyclerView: RecyclerView? = null
        private var adapter: SpecialCardAdapter? = null

        private val items = arrayListOf<NewHotPlayDataBean>()

        private var itemCallback: ((NewHotPlayDataBean) -> Unit)? = null

        init {
            recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView?.setNestedScrollingEnabled(false)
            titleView = itemView.findViewById<TextView>(R.id.special_card_title_tv)
            descView = itemView.findViewById<TextView>(R.id.special_card_desc_tv)

            val manager = MyLinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)

            adapter = SpecialCardAdapter(parent.context, items).apply {
                setOnItemClickListener { adapter, view, position ->
                    items[position].isShowDesc = true
                    itemCallback?.invoke(items[position])
                }
            }

            recyclerView?.setLayoutManager(manager)
            recyclerView?.adapter = adapter
        }

        fun setItemCallback(callback: (NewHotPlayDataBean) -> Unit) {
            this.itemCallback = callback
        }

        fun bind(card: CardResponseEntity.Card) {
            if (!TextUtils.isEmpty(card.title)) {
                titleView?.setVisibility(View.VISIBLE)
                titleView?.setText(card.title)
            }
            if (!TextUtils.isEmpty(card.description)) {
                descView?.setVisibility(View.VISIBLE)
                descView?.setText(card.description)
            }
            items.clear()
            items.addAll(card.movies)
            adapter?.setData(items)
        }
    }
}

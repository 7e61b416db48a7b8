/*
 * Shows a card's title above a four-column grid of app entries and reports the tapped entry to a
 * callback. Assigning data runs showCard, which updates the title and gives the card's apps to a
 * ThirdAppAdapter. The view registers itself as the adapter's click listener and maps each clicked
 * position back to its app through shownApps. displayPage is fixed at construction and decides
 * which pair of layouts is inflated.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.ThirdAppAdapter
import com.hpplay.view.utils.MyGridLayoutManager
import com.hpplay.waterrabbit.bean.CardResponseEntity
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

class ThirdAppView @JvmOverloads
constructor(
    private val context: Context,
    private val displayPage: String,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), ThirdAppAdapter.OnItemClickListener {


    /** The card shown; setting a card shows its title and apps. */
    var data: CardResponseEntity.Card? = null
        set(card) {
            // Assigning null stores null but leaves the title and apps already on screen
            // unchanged.
            field = card
            if (card != null) showCard(card)
        }

    private var titleView: TextView? = null

    private var recyclerView: RecyclerView? = null
    private var adapter: ThirdAppAdapter? = null
    private var shownApps: List<NewHotPlayDataBean>? = null

    private var itemCallback: ((NewHotPlayDataBean) -> Unit)? = null

    // Holds -1 until the first tap, then the position of the last tapped entry.
    private var selectedPosition = -1

    init {
        initView()
    }

    private fun initView() {
        var layoutId: Int
        var itemId: Int
        // display page "6" uses the business layouts
        if ("6" == displayPage) {
            layoutId = R.layout.third_app_view_business
            itemId = R.layout.item_third_app_business
        } else {
            layoutId = R.layout.third_app_view
            itemId = R.layout.item_third_app
        }
        val root = View.inflate(context, layoutId, this)
        titleView = root.findViewById<TextView>(R.id.tv_card_name)
        // The adapter starts with no data. itemId is the per-entry layout chosen above, so the
        // grid cells match the page style.
        adapter = ThirdAppAdapter(context, null, itemId).apply {
            setOnItemClickListener(this@ThirdAppView)
        }
        recyclerView = root.findViewById<RecyclerView>(R.id.recycler_app_view)
        val manager = MyGridLayoutManager(getContext(), 4)
        recyclerView?.setLayoutManager(manager)
        recyclerView?.setAdapter(adapter)
    }

    fun setItemCallback(callback: (NewHotPlayDataBean) -> Unit) {
        this.itemCallback = callback
    }

    // The position indexes shownApps, the list last given to the adapter.
    override fun onItemClick(position: Int) {
        selectedPosition = position
        itemCallback?.invoke(shownApps?.get(selectedPosition)!!)
    }

    private fun showCard(card: CardResponseEntity.Card) {
        if (!TextUtils.isEmpty(card.title)) {
            titleView?.setVisibility(View.VISIBLE)
            titleView?.setText(card.title)
        }
        // An empty app list is skipped entirely, so shownApps and the adapter keep the previous
        // card's apps, and taps still resolve against them.
        if (card.apps.size > 0) {
            shownApps = card.apps
            adapter?.setData(card.apps)
        }
    }
}

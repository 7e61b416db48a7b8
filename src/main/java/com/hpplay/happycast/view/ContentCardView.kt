/*
 * Shows a card with a title, a description and a nested vertical list of NewHotPlayDataBean items,
 * either as a standalone view or through the nested ViewHolder. Both forms inflate the same layout
 * and wire it the same way. The adapter is built over a private items list that is later cleared
 * and refilled in place, and an item click marks that item's isShowDesc and forwards it to the
 * stored callback. The standalone setData only ever shows the title and description views, while
 * bind also hides them when empty.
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

import androidx.recyclerview.widget.RecyclerView

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.LeboHotPlayAdapter
import com.hpplay.view.utils.MyLinearLayoutManager
import com.hpplay.waterrabbit.bean.CardResponseEntity
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

class ContentCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var recyclerView: RecyclerView? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var adapter: LeboHotPlayAdapter? = null
    /**
     * The adapter receives this same list instance, so it is refilled in place rather than
     * replaced.
     */
    private val items: ArrayList<NewHotPlayDataBean> = ArrayList()
    private var onItemClickListener: ((NewHotPlayDataBean) -> Unit)? = null
    private var currentCard: CardResponseEntity.Card? = null
    init {
        initView(context)

    }

    private fun initView(context: Context) {
        inflate(context, R.layout.content_card_layout, this)
        // During construction the view has no parent yet, so getRootView() returns this view and
        // the lookups search the inflated layout.
        recyclerView = getRootView().findViewById(R.id.recycler_view)
        // Nested scrolling is turned off so the inner list does not pass scroll events on to an
        // enclosing scroll container.
        recyclerView?.setNestedScrollingEnabled(false)
        titleView = getRootView().findViewById<TextView>(R.id.card_title_tv);
        descView = getRootView().findViewById<TextView>(R.id.card_desc_tv);
        val linearLayoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        adapter = LeboHotPlayAdapter(context, items);
        // pos indexes the shared items list. isShowDesc is set to true here and never reset to
        // false in this class.
        adapter!!.setOnItemClickListener { _, _, pos ->
            // 展开 描述
            items[pos].isShowDesc = true
            onItemClickListener?.invoke(items[pos])
        }
        recyclerView?.setLayoutManager(linearLayoutManager)
        recyclerView?.setAdapter(adapter)
    }



     /**
      * Replaces any earlier callback; the click handler reads it at click time, so it can be set
      * before or after setData.
      */
     fun setOnItemClickListener2(callback: ((NewHotPlayDataBean) -> Unit)) {
        onItemClickListener = callback

    }
    fun getData() : CardResponseEntity.Card?{
        return currentCard
    }

    override fun onClick(v: View?) {

    }

    /**
     * A non-empty title or description makes its view visible. An empty one leaves that view's
     * visibility and text as they were, including values from an earlier call.
     */
    fun setData(card: CardResponseEntity.Card) {
      currentCard = card
        if(!TextUtils.isEmpty(card.title)){
            titleView?.visibility = VISIBLE
            titleView?.text = card.title
        }
         if(!TextUtils.isEmpty(card.description)){
             descView?.visibility = VISIBLE
             descView?.text = card.description
         }
        // Clearing and refilling the list keeps the instance the adapter was built with.
        items.clear()
        items.addAll(card.movies)
        adapter?.setData(items)
    }

    /**
     * Each holder keeps its own items list, adapter and callback, built once per holder and reused
     * across bind calls.
     */
    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.content_card_layout, parent, false)
    ) {

         private var recyclerView: RecyclerView?
         private var titleView: TextView?
        private var descView: TextView?
         private var adapter: LeboHotPlayAdapter? = null
         private val items: ArrayList<NewHotPlayDataBean> = ArrayList()
        /**
         * This callback is kept across bind calls, so a holder rebound to another card keeps the
         * last listener set.
         */
        private var onItemClickListener: ((NewHotPlayDataBean) -> Unit)? = null

        init {
            recyclerView = itemView.findViewById(R.id.recycler_view)
            recyclerView?.setNestedScrollingEnabled(false)
            titleView = itemView.findViewById<TextView>(R.id.card_title_tv);
            descView = itemView.findViewById<TextView>(R.id.card_desc_tv);
            val linearLayoutManager = MyLinearLayoutManager(parent.context, RecyclerView.VERTICAL, false);
            adapter = LeboHotPlayAdapter(parent.context, items);
            adapter!!.setOnItemClickListener { _, _, pos ->
                items[pos].isShowDesc = true
                onItemClickListener?.invoke(items[pos])
            }
            recyclerView?.setLayoutManager(linearLayoutManager)
            recyclerView?.setAdapter(adapter)

        }

         /**
          * This can run many times on one reused holder. An empty title or description hides that
          * view.
          */
         fun bind(card: CardResponseEntity.Card) {
             LePlayLog.i(TAG,"bind card: "+card.title)
             if(!TextUtils.isEmpty(card.title)){
                 titleView?.visibility = VISIBLE
                 titleView?.text = card.title
             } else {
                 titleView?.visibility = View.GONE
             }
             if(!TextUtils.isEmpty(card.description)){
                 descView?.visibility = VISIBLE
                 descView?.text = card.description
             } else {
                 descView?.visibility = View.GONE
             }
             items.clear()
             items.addAll(card.movies)
             adapter?.setData(items)
        }

        /**
         * Replaces the holder's callback, which item clicks read at click time.
         */
        fun setOnItemClickListener3(callback: ((NewHotPlayDataBean) -> Unit)) {
            onItemClickListener = callback

        }


    }
    /**
     * TAG is the log tag used by the holder's bind.
     */
    companion object {
        const val TAG = "ContentCardView"
    }
}

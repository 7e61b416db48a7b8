/*
 * Shows a navigation card with a title, a description, a cover image and a horizontal row of app
 * items, either as a standalone FrameLayout or through the nested RecyclerView holder. Both forms
 * inflate the same nav_card_view layout and hand the card's app list to a CardAppAdapter laid out
 * with a horizontal LinearLayoutManager. Both turn a tapped adapter position back into the
 * matching NewHotPlayDataBean for a caller-supplied callback. The standalone view keeps the last
 * card in a field so a later click can look the app up, while the holder captures the card in the
 * click listener it installs on every bind. Until a callback is registered, clicks do nothing.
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
import com.hpplay.happycast.adapter.CardAppAdapter
import com.hpplay.helper.Glide4Helper
import com.hpplay.waterrabbit.bean.CardResponseEntity
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

/**
 * The view registers itself as the adapter's item click listener, so app taps arrive at
 * onItemClick.
 */
class NavigationCardView @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CardAppAdapter.CardItemClickListener {

    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var coverImageView: ImageView? = null
    private var appAdapter: CardAppAdapter? = null
    /**
     * Set only through setOnAppClickCallback and null until then, in which case onItemClick
     * invokes nothing.
     */
    private var onAppClickCallback: ((app: com.hpplay.waterrabbit.bean.NewHotPlayDataBean) -> Unit)? = null
    /**
     * Last card passed to setData; getData returns null before the first call.
     */
    private var card: CardResponseEntity.Card? = null
    private var appRecyclerView: RecyclerView? = null
    /**
     * Holds -1 until the first click, then the last tapped adapter position.
     */
    private var selectedPosition = -1

    init {
        initViews()
    }

    private fun initViews() {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // lookups below search the card layout.
        val view = View.inflate(context, R.layout.nav_card_view, this)
        titleView = view.findViewById(R.id.tv_card_name)
        descriptionView = view.findViewById(R.id.tv_title_des)
        coverImageView = view.findViewById(R.id.image_cover)
        // The adapter starts with no data, and setData fills it later.
        appAdapter =
            CardAppAdapter(context, null, R.layout.item_nav_card_app)
        appAdapter!!.setItemClickListener(this)

        appRecyclerView = view.findViewById(R.id.recycler_app_view)
        var linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        appRecyclerView?.layoutManager = linearLayoutManager
        appRecyclerView?.adapter = appAdapter
    }


    fun getData(): CardResponseEntity.Card? {
        return card
    }

    override fun onItemClick(position: Int) {
        selectedPosition = position
        // Indexes the stored card's app list by the tapped position, so position 2 delivers
        // card.apps[2] to the callback.
        onAppClickCallback?.invoke(card?.apps?.get(selectedPosition)!!)
    }


    fun setData(card: CardResponseEntity.Card) {
        this.card = card
        // Views are only switched to visible here, so with an empty title or description the view
        // keeps the visibility and text that the layout or an earlier call left.
        if (!TextUtils.isEmpty(card.title)) {
            titleView?.visibility = VISIBLE
            titleView?.text = card.title
        }

        if (!TextUtils.isEmpty(card.description)) {
            descriptionView?.visibility = VISIBLE
            descriptionView?.text = card.description
        }

        Glide4Helper.getInstance().loadImageNormal(coverImageView, card.coverImg)

        // The adapter always shows this card's apps, so click positions index the same list.
        appAdapter?.setData(card.apps)
    }

    fun setOnAppClickCallback(callback: (app: com.hpplay.waterrabbit.bean.NewHotPlayDataBean) -> Unit) {
        this.onAppClickCallback = callback
    }

    /**
     * Holder form for use inside a RecyclerView; the layout is inflated without attaching to the
     * parent because the RecyclerView adds the item view itself.
     */
    class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.nav_card_view, parent, false)
        ) {

        private val titleView: TextView? = itemView.findViewById(R.id.tv_card_name)
        private val descriptionView: TextView? = itemView.findViewById(R.id.tv_title_des)
        private val coverImageView: ImageView? = itemView.findViewById(R.id.image_cover)
        /**
         * Each holder owns its own adapter, so the app lists of different rows stay separate.
         */
        private val appAdapter: CardAppAdapter? = CardAppAdapter(
            parent.context,
            null,
            R.layout.item_nav_card_app
        )
        private val appRecyclerView: RecyclerView? = itemView.findViewById(R.id.recycler_app_view)
        private var onAppClickCallback: ((app: com.hpplay.waterrabbit.bean.NewHotPlayDataBean) -> Unit)? =
            null

        init {
            val linearLayoutManager =
                LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            appRecyclerView?.layoutManager = linearLayoutManager
            appRecyclerView?.adapter = appAdapter
        }

        fun bind(card: CardResponseEntity.Card) {
            // Empty text both clears and hides the view, so a recycled holder shows nothing left
            // from the card it showed before.
            if (!TextUtils.isEmpty(card.title)) {
                titleView?.visibility = View.VISIBLE
                titleView?.text = card.title
            } else {
                titleView?.text = ""
                titleView?.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(card.description)) {
                descriptionView?.visibility = View.VISIBLE
                descriptionView?.text = card.description
            } else {
                descriptionView?.text = ""
                descriptionView?.visibility = View.GONE
            }

            Glide4Helper.getInstance().loadImageNormal(coverImageView, card.coverImg)

            // The data is set before the listener, and the listener closes over this bind's card,
            // so a tapped position indexes the list that is currently shown.
            appAdapter?.setData(card.apps)

            // 设置应用点击监听器
            appAdapter?.setItemClickListener(CardAppAdapter.CardItemClickListener { position ->
                onAppClickCallback?.invoke(card.apps[position])
            })
        }

        /**
         * The callback can be set before or after bind, since the click listener reads this field
         * only when a tap happens.
         */
        fun setOnAppClickCallback(callback: (app: com.hpplay.waterrabbit.bean.NewHotPlayDataBean) -> Unit) {
            this.onAppClickCallback = callback
        }
    }

}

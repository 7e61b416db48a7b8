/*
 * Renders one focus card (card title, description, main and sub titles, cover image and the card's
 * first app) either as a standalone FrameLayout or as a RecyclerView.ViewHolder that inflates the
 * same layout. The standalone view inflates the layout and looks up its child views once, in init.
 * setData then fills those views and remembers the card and its first app. Later clicks on the
 * cover or the cast button read those remembered values and pass a NewHotPlayDataBean to the
 * callback set through setCallback. The ViewHolder only binds and registers no click listeners; it
 * exposes its card, first app, cover and cast button through getters and setters.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.happycast.R
import com.hpplay.helper.Glide4Helper
import com.hpplay.waterrabbit.bean.CardResponseEntity
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

/**
 * Serves as its own click listener, so onClick tells the cover and the cast button apart by view
 * id.
 */
class FocusCardView @JvmOverloads constructor(context: Context) : FrameLayout(context), View.OnClickListener {
    private var callback: ((NewHotPlayDataBean) -> Unit)? = null
    private var card: CardResponseEntity.Card? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var coverView: ImageView? = null
    private var apps: ArrayList<NewHotPlayDataBean>? = null
    private var mainTitleView: TextView? = null
    private var subTitleView: TextView? = null
    /**
     * First entry of the card's apps list, assigned by setData; it stays null until a card with at
     * least one app is bound.
     */
    private var app: NewHotPlayDataBean? = null
    private var iconView: ImageView? = null
    private var appDescView: TextView? = null
    private var appNameView: TextView? = null
    private var castButton: ViewGroup? = null
    private val mContext: Context = context

    init {
        initViews()
    }

    private fun initViews() {
        // Passing this as the root attaches the inflated layout to this FrameLayout, so root is
        // this view and the lookups below search its new children.
        val root = inflate(mContext, R.layout.focus_card_view, this)
        titleView = root.findViewById(R.id.tv_card_name)
        descriptionView = root.findViewById(R.id.tv_title_des)
        coverView = root.findViewById(R.id.image_cover)
        subTitleView = root.findViewById(R.id.tv_sub_title)
        mainTitleView = root.findViewById(R.id.tv_main_title)
        iconView = root.findViewById(R.id.image_icon)
        appDescView = root.findViewById(R.id.tv_app_des)
        appNameView = root.findViewById(R.id.tv_app_name)
        castButton = root.findViewById(R.id.btn_cast)
        // Only these two views get the listener, which is why onClick handles just their two ids.
        coverView?.setOnClickListener(this)
        castButton?.setOnClickListener(this)
    }

    fun setCallback(callback: ((NewHotPlayDataBean) -> Unit)) {
        this.callback = callback
    }

    fun getData() = card

    /**
     * Title and description are only set and made VISIBLE when non-empty; an empty value leaves
     * that view's visibility and text as they were.
     */
    fun setData(card: CardResponseEntity.Card) {
        this.card = card
        if (!TextUtils.isEmpty(this.card?.title)) {
            titleView?.visibility = VISIBLE
            titleView?.text = this.card?.title
        }
        if (!TextUtils.isEmpty(this.card?.description)) {
            descriptionView?.visibility = VISIBLE
            descriptionView?.text = this.card?.description
        }
        mainTitleView?.text = this.card?.mainTitle
        subTitleView?.text = this.card?.subTitle
        Glide4Helper.getInstance().loadImageNormal(coverView, card.coverImg)
        apps = card.apps
        // With a null or empty apps list, app is not reassigned and the icon, name and description
        // views are not updated.
        if (apps != null) {
            if (apps!!.size > 0) {
                app = apps!![0]
                Glide4Helper.getInstance().loadImageNormal(iconView, app?.appIcon)
                appNameView?.text = app?.appName
                appDescView?.text = app?.description
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_cover -> {
                // Cover opens the card's own link, combined with the first app's details
                val bean = NewHotPlayDataBean()
                // The scheme and app link come from the card, and every other field comes from the
                // first app; if no app was bound, those fields are null but the callback still
                // fires.
                bean.androidScheme = card?.androidScheme
                bean.androidAppLink = card?.androidAppLink
                bean.androidPackage = app?.androidPackage
                bean.appIcon = app?.appIcon
                bean.appId = app?.appId
                bean.appName = app?.appName
                bean.openType = app?.openType
                bean.buySceneCode = app?.buySceneCode
                bean.officialWebsiteAddress = app?.officialWebsiteAddress
                bean.middlePageBgImg = app?.middlePageBgImg
                bean.appBackgroundImg = app?.appBackgroundImg
                callback?.invoke(bean)
            }
            R.id.btn_cast -> {
                // The stored first-app bean itself is forwarded; nothing happens when no app has
                // been bound.
                app?.let { callback?.invoke(it) }
            }
        }
    }

    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.focus_card_view, parent, false)
    ) {
        private var card: CardResponseEntity.Card? = null
        private var app: NewHotPlayDataBean? = null
        /**
         * These views are looked up once per holder; setCoverView and setCastButton replace the
         * references returned by the getters, and bind loads the cover into whatever coverView
         * holds.
         */
        private var coverView: ImageView? = itemView.findViewById(R.id.image_cover)
        private var titleView: TextView? = itemView.findViewById(R.id.tv_card_name)
        private var descriptionView: TextView? = itemView.findViewById(R.id.tv_title_des)
        private var appNameView: TextView? = itemView.findViewById(R.id.tv_app_name)
        private var appDescView: TextView? = itemView.findViewById(R.id.tv_app_des)
        private var castButton: ViewGroup? = itemView.findViewById(R.id.btn_cast)
        private var subTitleView: TextView? = itemView.findViewById(R.id.tv_sub_title)
        private var mainTitleView: TextView? = itemView.findViewById(R.id.tv_main_title)
        private var iconView: ImageView? = itemView.findViewById(R.id.image_icon)
        fun getCard() = card
        fun getApp() = app

        fun getCoverView() = coverView
        fun getCastButton() = castButton
        fun setCard(card: CardResponseEntity.Card?) {
            this.card = card
        }

        fun setApp(app: NewHotPlayDataBean?) {
            this.app = app
        }

        fun setCoverView(coverView: ImageView?) {
            this.coverView = coverView
        }

        fun setCastButton(castButton: ViewGroup?) {
            this.castButton = castButton
        }

        fun bind(card: CardResponseEntity.Card) {
            this.card = card
            // As in setData, an empty title or description leaves that view's visibility and text
            // unchanged.
            if (!TextUtils.isEmpty(this.card?.title)) {
                titleView?.visibility = View.VISIBLE
                titleView?.text = this.card?.title
            }
            if (!TextUtils.isEmpty(this.card?.description)) {
                descriptionView?.visibility = View.VISIBLE
                descriptionView?.text = this.card?.description
            }
            mainTitleView?.text = this.card?.mainTitle
            subTitleView?.text = this.card?.subTitle
            Glide4Helper.getInstance().loadImageNormal(coverView, card.coverImg)
            val apps = card.apps
            // Only the first app is shown; when the list is empty, app and the app views keep what
            // this holder held before.
            if (apps.size > 0) {
                app = apps[0]
                Glide4Helper.getInstance().loadImageNormal(iconView, app?.appIcon)
                appNameView?.text = app?.appName
                appDescView?.text = app?.description
            }
        }
    }
}

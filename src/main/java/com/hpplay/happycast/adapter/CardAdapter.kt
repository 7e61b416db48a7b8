/*
 * Shows a scrolling list of Card objects, creating a different row view holder for each card type.
 * Every click inside a row is forwarded to one shared callback, together with the card and an
 * optional NewHotPlayDataBean. setData replaces the list and addData appends to it. Both diff a
 * copy of the old list against the new one with CardDiffCallback, so only the changed rows are
 * animated. setNestedScrollView must be called before rows are bound to reach LeboHotPlayView
 * rows, while the click callback is looked up only when a click happens.
 */
package com.hpplay.happycast.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.happycast.R
import com.hpplay.happycast.view.CastNewAppView
import com.hpplay.happycast.view.ContentCardView
import com.hpplay.happycast.view.CustomNestedScrollView
import com.hpplay.happycast.view.FocusCardView
import com.hpplay.happycast.view.FocusGroupCardView
import com.hpplay.happycast.view.HorizontalSwipeCardView
import com.hpplay.happycast.view.LeboCastBangView
import com.hpplay.happycast.view.LeboHotPlayView
import com.hpplay.happycast.view.MatchTeamCardView
import com.hpplay.happycast.view.MultiLineHorizontalSwipeCardView
import com.hpplay.happycast.view.NavigationCardView
import com.hpplay.happycast.view.SpecialCardView
import com.hpplay.waterrabbit.bean.CardResponseEntity.Card
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

/**
 * The adapter keeps the given list object itself, so addData appends to the caller's list as well.
 * mDisplayPage also decides which holder a type 2 card gets.
 */
class CardAdapter(
    //页面名称
    private val mDisplayPage: String,
    //页面fragmentManager
    private val fm: FragmentManager,
    private var cards: MutableList<Card>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setCallback is called; every call uses ?. so clicks before that are
     * silently dropped.
     */
    private var callback: ((card: Card, app: NewHotPlayDataBean?) -> Unit)? = null
    /**
     * Handed only to LeboHotPlayView rows during binding, so changing it later affects only rows
     * bound afterwards.
     */
    private var nestedScrollView: CustomNestedScrollView? = null

    fun addData(newCards: java.util.ArrayList<Card>) {
        // A copy is required because cards is appended in place; without it the old and new lists
        // would be one object and the diff would find no change.
        val oldCards: MutableList<Card> = mutableListOf()
        oldCards.addAll(cards)
        cards.addAll(newCards)
        val diffResult =
            DiffUtil.calculateDiff(CardDiffCallback(oldCards, cards))
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * 设置回调
     */

    fun setCallback(callback: (card: Card, app: NewHotPlayDataBean?) -> Unit) {
        this.callback = callback
    }

    /**
     * 返回item数量
     */
    override fun getItemCount(): Int {
        return cards.size
    }

    companion object {
        /**
         * 卡片点击
         */
        private fun onCardClick(
            card: Card,
            holder: RecyclerView.ViewHolder,
            adapter: CardAdapter,
            it: View
        ) {
            // Builds a fresh bean from the card's scheme and app link plus the holder's app
            // fields; when getApp() returns null those fields stay unset, but the callback still
            // fires.
            val newApp = NewHotPlayDataBean()
            newApp.androidScheme = card.androidScheme
            newApp.androidAppLink = card.androidAppLink
            // The cast holds because this is only reached from the FocusCardView branch of
            // onBindViewHolder.
            newApp.androidPackage = (holder as FocusCardView.ViewHolder).getApp()?.androidPackage
            newApp.appIcon = holder.getApp()?.appIcon
            newApp.appId = holder.getApp()?.appId
            newApp.appName = holder.getApp()?.appName
            newApp.openType = holder.getApp()?.openType
            newApp.buySceneCode = holder.getApp()?.buySceneCode
            newApp.officialWebsiteAddress = holder.getApp()?.officialWebsiteAddress
            newApp.middlePageBgImg = holder.getApp()?.middlePageBgImg
            newApp.appBackgroundImg = holder.getApp()?.appBackgroundImg
            // Looked up at click time, so a callback set after binding is still used.
            adapter.callback?.invoke(card, newApp)
        }

        /**
         * 卡片按钮点击
         */
        private fun onCardActionClick(
            holder: RecyclerView.ViewHolder,
            adapter: CardAdapter,
            card: Card,
            it: View
        ) {
            (holder as FocusCardView.ViewHolder).getApp()?.let { app ->
                adapter.callback?.invoke(card, app)
            }
        }
    }

    /**
     * 返回item类型
     */
    override fun getItemViewType(position: Int): Int {
        // The type number picks the holder in onCreateViewHolder; numbers outside 1 to 10 get
        // DefaultViewHolder.
        return cards[position].type
    }

    /**
     * 设置滚动视图
     */
    fun setNestedScrollView(mNestedScrollView: CustomNestedScrollView?) {
        nestedScrollView = mNestedScrollView
    }

    /**
     * 绑定ViewHolder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val card = cards[position]
        // The card is stored on the row view so code holding only the view can get back to its
        // card.
        holder.itemView.tag = card
        when (holder) {
            is FocusCardView.ViewHolder -> {
                holder.bind(card)
                // Listeners are set again on every bind, replacing those from the holder's
                // previous position when it is recycled.
                holder.getCoverView()?.setOnClickListener {
                    onCardClick(card, holder, this, it)
                }
                //按钮点击
                holder.getCastButton()?.setOnClickListener {
                    onCardActionClick(holder, this, card, it)
                }
            }

            is SpecialCardView.ViewHolder -> {
                holder.bind(card)
                holder.setItemCallback {
                    this.callback?.invoke(card, it)
                }
            }

            is NavigationCardView.ViewHolder -> {
                holder.bind(card)
                holder.setOnAppClickCallback {
                    this.callback?.invoke(card, it)
                }
            }

            is LeboHotPlayView.ViewHolder -> {
                // Here the callback is connected before bind, which also receives the page name,
                // fragment manager and scroll view.
                holder.setCallback {
                    this.callback?.invoke(card, it)
                }
                holder.bind(
                    card = card,
                    mDisplayPage = mDisplayPage,
                    fm = fm,
                    mNestedScrollView = nestedScrollView
                )
            }

            is LeboCastBangView.ViewHolder -> {
                holder.bind(card)
                holder.setOnMovieClickListener {
                    this.callback?.invoke(card, it)
                }
            }

            is CastNewAppView.ViewHolder -> {
                holder.bind(card)
                holder.setItemClickCallback {
                    this.callback?.invoke(card, it)
                }
            }

            is ContentCardView.ViewHolder -> {
                holder.bind(card)
                holder.setOnItemClickListener3 {
                    this.callback?.invoke(card, it)
                }
            }

            is HorizontalSwipeCardView.ViewHolder -> {
                holder.bind(card)
                holder.setOnMovieClickListener {
                    this.callback?.invoke(card, it)
                }
            }

            is MatchTeamCardView.ViewHolder -> {
                holder.bind(card)
                holder.setItemClickCallback {
                    this.callback?.invoke(card, it)
                }
            }

            is MultiLineHorizontalSwipeCardView.ViewHolder -> {
                holder.bind(card)
                holder.setItemClickCallback {
                    this.callback?.invoke(card, it)
                }
            }

            is FocusGroupCardView.ViewHolder -> {
                holder.bind(card)
                holder.setCallback {
                    this.callback?.invoke(card, it)
                }

            }
        }
    }

    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> FocusCardView.ViewHolder(parent)
            2 -> {
                // Page "5" shows a type 2 card as SpecialCardView and every other page as
                // LeboCastBangView.
                if ("5" == this.mDisplayPage) {
                    SpecialCardView.ViewHolder(parent)
                } else {
                    LeboCastBangView.ViewHolder(parent)
                }
            }

            3 -> NavigationCardView.ViewHolder(parent)
            4 -> LeboHotPlayView.ViewHolder(parent)
            5 -> CastNewAppView.ViewHolder(parent)
            6 -> ContentCardView.ViewHolder(parent)
            7 -> HorizontalSwipeCardView.ViewHolder(parent)
            8 -> MatchTeamCardView.ViewHolder(parent)
            9 -> MultiLineHorizontalSwipeCardView.ViewHolder(parent)
            10 -> FocusGroupCardView.ViewHolder(parent)

            else -> DefaultViewHolder(parent)
        }
    }

    /**
     * 默认ViewHolder
     */
    class DefaultViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.default_item, parent, false)
        )

    /**
     * 设置数据
     */
    fun setData(newCards: java.util.ArrayList<Card>) {
        /**
         * The snapshot is taken before the reference swap so the diff still sees the previous
         * contents.
         */
        val oldCards: MutableList<Card> = mutableListOf()
        oldCards.addAll(cards)
        /**
         * The caller's list is adopted without a copy, so later addData calls append into it.
         */
        cards = newCards
        val diffResult =
            DiffUtil.calculateDiff(CardDiffCallback(oldCards, newCards))
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * 比较数据
     */
    class CardDiffCallback(
        oldList: MutableList<Card>?,
        newList: MutableList<Card>?
    ) :
        DiffUtil.Callback() {

        /**
         * A null list is treated as empty, so a null old list diffs as all insertions.
         */
        private val newList = newList ?: mutableListOf()
        private val oldList = oldList ?: mutableListOf()

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldCard = oldList[oldItemPosition]
            val newCard = newList[newItemPosition]
            // Matching ids mark the same card, letting DiffUtil report moves instead of
            // remove-and-insert.
            return oldCard.id == newCard.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldCard = oldList[oldItemPosition]
            val newCard = newList[newItemPosition]
            // Relies on Card's equals; when it returns false for a matching id, that row is
            // reported as changed and rebound.
            return oldCard == newCard
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            // The default null payload means changed rows are rebound in full instead of
            // partially.
            return super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }
}

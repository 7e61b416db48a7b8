/*
 * Shows one page of a card's list of hot-play items inside a view pager. It uses a match-team list
 * when the media type is "2" and a hot-play list otherwise. newInstance sets the page position,
 * pager, shared list, display page, media type and card, and initView reads them when the view is
 * built. A click on an item marks it to show its description and hands it to the callback from
 * setItemClickCallback. A click on the load-more text posts a tab switch and reports a card click.
 */
package com.hpplay.happycast.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.common.base.BaseFragment
import com.hpplay.event.LeboEvent
import com.hpplay.event.SwitchTabEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.LeboHotPlayAdapter
import com.hpplay.happycast.adapter.MatchTeamAdapter
import com.hpplay.happycast.view.AutoHeightViewPager
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.view.utils.MyLinearLayoutManager
import com.hpplay.waterrabbit.bean.CardResponseEntity
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import org.json.JSONArray
import org.json.JSONObject

class HotPlayFragment : BaseFragment() {
    private var recyclerView: RecyclerView? = null
    private var hotPlayAdapter: LeboHotPlayAdapter? = null
    private var matchTeamAdapter: MatchTeamAdapter? = null
    private var loadMoreView: TextView? = null
    private var pagePosition = 0
    private var itemClickCallback: ((NewHotPlayDataBean)->Unit)? = null
    private var viewPager: AutoHeightViewPager? = null
    private var dataList: ArrayList<NewHotPlayDataBean?>? = null

    override fun getLayoutId(): Int {
        return R.layout.lebo_hot_play_layout
    }

    private val tag:String = "HotPlayFragment"
    private var displayPage = ""

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Before the list is built, the page's view is handed to the pager under pagePosition;
        // with no pager this step is skipped.
        if (viewPager != null) {
            viewPager?.setViewForPosition(view, pagePosition)
        }
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView?.setHasFixedSize(true)
        // Turning nested scrolling off keeps this list out of nested scrolling with its parent.
        recyclerView?.setNestedScrollingEnabled(false)
        val linearLayoutManager: MyLinearLayoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        hotPlayAdapter = LeboHotPlayAdapter(context, dataList).apply {
            setShowIcon(false)
        }
        // Both adapters share dataList, so a clicked position indexes the item shown; a null list
        // or a null item leads to no action.
        hotPlayAdapter?.setOnItemClickListener { adapter, itemView, position ->

            dataList?.get(position)?.let {
                it.isShowDesc = true
                itemClickCallback?.invoke(it)
            }
        }

        matchTeamAdapter = MatchTeamAdapter(context,dataList, R.layout.item_match_team).apply {
            setOnItemClickListener {
                dataList?.get(it)?.let {
                    it.isShowDesc = true
                    itemClickCallback?.invoke(it)
                }
            }
        }
        recyclerView?.setLayoutManager(linearLayoutManager)
        // Only the literal "2" picks the match-team adapter, and null or any other value falls to
        // the hot-play adapter. Both adapters are built, but only one is attached.
        if (mediaType == "2") {
            recyclerView?.setAdapter(matchTeamAdapter)
        } else {
            recyclerView?.setAdapter(hotPlayAdapter)
        }
        loadMoreView = view.findViewById(R.id.load_more_tv)
        loadMoreView?.setOnClickListener(this)
    }

    override fun setListener() {
    }

    override fun widgetClick(v: View) {
        when (v.id) {
            R.id.load_more_tv -> {
                // The switch to tab 1 is always posted; the click report is sent only when a card
                // was passed to newInstance.
                LeboEvent.getDefault().post(SwitchTabEvent(1))
                card?.let {
                    reportCardClick(it)
                }
            }
        }
    }

    private var mediaType: String? = null

    private var card: CardResponseEntity.Card? = null

    /**
     * Builds a one-item array such as [{"card_type":"18","config_id":<card
     * id>,"card_result_type":3}] and reports it as a config_card event: on home_page when
     * displayPage is "1", otherwise on video_homepage.
     */
    private fun reportCardClick(card: CardResponseEntity.Card) {
        val dataArr = JSONArray()

        val dataItem = JSONObject()
        dataItem.put("card_type", "18")
        dataItem.put("config_id", card.id)
        dataItem.put("card_result_type", 3)

        dataArr.put(dataItem)
        DataReportBaseHelper.getInstance().pageCardEventResult(
            (if (displayPage == "1") "home_page" else "video_homepage"),
            "config_card",
            dataArr.toString()
        )
    }

    /**
     * Until this is called, item clicks still set isShowDesc but reach no callback.
     */
    fun setItemClickCallback(func:(NewHotPlayDataBean)->Unit){
        itemClickCallback = func
    }

    companion object Factory {
        fun newInstance(
            position: Int,
            viewPager: AutoHeightViewPager?,
            mData: ArrayList<NewHotPlayDataBean>?,
            mDisplayPage:String,
            mediaType: String?,
            card: CardResponseEntity.Card
        ): HotPlayFragment {
            val fragment = HotPlayFragment()
            fragment.pagePosition = position
            fragment.viewPager = viewPager
            // The tab's own list, not a copy: the adapters see the items that the card holds.
            @Suppress("UNCHECKED_CAST")
            fragment.dataList = mData as ArrayList<NewHotPlayDataBean?>?
            fragment.displayPage = mDisplayPage
            fragment.mediaType = mediaType
            fragment.card = card
            return fragment
        }
    }
}

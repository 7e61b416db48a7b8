/*
 * Shows a card of hot-play content: a header with title, description and a cover background, a
 * TabLayout, and a ViewPager with one HotPlayFragment per tab. The standalone FrameLayout needs
 * setup before setData. The nested ViewHolder resets and rebuilds everything on each bind because
 * holders are reused across cards. In both, the tabs list and the fragments list stay parallel by
 * index. Page changes update the current fragment and tab and reload the cover image, and
 * TabSelectionListener moves the pager when a tab is tapped and resizes the tab labels. The search
 * icon appears only for display page "1" and opens SearchMainActivity through
 * VerificationHelperFactory's login callback.
 */
package com.hpplay.happycast.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.hpplay.common.DataCacheUtil
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ActivityUtils
import com.hpplay.happycast.R
import com.hpplay.happycast.fragment.HotPlayFragment
import com.hpplay.happycast.search.SearchMainActivity
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.waterrabbit.bean.CardResponseEntity
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

import org.json.JSONArray
import org.json.JSONObject

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that XML inflation and
 * code both call.
 */
class LeboHotPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Fragment of the selected page: the first tab's fragment after setData, then replaced in
     * onPageSelected.
     */
    private var currentFragment: HotPlayFragment? = null
    private var data: CardResponseEntity.Card? = null
    private var tab_layout: TabLayout? = null
    private var fragmentManager: FragmentManager? = null
    /**
     * Handed to each fragment only while setData builds it, so setCallback must come before
     * setData to reach the fragments.
     */
    private var callback: ((data: NewHotPlayDataBean) -> Unit)? = null
    private var tabBg: ImageView? = null
    private var currentTab: CardResponseEntity.Tab? = null
    private val tag = "LeboHotPlayView"
    /**
     * Last page index reported by onPageSelected; stays 0 until the user changes page.
     */
    private var position = 0

    fun getData(): CardResponseEntity.Card? {
        return data
    }

    fun getPosition(): Int {
        return position
    }

    fun setCallback(callback: (data: NewHotPlayDataBean) -> Unit) {
        this.callback = callback
    }


    /**
     * Parallel lists: fragments[i] is the page for tabs[i], and both adapters and the page
     * listener index them the same way.
     */
    private val fragments: MutableList<HotPlayFragment> = ArrayList()
    private val tabs: MutableList<CardResponseEntity.Tab> = ArrayList()
    /**
     * Overwritten by setup; passed to every fragment and compared with "1" to decide whether
     * search is shown.
     */
    private var displayPage = "1"

    /**
     * Must run before setData: it inflates the layout whose views setData looks up and stores the
     * manager used to find fragments and back the adapter.
     */
    fun setup(childFragmentManager: FragmentManager?, displayPage: String) {
        inflate(context, R.layout.lebo_hot_play_tab_layout, this)
        this.displayPage = displayPage
        fragmentManager = childFragmentManager

        // Removes every HotPlayFragment the child manager still holds in one synchronous commit,
        // so the findFragmentByTag lookups in setData no longer return them; the state-loss
        // variant lets this run after state has been saved.
        childFragmentManager?.beginTransaction()!!.apply {
            fragmentManager!!.fragments.forEach {
                if (it is HotPlayFragment) {
                    remove(it)
                }
            }
        }.commitNowAllowingStateLoss()

        // rootView is the top of the view tree this view belongs to, so both ids are searched from
        // there.
        tabBg = rootView.findViewById(R.id.tab_bg_iv)
        val searchIcon = rootView.findViewById<ImageView>(R.id.search_iv)


        // Only display page "1" shows the search icon and wires its click; other values leave the
        // layout's default visibility.
        when (displayPage) {
            "1" -> {
                searchIcon!!.visibility = VISIBLE
                searchIcon!!.setOnClickListener {
                    onSearchClick(it)
                }
            }

        }
    }

    /**
     * Reads the tab id cached under page + "_tabId", selects the tab with that id and blanks the
     * key so it applies once; e.g. page "2", cached "abc", tab ids [x, abc] selects index 1. With
     * no match nothing changes and the cache stays. Needs setData first, since tabs is empty
     * before it.
     */
    fun selectCachedTab(page: String) {
        LePlayLog.i(tag, "tabid: page:$page")
        for (index in tabs.indices) {
            val cacheDataByKey: String? =
                DataCacheUtil.getInstance().getCacheDataByKey(page + "_tabId", String::class.java)
            LePlayLog.i(tag, "tabid:" + tabs[index].id + " push tab id:" + cacheDataByKey)
            if (cacheDataByKey == tabs[index].id) {
                tab_layout?.getTabAt(index)?.select()
                LePlayLog.i(tag, "tabid:" + tabs[index].id + " selected")
                DataCacheUtil.getInstance().putCacheData(page + "_tabId", "")
                break
            }
        }
    }


    /**
     * Fills the header, appends the card's tabs, builds one fragment and one tab view per tab,
     * then wires listeners and the adapter. Title and description are only made visible here,
     * never hidden, and tabs are appended without clearing, so a second call adds to the earlier
     * list.
     */
    fun setData(card: CardResponseEntity.Card) {
        this.data = card
        LePlayLog.i(tag, "setData=$card")
        val title = findViewById<TextView>(R.id.tab_top_title_tv)
        if (!TextUtils.isEmpty(card.title)) {
            title!!.visibility = VISIBLE
            title!!.text = card.title
        }

        val desc = findViewById<TextView>(R.id.tab_top_title_desc_tv)
        if (!TextUtils.isEmpty(card.description)) {
            desc!!.visibility = VISIBLE
            desc!!.text = card.description
        }

        // With no tabs the pager gets no adapter and the tab bar stays empty.
        if (card.tabs.isEmpty()) {
            LePlayLog.i(tag, "tab is empty")
            return
        }
        for (tab in card.tabs) {
            tabs.add(tab)
        }

        val viewPager = findViewById<AutoHeightViewPager>(R.id.viewPager)
        tab_layout = findViewById(R.id.tablayout)


        for (i in tabs.indices) {
            // "android:switcher:<pagerId>:<i>" is the tag FragmentPagerAdapter gives a page when
            // its item id equals its position, as in TabPagerAdapter; a fragment still held under
            // that tag is reused, otherwise a new one is created.
            val fragment =
                fragmentManager?.findFragmentByTag("android:switcher:" + viewPager!!.id + ":" + i)

            val hotPlayFragment: HotPlayFragment =
                fragment as? HotPlayFragment ?: HotPlayFragment.newInstance(
                    i,
                    viewPager,
                    tabs[i].movies,
                    displayPage,
                    tabs[i].mediaType,
                    card
                )

            callback?.let {
                hotPlayFragment.setItemClickCallback(it)
            }



            // Added in the same order as the tab below so index i refers to both.
            fragments.add(hotPlayFragment)
            val tab = tab_layout?.newTab()
            // Each tab uses a custom view from R.layout.tab; its label is 14sp when selected and
            // 13sp otherwise.
            val tabView = inflate(context, R.layout.tab, null)
            tab?.customView = tabView
            val textView = tabView.findViewById<TextView>(R.id.textView)
            textView!!.text = tabs[i].name
            tab?.let { tab_layout?.addTab(it) }
            // The first tab is the initial selection. TabSelectionListener is only added after
            // this loop, so this branch does its work: it sets the current fragment and tab, loads
            // the cover image and enlarges the label to 14sp.
            if (i == 0) {
                currentFragment = hotPlayFragment
                currentTab = tabs[i]
                LePlayLog.i(
                    tag,
                    "mTabTopBgIv=${tabBg} mCurrentTitle:${currentTab?.coverImg}"
                )
                tabBg?.let { tabBg ->
                    Glide4Helper.getInstance()
                        .loadImageNormal(
                            tabBg,
                            currentTab?.coverImg
                        )
                }
                (tab?.customView?.findViewById<TextView>(R.id.textView) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            }
        }
        // Wrapping TabLayoutOnPageChangeListener keeps the tab indicator following swipes while
        // onPageSelected can also update the position, the current fragment and tab, and the
        // background.
        val tabLayoutListener = TabLayout.TabLayoutOnPageChangeListener(tab_layout)
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                tabLayoutListener.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                tabLayoutListener.onPageSelected(position)
                this@LeboHotPlayView.position = position
                currentFragment = fragments[position]
                currentTab = tabs[position]
                tabBg?.let {
                    Glide4Helper.getInstance().loadImageNormal(it, currentTab?.coverImg)
                }
                // Requests a new layout so the pager is measured again for the newly selected
                // page.
                viewPager!!.requestLayout()
            }

            override fun onPageScrollStateChanged(state: Int) {
                tabLayoutListener.onPageScrollStateChanged(state)
            }
        })
        // A tab tap sets the pager's current item, which fires onPageSelected above, so the state
        // updates happen in one place.
        tab_layout?.addOnTabSelectedListener(TabSelectionListener(viewPager))

        // The adapter is set only once fragments and tabs are filled, because getCount reads
        // fragments.size.
        viewPager!!.adapter = TabPagerAdapter(fragmentManager)

        // A limit equal to the tab count keeps every page alive, so switching tabs never destroys
        // a fragment.
        viewPager!!.offscreenPageLimit = tabs.size
    }


    /**
     * Registers openSearch as the ILogin callback; context is cast to Activity, so the view must
     * live in an Activity.
     */
    private fun onSearchClick(view: View) {
        VerificationHelperFactory.getInstance()
            .setILogin(VerificationHelperFactory.ILogin {
                openSearch()
            }, context as Activity)
    }

    private fun openSearch() {
        ActivityUtils.startActivity(
            context as Activity,
            SearchMainActivity::class.java,
            false
        )
    }

    /**
     * Recyclable variant: each holder inflates the same layout and keeps its own lists, listeners
     * and views, all reset in bind.
     */
    class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.lebo_hot_play_tab_layout, parent, false)
        ) {

        private var titleView: TextView? = null
        private var descView: TextView? = null
        private var tabBg: ImageView? = null
        /**
         * Set in init from the parent; cast to Activity when search is opened.
         */
        private lateinit var context: Context


        private var currentFragment: HotPlayFragment? = null
        private var tab_layout: TabLayout? = null
        private var callback: ((data: NewHotPlayDataBean) -> Unit)? = null
        private var currentTab: CardResponseEntity.Tab? = null
        private var viewPager: AutoHeightViewPager? = null
        /**
         * Kept so the next bind can remove them before adding new ones; otherwise listeners from
         * earlier cards would pile up on a reused pager and tab bar.
         */
        private var pageListener: ViewPager.OnPageChangeListener? = null
        private var tabListener: TabLayout.OnTabSelectedListener? = null

        private val fragments: MutableList<HotPlayFragment> = ArrayList()
        private val tabs: MutableList<CardResponseEntity.Tab> = ArrayList()
        private var searchIcon: ImageView? = null

        init {
            context = parent.context
        }

        /**
         * Order: look up views, clear both lists, notify the old adapter, detach old listeners and
         * tabs, fill the header, remove old fragments, then rebuild. Any exception is caught and
         * logged, leaving the holder as far as bind had got.
         */
        fun bind(
            card: CardResponseEntity.Card,
            mDisplayPage: String = "1",
            fm: FragmentManager?,
            mNestedScrollView: CustomNestedScrollView?
        ) {
            try {
                tabBg = itemView.findViewById(R.id.tab_bg_iv)
                titleView = itemView.findViewById(R.id.tab_top_title_tv)
                descView = itemView.findViewById(R.id.tab_top_title_desc_tv)
                viewPager = itemView.findViewById(R.id.viewPager)
                tab_layout = itemView.findViewById(R.id.tablayout)
                searchIcon = itemView.findViewById(R.id.search_iv)
                tabs.clear()
                fragments.clear()
                // The old adapter is an inner class reading the same now-empty fragments list, so
                // this notification shows it a count of 0 before the rebuild.
                viewPager?.adapter?.notifyDataSetChanged()
                pageListener?.let { viewPager?.removeOnPageChangeListener(it) }
                tabListener?.let { tab_layout?.removeOnTabSelectedListener(it) }
                tab_layout?.removeAllTabs()

                // Only the default display page "1" shows the search icon and wires its click.
                when (mDisplayPage) {
                    "1" -> {
                        searchIcon?.visibility = View.VISIBLE
                        searchIcon?.setOnClickListener {
                            onSearchClick(it)
                        }
                    }
                }
                // Unlike setData, empty title and description hide their views, since a reused
                // holder may still show text from the previous card.
                if (!TextUtils.isEmpty(card.title)) {
                    titleView?.visibility = View.VISIBLE
                    titleView?.text = card.title
                } else {
                    titleView?.visibility = View.GONE
                }

                // An empty description hides the view.
                if (!TextUtils.isEmpty(card.description)) {
                    descView?.visibility = View.VISIBLE
                    descView?.text = card.description
                } else {
                    descView?.visibility = View.GONE
                }
                // With no tabs, bind stops here with both lists cleared, no tabs and the previous
                // adapter in place.
                if (card.tabs.isEmpty()) {
                    return
                }
                for (tab in card.tabs) {
                    tabs.add(tab)
                }
                // Removes only HotPlayFragments that are currently added, committing synchronously
                // so the lookups below see the manager without them.
                fm?.beginTransaction()!!.apply {
                    fm.fragments.forEach {
                        if (it is HotPlayFragment) {
                            if (it.isAdded) {
                                remove(it)
                            }
                        }
                    }
                }.commitNowAllowingStateLoss()

                fragments.clear()
                // Same per-tab build as setData: reuse a fragment found under the switcher tag or
                // create one, hand it the callback, then add a custom tab.
                for (i in 0 until tabs.size) {
                    val fragment =
                        fm.findFragmentByTag("android:switcher:" + viewPager?.id.toString() + ":" + i)

                    val hotPlayFragment: HotPlayFragment =
                        fragment as? HotPlayFragment ?: HotPlayFragment.newInstance(
                            i,
                            viewPager!!,
                            tabs[i].movies,
                            mDisplayPage,
                            tabs[i].mediaType,
                            card
                        )
                    callback?.let {
                        hotPlayFragment.setItemClickCallback(it)
                    }


                    LePlayLog.i("LeboHotPlayView", "hotPlayFragment:${hotPlayFragment}")
                    fragments.add(hotPlayFragment)
                    val tab = tab_layout?.newTab()
                    val tabView = View.inflate(context, R.layout.tab, null)
                    tab?.customView = tabView
                    val textView =
                        tabView.findViewById<TextView>(R.id.textView)
                    textView!!.text = tabs[i].name
                    tab?.let { tab_layout?.addTab(it) }
                    // First tab is the initial selection; the tab listener is attached only after
                    // the loop, so the cover and the 14sp label are set here.
                    if (i == 0) {
                        currentFragment = hotPlayFragment
                        currentTab = tabs[i]
                        tabBg?.let {
                            Glide4Helper.getInstance()
                                .loadImageNormal(
                                    it,
                                    currentTab?.coverImg
                                )
                        }
                        (tab?.customView?.findViewById<TextView>(R.id.textView) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                    }
                }


                val tabLayoutListener = TabLayout.TabLayoutOnPageChangeListener(tab_layout)
                // Stored in pageListener so the next bind can remove it; onPageSelected updates
                // the current fragment and tab, reloads the cover and requests a new layout.
                pageListener = object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        tabLayoutListener.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }

                    override fun onPageSelected(position: Int) {
                        tabLayoutListener.onPageSelected(position)
                        currentFragment = fragments[position]
                        currentTab = tabs[position]
                        tabBg?.let {
                            Glide4Helper.getInstance().loadImageNormal(it, currentTab?.coverImg)
                        }
                        viewPager?.requestLayout()
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        tabLayoutListener.onPageScrollStateChanged(state)
                    }
                }
                pageListener?.let { viewPager?.addOnPageChangeListener(it) }
                // A new adapter per bind, backed by this holder's freshly filled fragments and
                // tabs.
                viewPager?.adapter = HolderPagerAdapter(fm).apply {
                    notifyDataSetChanged()
                }

                viewPager?.let { tabListener = TabSelectionListener(it).also { l -> tab_layout?.addOnTabSelectedListener(l) } }


                // Keeps every page of the card alive while swiping between tabs.
                viewPager?.offscreenPageLimit = tabs.size
            } catch (e: Exception) {
                LePlayLog.w("LeboHotPlayView", "bind:$e")
            }
        }

        fun setCallback(callback: (data: NewHotPlayDataBean) -> Unit) {
            this.callback = callback
        }

        /**
         * Reports a button click for "home_page" with content type "303" right after registering
         * openSearch as the login callback.
         */
        private fun onSearchClick(view: View) {
            VerificationHelperFactory.getInstance()
                .setILogin(VerificationHelperFactory.ILogin {
                    openSearch()
                }, context as Activity)

            reportButtonClick(pageId = "home_page", contentType = "303")
        }

        /**
         * Reports the search card exposure first, then starts SearchMainActivity with pageSourceId
         * "home_page" in the bundle.
         */
        private fun openSearch() {
            reportSearchExposure()
            val bundle = Bundle().also { it.putString("pageSourceId", "home_page") }

            ActivityUtils.startActivity(
                context as Activity,
                SearchMainActivity::class.java,
                bundle,
                false
            )
        }

        /**
         * Sends the JSON text [{"card_result_type":1}] as the result of the "TV_search_card" card
         * on "home_page".
         */
        private fun reportSearchExposure() {
            val jsonArray = JSONArray().apply {
                put(JSONObject().apply {
                    put("card_result_type", 1)
                })
            }

            DataReportBaseHelper.getInstance().pageCardEventResult(
                "home_page", "TV_search_card", jsonArray.toString()
            )
        }

        /**
         * Wraps the content type in a one-element array; e.g. "303" becomes
         * [{"content_type":"303"}], sent as the extra data of "select_content_button".
         */
        private fun reportButtonClick(
            pageId: String,
            contentType: String
        ) {
            val json = JSONObject().apply {
                put("content_type", contentType)
            }

            val extraJson = JSONArray().apply {
                put(json)
            }

            DataReportBaseHelper.getInstance().buttonClickEvent(
                pageId,
                "select_content_button",
                null, null, extraJson.toString(), null
            )
        }

        /**
         * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page; the other pages
         * stay at the started state.
         */
        @SuppressLint("WrongConstant")
        private inner class HolderPagerAdapter(fm: FragmentManager?) :
            FragmentPagerAdapter(fm!!, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            /**
             * POSITION_NONE reports every existing page as gone on notifyDataSetChanged, so the
             * pager rebuilds its pages from the current fragments list.
             */
            override fun getItemPosition(obj: Any): Int {
                return POSITION_NONE
            }

            /**
             * FragmentPagerAdapter builds its fragment tags from this id, so pages are keyed by
             * the hash of the tab id rather than by position.
             */
            override fun getItemId(position: Int): Long {
                return tabs[position].id.hashCode().toLong()
            }


            override fun getPageTitle(position: Int): CharSequence? {
                return tabs[position].name
            }
        }
    }

    /**
     * Moves the pager to the tapped tab and sets its label to 14sp, shrinks the label of the tab
     * being left to 13sp, and ignores reselection; each tab's custom view must contain
     * R.id.textView.
     */
    class TabSelectionListener(private val viewPager: ViewPager) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            viewPager.currentItem = tab.position
            (tab.customView?.findViewById<TextView>(R.id.textView) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            (tab?.customView?.findViewById<TextView>(R.id.textView) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }


    /**
     * Keeps FragmentPagerAdapter's default item id, the position, which produces the
     * "android:switcher:<id>:<i>" tags setData looks up.
     */
    private inner class TabPagerAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position].name
        }
    }
}

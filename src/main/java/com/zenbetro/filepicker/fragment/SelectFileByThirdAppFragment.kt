/*
 * Builds a tabbed pager with one FileThirdAppListFragment for each third-party app listed in
 * FilePickerConfig. Each page is titled by thirdAppNames and fed from thirdAppsStorage at the same
 * index. It tracks the selection from FileSelectEvent and posts the list and the remaining count
 * after each change, and it also subscribes to MaxCountEvent to update maxCount. setupTabs then
 * opens the page that matches the configured currentTab.
 */
package com.zenbetro.filepicker.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.bytedance.sdk.commonsdk.biz.proguard.selectable.FileSelectEvent
import com.bytedance.sdk.commonsdk.biz.proguard.selectable.MaxCountEvent
import com.bytedance.sdk.commonsdk.biz.proguard.selectable.SelectedFilesEvent
import com.bytedance.sdk.commonsdk.biz.proguard.eventbus.EventBus
import com.bytedance.sdk.commonsdk.biz.proguard.eventbus.Subscribe
import com.zenbetro.filepicker.FilePickerConfig
import com.zenbetro.filepicker.R
import com.zenbetro.filepicker.adapter.FragmentPagerAdapter
import com.zenbetro.filepicker.databinding.FragmentSelectFileByThirdAppBinding
import com.zenbetro.filepicker.model.EssFile
import com.google.android.material.tabs.TabLayout

class SelectFileByThirdAppFragment : Fragment(), ViewPager.OnPageChangeListener {

    private lateinit var mBind: FragmentSelectFileByThirdAppBinding

    /**
     * Set from the config in onCreate and then from each MaxCountEvent; only the value it holds
     * when initView runs reaches the pages.
     */
    private var maxCount = 0

    private val selectedFiles: ArrayList<EssFile> = ArrayList()

    private fun initView() {
        mBind.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        mBind.tabLayout.removeAllTabs()

        val fragmentList = ArrayList<Fragment>()

        // Called before thirdAppNames and thirdAppsStorage are read. The loop indexes
        // thirdAppsStorage by the positions of thirdAppNames, so it needs at least as many
        // entries.
        FilePickerConfig.getInstance().loadThirdApps(context)

        for (i in FilePickerConfig.getInstance().thirdAppNames.indices) {
            fragmentList.add(
                FileThirdAppListFragment.newInstance(
                    !FilePickerConfig.getInstance().multiSelect,
                    maxCount,
                    FilePickerConfig.getInstance().sortType,
                    FilePickerConfig.getInstance().thirdAppsStorage[i]
                )
            )
        }

        // Titles come straight from thirdAppNames, so page i and tab i refer to the same app.
        mBind.viewPager.adapter = FragmentPagerAdapter(
            childFragmentManager,
            fragmentList,
            FilePickerConfig.getInstance().thirdAppNames
        )
        mBind.tabLayout.setupWithViewPager(mBind.viewPager)
        setupTabs()
        // Keeps all pages loaded; with four apps the limit is 3.
        mBind.viewPager.offscreenPageLimit = fragmentList.size - 1
        mBind.viewPager.addOnPageChangeListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before onCreateView, so initView passes the configured limit to each page.
        maxCount = FilePickerConfig.getInstance().maxCount
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBind = FragmentSelectFileByThirdAppBinding.inflate(inflater, container, false)
        initView()
        return mBind.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    @Subscribe
    fun onFileSelectEvent(event: FileSelectEvent) {
        if (event.isChecked) {
            selectedFiles.add(event.file)
        } else {
            selectedFiles.remove(event.file)
        }

        EventBus.getDefault().post(SelectedFilesEvent(selectedFiles))
        // With maxCount 5 and one file selected, this posts 4. Because this fragment also
        // subscribes to MaxCountEvent, its own maxCount can become 4 through onMaxCountEvent.
        EventBus.getDefault().post(MaxCountEvent(FilePickerConfig.getInstance().maxCount - selectedFiles.size))
    }

    @Subscribe
    fun onMaxCountEvent(event: MaxCountEvent) {
        // Stores the remaining count. Pages that already exist keep the value they were given.
        this.maxCount = event.maxCount
    }

    /**
     * Replaces the tabs made by setupWithViewPager with custom tab_item tabs labelled from
     * thirdAppNames, then chooses the starting page.
     */
    fun setupTabs() {
        mBind.tabLayout.removeAllTabs()
        mBind.tabLayout.addOnTabSelectedListener(ThirdAppTabLineListener())
        for (i in FilePickerConfig.getInstance().thirdAppNames.indices) {
            val item = mBind.tabLayout.newTab()
            item.setCustomView(R.layout.tab_item)
            mBind.tabLayout.addTab(item)
            item.customView!!.findViewById<TextView>(R.id.tab_text)!!.text =
                FilePickerConfig.getInstance().thirdAppNames[i]
        }

        // 根据当前配置选中对应的标签页
        var tab = 0
        // Maps currentTab to a page index: tabAll gives 0 and tab1 to tab3 give 1 to 3, while any
        // other value leaves 0. The branch conditions are values read at run time, so the first
        // one equal to currentTab wins.
        when (FilePickerConfig.getInstance().currentTab) {
            FilePickerConfig.getInstance().tabAll -> tab = 0
            FilePickerConfig.getInstance().tab1 -> tab = 1
            FilePickerConfig.getInstance().tab2 -> tab = 2
            FilePickerConfig.getInstance().tab3 -> tab = 3
        }
        mBind.viewPager.currentItem = tab
        // getTabAt returns null when there are fewer tabs than the chosen index, and the ?. then
        // skips the selection. Selecting a tab also makes the listener show its tab_line.
        mBind.tabLayout.getTabAt(tab)?.select()
    }

    /**
     * Shows tab_line on the selected tab and makes it INVISIBLE, keeping its space, on the tab
     * left behind.
     */
    class ThirdAppTabLineListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab!!.customView!!.findViewById<View>(R.id.tab_line)!!.visibility = View.VISIBLE
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab!!.customView!!.findViewById<View>(R.id.tab_line)!!.visibility = View.INVISIBLE
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

    }
}

/*
 * Hosts a tabbed pager of file lists: a "全部" page from FileAllListFragment, followed by one
 * FileTypeListFragment for each configured file type, all built from the FilePickerConfig
 * singleton. It listens on the EventBus for FileSelectEvent and keeps the running selection in
 * selectedFiles. After each change it posts the list and the remaining count, which is maxCount
 * minus the number selected. It registers in onCreate and unregisters in onDestroy, so it receives
 * events for the fragment's whole life, not only while the view exists.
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
import com.zenbetro.filepicker.databinding.FragmentSelectFileByScanBinding
import com.zenbetro.filepicker.model.EssFile
import com.google.android.material.tabs.TabLayout

class SelectFileByScanFragment : Fragment(), ViewPager.OnPageChangeListener {

    private lateinit var mBind: FragmentSelectFileByScanBinding
    /**
     * Filled only by onFileSelectEvent. Removal relies on EssFile equality, and a checked event
     * appends the file even if it is already present.
     */
    private val selectedFiles: ArrayList<EssFile> = ArrayList()

    private fun initView() {
        mBind.tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
        mBind.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        val fragmentList = ArrayList<Fragment>()
        val titles = ArrayList<String>()

        // titles must line up with fragmentList: index 0 is the "全部" page and index i + 1 is the
        // page for fileTypes[i].
        titles.add("全部")
        titles.addAll(FilePickerConfig.getInstance().fileTypes)

        // Passes the negation of multiSelect as the first flag. The trailing 3 here and i + 3
        // below give each page its own value, counting up from 3.
        fragmentList.add(
            FileAllListFragment.newInstance(
                !FilePickerConfig.getInstance().multiSelect,
                FilePickerConfig.getInstance().maxCount,
                FilePickerConfig.getInstance().sortType,
                3
            )
        )
        for (i in FilePickerConfig.getInstance().fileTypes.indices) {
            fragmentList.add(
                FileTypeListFragment.newInstance(
                    FilePickerConfig.getInstance().fileTypes[i],
                    !FilePickerConfig.getInstance().multiSelect,
                    FilePickerConfig.getInstance().maxCount,
                    FilePickerConfig.getInstance().sortType,
                    i + 3,
                    true
                )
            )
        }
        // The adapter gets pages and titles in the same order. setupWithViewPager builds tabs from
        // it, and setupTabs then replaces those tabs with custom-view tabs.
        mBind.viewPager.adapter = FragmentPagerAdapter(
            childFragmentManager,
            fragmentList,
            titles
        )
        mBind.tabLayout.setupWithViewPager(mBind.viewPager)
        setupTabs()
        // Keeps every page but the current one alive; with two file types there are three pages
        // and the limit is 2.
        mBind.viewPager.offscreenPageLimit = fragmentList.size - 1
        mBind.viewPager.addOnPageChangeListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers before the view exists so that selections from the child pages are caught;
        // onDestroy undoes this.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBind = FragmentSelectFileByScanBinding.inflate(inflater, container, false)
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
        // With maxCount 9 and 2 files selected, the MaxCountEvent carries 7.
        EventBus.getDefault().post(MaxCountEvent(FilePickerConfig.getInstance().maxCount - selectedFiles.size))
    }

    /**
     * Clears the tabs made by setupWithViewPager and adds one custom tab for each page, in the
     * same order as titles. Each call also adds another ScanTabLineListener.
     */
    fun setupTabs() {
        mBind.tabLayout.removeAllTabs()
        mBind.tabLayout.addOnTabSelectedListener(ScanTabLineListener())
        val tabItem = createTabTextView()
        tabItem.text = "全部"
        for (i in FilePickerConfig.getInstance().fileTypes.indices) {
            val item = createTabTextView()
            item.text = FilePickerConfig.getInstance().fileTypes[i]
        }
    }

    /**
     * Creates a tab with the tab_item layout, appends it to the tab layout and returns its
     * tab_text view so the caller can set the label. The layout must contain tab_text or the !!
     * throws.
     */
    private fun createTabTextView(): TextView {
        val item: TabLayout.Tab = mBind.tabLayout.newTab()
        item.setCustomView(R.layout.tab_item)
        mBind.tabLayout.addTab(item)
        return item.customView!!.findViewById<TextView>(R.id.tab_text)!!
    }

    /**
     * Shows the tab_line view on the selected tab and hides it on the tab left behind. INVISIBLE
     * keeps the tab's size unchanged.
     */
    class ScanTabLineListener : TabLayout.OnTabSelectedListener {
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

/*
 * Relays every ViewPager page event to a TabLayout listener so the tabs follow the pager. On a
 * page selection it also resizes the pager to that page, locks the enclosing scroll view for 300
 * ms, stores the holder's current fragment and tab, and loads that tab's cover image into the
 * holder's background.
 */
package com.hpplay.happycast.view

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.hpplay.happycast.fragment.HotPlayFragment
import com.hpplay.helper.Glide4Helper
import com.hpplay.waterrabbit.bean.CardResponseEntity

class BindPageChangeListener(
    private val listener: TabLayout.TabLayoutOnPageChangeListener,
    private val view: CustomNestedScrollView?,
    private val holder: LeboHotPlayView.ViewHolder
) : ViewPager.OnPageChangeListener {

    private fun enableScroll(view: CustomNestedScrollView) {
        view.setScrollEnabled(true)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener.onPageScrolled(position, positionOffset, positionOffsetPixels)

    }

    override fun onPageSelected(position: Int) {

        // The outer scroll view stays locked while the height changes, until the posted callback
        // runs 300 ms later; with a null view this step is skipped.
        view?.setScrollEnabled(false)
        //自动适应高度
        holder.viewPager?.updateHeight(position)
        if (view != null) {
            view.postDelayed( { enableScroll(view)}, 300)
        }

        listener.onPageSelected(position)
        holder.currentFragment = holder.fragments[position] as HotPlayFragment?
        holder.currentTab = holder.tabs[position] as CardResponseEntity.Tab?

        //背景图变化
        Glide4Helper.getInstance().loadImageNormal(holder.tabBg, holder.currentTab?.getCoverImg())
    }

}

/*
 * Forwards each ViewPager page event to a TabLayout listener so the tabs track the pager. On a
 * selection it also updates the LeboHotPlayView: it resizes the pager to the page, stores the
 * position, the current fragment and the current tab, and loads that tab's cover as the
 * background.
 */
package com.hpplay.happycast.view

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.hpplay.happycast.fragment.HotPlayFragment
import com.hpplay.helper.Glide4Helper
import com.hpplay.waterrabbit.bean.CardResponseEntity

class SetDataPageChangeListener(
    private val listener: TabLayout.TabLayoutOnPageChangeListener,
    private val pager: AutoHeightViewPager,
    private val view: LeboHotPlayView
) : ViewPager.OnPageChangeListener{

    override fun onPageScrollStateChanged(state: Int) {
        listener.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        //自动适应高度
        pager.updateHeight(position)

        view.position = position

        listener.onPageSelected(position)
        // position indexes the view's fragments and tabs, so each must hold at least position + 1
        // entries; a null entry passes the nullable cast.
        view.currentFragment = view.fragments[position] as HotPlayFragment?
        view.currentTab = view.tabs[position] as CardResponseEntity.Tab?

        //背景图变化
        Glide4Helper.getInstance().loadImageNormal(view.tabBg, view.currentTab?.getCoverImg())
    }

}

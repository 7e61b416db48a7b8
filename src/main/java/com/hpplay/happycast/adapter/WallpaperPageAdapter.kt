/*
 * Feeds ViewPager2 pages from the fragments list: the page count is its size, or 0 while it is
 * null, and a position with no fragment gets a new WallpaperFragment.
 */
package com.hpplay.happycast.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hpplay.happycast.fragment.WallpaperFragment

class WallpaperPageAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    var fragments: MutableList<WallpaperFragment>? = null

    override fun createFragment(position: Int): Fragment {
        return fragments?.getOrNull(position) ?: WallpaperFragment.newInstance()
    }

    override fun getItemCount(): Int {
        return fragments?.size ?: 0
    }

}

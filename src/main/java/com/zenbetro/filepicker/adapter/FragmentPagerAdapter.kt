package com.zenbetro.filepicker.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Pages a fixed list of fragments, with an optional title per page for a tab row.
 */
class FragmentPagerAdapter @JvmOverloads constructor(
    fm: FragmentManager?,
    private val fragments: List<Fragment>,
    private val titles: List<String>? = null
) : androidx.fragment.app.FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles?.getOrNull(position)
}

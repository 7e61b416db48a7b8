/*
 * Shows the second-level entries of one wallpaper category as a vertical list with spacing between
 * rows. setCategory may run before or after the view exists: it always stores the category, and
 * initView builds the adapter from whatever category is stored at that moment.
 */
package com.hpplay.happycast.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hpplay.common.base.BaseFragment
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.WallpaperCategoryAdapter
import com.hpplay.happycast.databinding.FgWallpaperBinding
import com.hpplay.happycast.model.entity.WallpaperCategory
import com.hpplay.view.recyclerview.LinearDividerDecoration
import com.hpplay.view.utils.dp

class WallpaperFragment : BaseFragment() {
    private lateinit var binding: FgWallpaperBinding
    private var category: WallpaperCategory? = null
    private var adapter: WallpaperCategoryAdapter? = null


    /**
     * Null until a category has been set.
     */
    fun getFirstCategoryType() = category?.firstCategoryType

    companion object {
        fun newInstance(): WallpaperFragment {
            return WallpaperFragment().apply {
                arguments = Bundle()
            }
        }
    }

    fun setCategory(data: WallpaperCategory?) {
        this.category = data
        // Before initView the adapter is still null, so the list only gets this data when initView
        // reads the stored category.
        adapter?.setData(data?.secondCategories)
    }

    override fun getLayoutId() = R.layout.fg_wallpaper

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding = FgWallpaperBinding.bind(view)
        adapter = WallpaperCategoryAdapter(view.context,category?.secondCategories)
        // With no item animator, each setData shows its result without change animations.
        binding.rvList.itemAnimator = null
        binding.rvList.adapter = adapter
        binding.rvList.addItemDecoration(
            LinearDividerDecoration(
                RecyclerView.VERTICAL, 0, 16.dp,
                12.dp, false, true
            )
        )
        binding.rvList.layoutManager = LinearLayoutManager(view.context)
    }

    override fun setListener() {
    }

    override fun widgetClick(v: View) {
    }
}

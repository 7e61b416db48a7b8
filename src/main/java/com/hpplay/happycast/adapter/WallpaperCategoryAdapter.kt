/*
 * Binds wallpaper sub-categories into rows inflated from wallpaper_category_layout, passing each
 * bean to the row's WallpaperCategoryView; setData swaps the list and redraws every row.
 */
package com.hpplay.happycast.adapter

import android.content.Context
import com.hpplay.common.base.BaseRecyclerViewAdapter
import com.hpplay.happycast.R
import com.hpplay.happycast.model.entity.WallpaperCategory.WallpaperSubCategory
import com.hpplay.happycast.view.WallpaperCategoryView

class WallpaperCategoryAdapter(
        context: Context, data: List<WallpaperSubCategory>?
) : BaseRecyclerViewAdapter<WallpaperSubCategory>(context, data, R.layout.wallpaper_category_layout) {
    public override fun setData(data: List<WallpaperSubCategory>?) {
        mData = data
        notifyDataSetChanged()
    }

    override fun onBindData(
            holder: RecyclerViewHolder,
            bean: WallpaperSubCategory,
            position: Int
    ) {
        // A row whose root is not a WallpaperCategoryView is left unbound.
        val view = holder.itemView as? WallpaperCategoryView ?: return
        view.setData(bean)
    }
}

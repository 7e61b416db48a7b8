/*
 * Shows wallpapers four to a row in a two-by-two block, where adapter position p covers entries 4p
 * to 4p+3 of mData, and lets the user toggle a wallpaper's selection in WallpaperSelectManager.
 * onCreateViewHolder binds the row layout once and caches the binding in the row tag under
 * R.id.ivPic, and onBindData reads that binding back to fill or blank the four slots. bindItem
 * draws each slot's selection badge and puts the bean in the slot's tag, where the shared click
 * listener finds it. Every row root is given itemWidth, which stays 0 until setItemWidth is
 * called.
 */
package com.hpplay.happycast.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import com.bytedance.sdk.commonsdk.biz.proguard.lg.WallpaperSelectManager
import com.hpplay.common.base.BaseRecyclerViewAdapter
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.happycast.R
import com.hpplay.happycast.databinding.ItemGridWallpaperBinding
import com.hpplay.happycast.databinding.ItemWallpaperBinding
import com.hpplay.happycast.model.entity.WallpaperCategory.WallpaperInfo
import com.hpplay.helper.Glide4Helper
import com.hpplay.view.utils.dp
import com.hpplay.view.utils.roundCorner

// 四宫格的壁纸网格适配器
class WallpaperGridAdapter(
        context: Context, data: List<WallpaperInfo>?
) : BaseRecyclerViewAdapter<WallpaperInfo>(context, data, R.layout.item_grid_wallpaper) {

    /**
     * Pixel width given to every row root on bind; setItemWidth redraws all rows so the new width
     * takes effect.
     */
    private var itemWidth: Int = 0

    fun setItemWidth(width: Int) {
        itemWidth = width
        this.notifyDataSetChanged()
    }

    /**
     * 包含四个item,所以按照4来倍数的
     * Return the total number of items in the data set.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount() = super.getItemCount().let { it / 4 + if (it % 4 != 0) 1 else 0 }

    /**
     * Replacing the list also changes the row count, which getItemCount derives from this list's
     * size.
     */
    public override fun setData(items: List<WallpaperInfo>?) {
        mData = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        // The base class inflates item_grid_wallpaper; the binding is stored under R.id.ivPic and
        // the four images get 10dp rounded corners once per created row.
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        ItemGridWallpaperBinding.bind(viewHolder.itemView).let {
            viewHolder.itemView.setTag(R.id.ivPic, it)
            it.item1.ivPic.roundCorner(10.dp)
            it.item2.ivPic.roundCorner(10.dp)
            it.item3.ivPic.roundCorner(10.dp)
            it.item4.ivPic.roundCorner(10.dp)
        }
        return viewHolder
    }

    override fun onBindData(holder: RecyclerViewHolder, bean: WallpaperInfo, position: Int) {
        // A row with no cached binding is skipped.
        val itemBinding = holder.itemView.getTag(R.id.ivPic) as? ItemGridWallpaperBinding ?: return
        itemBinding.root.layoutParams.width = itemWidth
        // Example: with 9 wallpapers getItemCount gives 9/4 = 2 plus 1 for the remainder, so 3
        // rows. Row 2 starts at index 8, shows item1, hides item2, and keeps the second line with
        // both slots blank.
        var index = position * 4
        if (index < mData.size) {
            itemBinding.item1.root.visibility = View.VISIBLE
            itemBinding.item1.root.isEnabled = true
            bindItem(itemBinding.item1, mData[index], index)
        } else {
            // A hidden slot loses its bean tag and is disabled, so the click listener finds
            // nothing to toggle; INVISIBLE keeps its space so the remaining slot stays in its
            // column.
            itemBinding.item1.root.tag = null
            itemBinding.item1.root.visibility = View.INVISIBLE
            itemBinding.item1.root.isEnabled = false
        }
        index++
        if (index < mData.size) {
            itemBinding.item2.root.visibility = View.VISIBLE
            itemBinding.item2.root.isEnabled = true
            bindItem(itemBinding.item2, mData[index], index)
        } else {
            itemBinding.item2.root.tag = null
            itemBinding.item2.root.visibility = View.INVISIBLE
            itemBinding.item2.root.isEnabled = false
        }
        index++
        if (index < mData.size) {
            // The second line is shown as soon as the third slot has data.
            itemBinding.llLine2.visibility = View.VISIBLE
            itemBinding.item3.root.visibility = View.VISIBLE
            itemBinding.item3.root.isEnabled = true
            bindItem(itemBinding.item3, mData[index], index)
            index++
            if (index < mData.size) {
                itemBinding.item4.root.visibility = View.VISIBLE
                itemBinding.item4.root.isEnabled = true
                bindItem(itemBinding.item4, mData[index], index)
            } else {
                itemBinding.item4.root.tag = null
                itemBinding.item4.root.visibility = View.INVISIBLE
                itemBinding.item4.root.isEnabled = false
            }
        } else if (mData.size > 4) {
            // When the list has more than four wallpapers, a last row with only one or two entries
            // keeps its second line, holding two invisible, disabled slots.
            itemBinding.llLine2.visibility = View.VISIBLE
            itemBinding.item3.root.tag = null
            itemBinding.item3.root.visibility = View.INVISIBLE
            itemBinding.item3.root.isEnabled = false
            itemBinding.item4.root.tag = null
            itemBinding.item4.root.visibility = View.INVISIBLE
            itemBinding.item4.root.isEnabled = false
        } else {
            // With four or fewer wallpapers there is one row; for example, 2 wallpapers stop at
            // index 2 and the second line is removed.
            itemBinding.llLine2.visibility = View.GONE
        }
    }

    /**
     * Draws one slot: the selection badge, the title, the bean tag and click listener, and then
     * the image.
     */
    private fun bindItem(itemBinding: ItemWallpaperBinding, bean: WallpaperInfo, position: Int) {
        // 判断是否是选中状态
        val selectedIndex = WallpaperSelectManager.indexOfWallpaper(bean)
        // A negative result from indexOfWallpaper counts as not selected. Otherwise the badge is 1-based, so
        // a result of 0 shows "1".
        if (selectedIndex >= 0) {
            // 表示图片在盘中显示的样式
            itemBinding.ivPic.setColorFilter("#7f000000".toColorInt())
            itemBinding.ivCheckbox.visibility = View.VISIBLE
            itemBinding.tvOrder.visibility = View.VISIBLE
            itemBinding.tvOrder.text = (selectedIndex + 1).toString()
        } else {
            itemBinding.ivPic.colorFilter = null
            itemBinding.ivCheckbox.visibility = View.GONE
            itemBinding.tvOrder.visibility = View.GONE
        }
        itemBinding.tvTitle.text = bean.imageName
        // The click listener reads the bean back from this tag, and the listener is attached again
        // on every bind.
        itemBinding.root.tag = bean
        itemBinding.root.setOnClickListener(onItemClickListener)
        // A load failure is logged under TAG and swallowed, so the badge and title set above still
        // show.
        try {
            Glide4Helper.getInstance().loadImage(itemBinding.ivPic, bean.imageUrl, R.drawable.wallpaper_default)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    //点击事件 -- 实现的操作
    private val onItemClickListener = View.OnClickListener {
        // Blank slots have a null tag and return here without toggling.
        val bean = it.tag as? WallpaperInfo ?: return@OnClickListener
        val wpSelectManager = WallpaperSelectManager
        // The listener does not redraw the grid itself, so badges change only on the next bind of
        // the row.
        val ret = wpSelectManager.toggleWallpaper(bean)
        // When toggleWallpaper returns false, a toast shows select_image_max filled with getMaxSelection(). The bean
        // is posted as an event either way.
        if (!ret) {
            val text = String.format(Utils.getContext().getString(R.string.select_image_max), wpSelectManager.getMaxSelection())
            ToastUtils.toastMessage(text)
        }
        // 提交 WallpaperInfo 自身即可
        LeboEvent.getDefault().post(bean)
    }

    companion object {
        private const val TAG = "WallpaperGridAdapter"
    }
}

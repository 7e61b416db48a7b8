/*
 * Shows one wallpaper sub-category as a titled, horizontally paged list of images with a page
 * indicator, inside a view with 16dp rounded corners. Every constructor runs initView, which
 * builds the adapter, a horizontal LinearLayoutManager and a PagerSnapHelper, and moves the
 * indicator to the first visible item whenever scrolling stops. setData stores the sub-category
 * and pushes its name and images through updateContent, which also runs again on attach. While
 * attached, the view is registered with the LeboEvent bus, so a WallpaperInfo event makes the
 * adapter rebind every item.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.happycast.adapter.WallpaperGridAdapter
import com.hpplay.happycast.databinding.WallpaperCategoryViewLayoutBinding
import com.hpplay.happycast.model.entity.WallpaperCategory
import com.hpplay.view.recyclerview.LinearDividerDecoration
import com.hpplay.view.utils.dp
import com.hpplay.view.utils.roundCorner

class WallpaperCategoryView : FrameLayout {
    /**
     * Set in initView during construction, so updateContent, onSizeChanged and the event handler
     * can rely on it afterwards.
     */
    private lateinit var binding: WallpaperCategoryViewLayoutBinding


    /**
     * Null until setData is called; updateContent then passes null name and images through.
     */
    private var category: WallpaperCategory.WallpaperSubCategory? = null
    private lateinit var adapter: WallpaperGridAdapter

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        binding = WallpaperCategoryViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.roundCorner(16.dp)

        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.itemAnimator = null
        // The constructor runs before any setData call, so category is still null and the adapter
        // starts without images until updateContent supplies them.
        adapter = WallpaperGridAdapter(context, category?.images)
        binding.recyclerView.adapter = adapter
        binding.pageIndicator.setCount(adapter.itemCount)
        binding.pageIndicator.setPosition(0)
        binding.recyclerView.addItemDecoration(LinearDividerDecoration(0, 0.dp, true, true))
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reacting only to the idle state updates the indicator once per settled page,
                // e.g. a swipe from page 0 to page 2 reports position 2 once instead of each
                // intermediate position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val first = linearLayoutManager.findFirstVisibleItemPosition()
                    LePlayLog.i("WallpaperCategoryView", "first position: $first")
                    binding.pageIndicator.setPosition(first)
                }
            }
        })
        // Snaps each fling to a single item, so the first visible position matches the page shown.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)
    }

    private fun updateContent() {
        binding.titleView.text = category?.secondCategoryName
        adapter.setData(category?.images)
        // The indicator count is read back from the adapter after new data, and the position
        // resets to 0 to match a fresh list.
        binding.pageIndicator.setCount(adapter.itemCount)
        binding.pageIndicator.setPosition(0)
    }

    @LeboSubscribe
    fun onInfoUpdated(info: WallpaperCategory.WallpaperInfo) {
        adapter.notifyDataSetChanged()
    }



    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LeboEvent.getDefault().register(this)

        // Registration comes first, so info events sent while the content refreshes are already
        // delivered.
        updateContent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the registration in onAttachedToWindow, so the bus drops the view once it
        // leaves the window.
        LeboEvent.getDefault().unRegister(this)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Gives the adapter the view's current width for sizing its items; this runs on every
        // layout size change.
        adapter.setItemWidth(w)
    }

    fun setData(data: WallpaperCategory.WallpaperSubCategory?) {
        this.category = data
        // The title, images and indicator refresh immediately, and again on each later attach.
        updateContent()
    }
}

/*
 * Wraps a TabLayout inflated from a binding and gives each tab added here a vertical layout of an
 * ImageView over a TextView. A models list parallel to the tabs decides each tab's look: null
 * means a title in the shared colours, TextTab means its own colours, and ImageTab means a picture
 * while selected. updateTab redraws one tab from its model and selection state. It runs when a tab
 * is added, when the selection changes, after updateImage, and across all tabs in switchColor.
 */
package com.hpplay.view.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.hpplay.common.databinding.EnhanceTabLayoutBinding
import com.hpplay.helper.Glide4Helper

/**
 * A TabLayout whose tabs are the app's own views: a title, coloured by whether it is selected, or
 * (for an image tab) a picture while selected. setupWithViewPager links tabs and pages both ways
 * and keeps these tab views.
 */
class EnhanceTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = EnhanceTabLayoutBinding.inflate(android.view.LayoutInflater.from(context), this, true)
    val tabLayout: TabLayout = binding.enhanceTabView

    private var unselectedColor = Color.GRAY
    private var selectedColor = Color.BLACK
    /**
     * Index i belongs to tab i; plain titles store null.
     */
    private val models = ArrayList<TabModel?>()
    /**
     * Tabs given a picture URL count as having an image even before their view holds a drawable.
     */
    private val imageIndices = HashSet<Int>()

    init {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = updateTab(tab.position, true)

            override fun onTabUnselected(tab: TabLayout.Tab) = updateTab(tab.position, false)

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    fun addTab(title: String?) {
        addTab(title ?: "", null)
    }

    fun addTab(model: TabModel) {
        addTab(model.title, model)
    }

    private fun addTab(title: String, model: TabModel?) {
        val item = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        val image = ImageView(context).apply { visibility = GONE }
        val text = TextView(context).apply {
            this.text = title
            gravity = Gravity.CENTER
        }
        // tabImage and updateTab find these views by child index: the image is 0 and the text is
        // 1.
        item.addView(image)
        item.addView(text)
        // The model is stored before the tab is added, because adding the first tab selects it and
        // the listener then reads this entry.
        models.add(model)
        val tab = tabLayout.newTab().setCustomView(item)
        tabLayout.addTab(tab)
        updateTab(tabLayout.tabCount - 1, tab.isSelected)
    }

    /**
     * The picture an image tab shows while selected, loaded from [url].
     */
    fun updateImage(index: Int, url: String?) {
        val image = tabImage(index) ?: return
        if (url.isNullOrEmpty()) return
        imageIndices.add(index)
        Glide4Helper.getInstance().loadImageNormal(image, url)
        // Redraws at once, so a selected image tab switches from its title to the picture.
        updateTab(index, tabLayout.getTabAt(index)?.isSelected == true)
    }

    /**
     * Recolours the plain titles and the indicator, e.g. for the dark theme.
     */
    fun switchColor(unselectedColor: Int, selectedColor: Int, dark: Boolean) {
        this.unselectedColor = unselectedColor
        this.selectedColor = selectedColor
        tabLayout.setSelectedTabIndicatorColor(if (dark) Color.WHITE else selectedColor)
        for (i in 0 until tabLayout.tabCount) {
            // Only null-model tabs and the titles of image tabs take these colours; TextTab tabs
            // keep their own.
            updateTab(i, tabLayout.getTabAt(i)?.isSelected == true)
        }
    }

    fun addOnTabSelectedListener(listener: TabLayout.OnTabSelectedListener) {
        tabLayout.addOnTabSelectedListener(listener)
    }

    fun setupWithViewPager(viewPager: ViewPager?) {
        viewPager ?: return
        // Swipes move the selected tab and taps change the page; each call adds another pair of
        // listeners.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager))
    }

    private fun tabImage(index: Int): ImageView? =
        (tabLayout.getTabAt(index)?.customView as? LinearLayout)?.getChildAt(0) as? ImageView

    private fun updateTab(index: Int, selected: Boolean) {
        // If there is no tab at index, or its view was not built by addTab, nothing changes.
        val item = tabLayout.getTabAt(index)?.customView as? LinearLayout ?: return
        val image = item.getChildAt(0) as ImageView
        val text = item.getChildAt(1) as TextView
        when (val model = models.getOrNull(index)) {
            is TabModel.ImageTab -> {
                // The picture shows only while the tab is selected and one is available: a
                // resource id, a URL from updateImage, or a drawable already set. For example, a
                // selected tab with selectedResId 0 and no URL shows its title.
                val showImage = selected && (model.selectedResId != 0 || index in imageIndices || image.drawable != null)
                // The resource is applied only when nothing is drawn yet, so a picture loaded from
                // a URL is not replaced.
                if (showImage && image.drawable == null && model.selectedResId != 0) image.setImageResource(model.selectedResId)
                image.visibility = if (showImage) VISIBLE else GONE
                text.visibility = if (showImage) GONE else VISIBLE
                text.setTextColor(if (selected) selectedColor else unselectedColor)
            }
            is TabModel.TextTab -> text.setTextColor(color(if (selected) model.selectedTextColor else model.unselectedTextColor))
            null -> text.setTextColor(if (selected) selectedColor else unselectedColor)
        }
    }

    /**
     * A colour given either as a colour resource (R.color.x) or as the colour itself.
     */
    private fun color(value: Int): Int =
        if (value ushr 24 in 0x01..0x7f) ContextCompat.getColor(context, value) else value
}

/*
 * Shows one of two panels, the desk file list or the port play control view, under a pair of tab
 * labels. Tapping a label first sends a click report carrying the current cast page type, then
 * calls switchContentTab, which restyles both labels and swaps which panel is visible. init starts
 * on tab 0. setTabVisibility hides or disables the labels, and when they are GONE it forces the
 * play control panel so that one panel stays reachable.
 */
package com.hpplay.waterrabbit.view.desk

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.hpplay.view.utils.roundCorner
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.databinding.CloudDeskTabContentLayoutBinding
import com.hpplay.waterrabbit.helper.DataReportHelper

//云桌面 页面切换tab
class CloudDeskTabContentView : FrameLayout {
    companion object {
        private const val TAG = "CloudDeskTabContentView"
    }

    /**
     * Public and lateinit; it is assigned in init, which every constructor calls.
     */
    lateinit var binding: CloudDeskTabContentLayoutBinding

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        binding =
            CloudDeskTabContentLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        binding.flLabelContent.visibility = VISIBLE
        // The container and both labels get the same corner parameters so the selected label's
        // background matches the container's shape.
        binding.flLabelContent.roundCorner(3f / 6f, true)
        binding.tvLabelCastContent.roundCorner(3f / 6f, true)
        binding.tvLabelPlayControl.roundCorner(3f / 6f, true)

        // The report is sent on every tap, even when this tab is already selected.
        binding.tvLabelCastContent.setOnClickListener {
            DataReportHelper.castButtonClickEvent(
                "cast_page", 58,
                DiscussTools.INSTANCE.castPageType
            )
            switchContentTab(0)
        }

        binding.tvLabelPlayControl.setOnClickListener {
            DataReportHelper.castButtonClickEvent(
                "cast_page", 59,
                DiscussTools.INSTANCE.castPageType
            )
            switchContentTab(1)
        }

        // Initial state is the file list panel with the cast-content label styled as selected.
        switchContentTab(0)
    }

    /**
     * 云桌面文件
     */
    fun deskFilesLayout(): CloudDeskFileListView {
        return binding.deskFilesLayout
    }

    /**
     * 播放控制面板
     */
    fun portPlayControlView(): CloudDeskPortPlayControlView {
        return binding.portPlayControlView
    }

    /**
     * Labels are enabled only for exactly VISIBLE. INVISIBLE disables them but keeps their space
     * and does not switch tabs. Only GONE forces tab 1, so with hidden labels the user sees the
     * play control panel.
     */
    fun setTabVisibility(visibility: Int) {
        binding.flLabelContent.visibility = visibility
        binding.tvLabelCastContent.isEnabled = visibility == View.VISIBLE
        binding.tvLabelPlayControl.isEnabled = visibility == View.VISIBLE
        if (visibility == View.GONE) {
            switchContentTab(1)
        }
    }

    /**
     * 云桌面
     */
    fun switchContentTab(position: Int) {
        // Any position other than 0 or 1 matches no branch and changes nothing. Each branch sets
        // both labels and both panels, so the result never depends on which tab was shown before.
        when (position) {
            0 -> {
                binding.tvLabelCastContent.setTextColor(
                    Color.parseColor("#FF363A40")
                )
                binding.tvLabelCastContent.setBackgroundColor(Color.WHITE)

                binding.tvLabelPlayControl.setTextColor(
                    Color.parseColor("#FF6D7480")
                )
                binding.tvLabelPlayControl.setBackgroundColor(Color.TRANSPARENT)

                // Exactly one panel is visible after either branch.
                binding.deskFilesLayout.visibility = VISIBLE
                binding.portPlayControlView.visibility = View.GONE
            }

            1 -> {
                binding.tvLabelCastContent.setTextColor(
                    Color.parseColor("#FF6D7480")
                )
                binding.tvLabelCastContent.setBackgroundColor(Color.TRANSPARENT)

                binding.tvLabelPlayControl.setTextColor(
                    Color.parseColor("#FF363A40")
                )
                binding.tvLabelPlayControl.setBackgroundColor(Color.WHITE)

                binding.deskFilesLayout.visibility = View.GONE
                binding.portPlayControlView.visibility = VISIBLE
            }
        }
    }


}

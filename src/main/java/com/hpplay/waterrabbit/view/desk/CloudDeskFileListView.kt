/*
 * Hosts a panel with two vertical lists, an empty-state view and a title label, all inflated from
 * one layout in init. The upload list stacks from the bottom up and takes its adapter through
 * setUploadAdapter. The desk file list is handed out by deskFileRecyclerView so callers can attach
 * their own adapter. The visibility setters change only their own view, so callers must pair the
 * list and empty view themselves.
 */
package com.hpplay.waterrabbit.view.desk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.hpplay.view.widget.SlideRecyclerView3
import com.hpplay.waterrabbit.adapter.FileUploadAdapter
import com.hpplay.waterrabbit.databinding.CloudDeskFileListLayoutBinding

//云桌面文件
class CloudDeskFileListView : FrameLayout {
    private lateinit var binding: CloudDeskFileListLayoutBinding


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
        // Passing attachToParent true adds the inflated root directly into this FrameLayout;
        // binding is lateinit, so every constructor must reach this line before any other method
        // runs.
        binding = CloudDeskFileListLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        var layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // With reverseLayout, adapter position 0 sits at the bottom and later items fill upward.
        layoutManager.reverseLayout=true
        binding.uploadFileRecycle.layoutManager = layoutManager
        // A second manager is needed because a LayoutManager can be attached to only one
        // RecyclerView at a time.
        var layoutManager1 = LinearLayoutManager(context)
        layoutManager1.orientation = LinearLayoutManager.VERTICAL
        binding.deskFileRv.layoutManager = layoutManager1
    }

    fun deskFileRecyclerView(): SlideRecyclerView3 {
        return binding.deskFileRv
    }

    /**
     * GONE also frees the view's layout space; this does not touch the file list, whose visibility
     * is set separately.
     */
    fun setEmptyViewVisible(visible: Boolean) {
        binding.emptyDeskFileView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 控制推送的文件显示
     */
    fun setFileListVisible(visible: Boolean) {
        binding.deskFileRv.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTitleLabel(label: String) {
        binding.deskCastContentCountTv.text = label
    }

    /**
     * Passing null detaches the current adapter and leaves the upload list empty.
     */
    fun setUploadAdapter(adapter: FileUploadAdapter?) {
        binding.uploadFileRecycle.adapter = adapter
    }
}

/*
 * Holds wallpaper selection as process-wide state: an ordered list of at most nine chosen items
 * and a list of listeners. toggleWallpaper adds or removes one item and notifies listeners only
 * when the list changes. clearSelection notifies even when nothing was selected. Lookups use
 * indexOf, so matching depends on WallpaperInfo equality. Listeners stay referenced until removed
 * or until clearListeners runs.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.lg

import com.hpplay.happycast.model.entity.WallpaperCategory

/**
 * 壁纸选择状态管理类
 * 用于管理壁纸页面中选中壁纸的全局状态
 */
object WallpaperSelectManager {

    // 最大可选择壁纸的数量
    private const val MAX_SELECTION = 9

    // 当前选中的壁纸列表
    private val selectedWallpapers = mutableListOf<WallpaperCategory.WallpaperInfo>()

    // 选择状态变化监听器
    interface SelectionListener {
        fun onSelectionChanged()
    }

    // 监听器列表，支持多个监听者
    private val listeners = mutableListOf<SelectionListener>()

    fun addListener(listener: SelectionListener) {
        // A repeated registration is ignored, so each listener gets one callback per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: SelectionListener) {
        listeners.remove(listener)
    }

    /**
     * 壁纸是否已选中
     */
    fun isSelected(wallpaperInfo: WallpaperCategory.WallpaperInfo): Boolean {
        return indexOfWallpaper(wallpaperInfo) >= 0
    }

    fun indexOfWallpaper(wallpaperInfo: WallpaperCategory.WallpaperInfo): Int {
        // The index follows pick order; for example, the second wallpaper chosen has index 1, and
        // -1 means not selected.
        return selectedWallpapers.indexOf(wallpaperInfo)
    }

    /**
     * 选择或取消选择壁纸
     * @param wallpaperInfo 壁纸信息
     * @return 是否成功（可能因为超过最大限制而失败）
     */
    fun toggleWallpaper(wallpaperInfo: WallpaperCategory.WallpaperInfo): Boolean {
        val existingIndex = indexOfWallpaper(wallpaperInfo)

        return if (existingIndex >= 0) {
            // 如果已选中，则移除
            selectedWallpapers.removeAt(existingIndex)
            notifyListeners()
            true
        } else {
            // 如果未选中，则添加（检查数量限制）
            if (selectedWallpapers.size < MAX_SELECTION) {
                // The add happens only below the cap; with nine items selected, a tenth toggle
                // returns false, leaves the list unchanged and notifies no one.
                selectedWallpapers.add(wallpaperInfo)
                notifyListeners()
                true
            } else {
                false
            }
        }
    }

    /**
     * 清空所有选择
     */
    fun clearSelection() {
        selectedWallpapers.clear()
        notifyListeners()
    }

    /**
     * 获取选中的壁纸列表
     */
    fun getSelectedWallpapers(): List<WallpaperCategory.WallpaperInfo> {
        // This returns the backing list itself, not a copy, so later toggles change what the
        // caller holds.
        return selectedWallpapers
    }

    /**
     * 获取最大可选择数量
     */
    public fun getMaxSelection(): Int {
        return MAX_SELECTION
    }

    /**
     * 通知所有监听者选择状态已改变
     */
    private fun notifyListeners() {
        // forEach walks the live listener list, so a callback must not add or remove listeners
        // while it runs.
        listeners.forEach { it.onSelectionChanged() }
    }

    /**
     * 清空所有监听器
     */
    fun clearListeners() {
        listeners.clear()
    }
}

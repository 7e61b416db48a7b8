/*
 * Tracks, for each cast module, whether the TV zoom guide has been shown and whether it has been
 * used. Both flags live in Compose snapshot maps so that UI reading them recomposes, and each flag
 * is persisted through SpUtils. Init loads both maps from stored values and defaults to false when
 * a read throws. The mark methods set a flag only once and write it back, ignoring write errors.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.hpplay.chatui.home.PhotoCastController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils

object TvZoomGuide {

    enum class Module(val spKey: String) {
        ALBUM("tv_zoom_guide_used_album"),
        WALLPAPER("tv_zoom_guide_used_wallpaper"),
        NETDISK("tv_zoom_guide_used_netdisk"),
        DOC("tv_zoom_guide_used_doc")
    }

    private val usedByModule: SnapshotStateMap<Module, Boolean> = mutableStateMapOf()
    private val shownByModule: SnapshotStateMap<Module, Boolean> = mutableStateMapOf()

    fun moduleForSource(source: PhotoCastController.CastSource): Module? {
        return when (source) {
            PhotoCastController.CastSource.ALBUM -> Module.ALBUM
            PhotoCastController.CastSource.WALLPAPER -> Module.WALLPAPER
            PhotoCastController.CastSource.NETDISK_IMAGE -> Module.NETDISK
            // Network-disk video maps to no module, so callers get null and no guide applies to
            // it.
            PhotoCastController.CastSource.NETDISK_VIDEO -> null
        }
    }

    /**
     * For example, ALBUM's shown flag is stored under "tv_zoom_guide_used_album_shown", apart from
     * its used flag.
     */
    private fun shownPrefKey(module: Module) = module.spKey + "_shown"

    fun isGuideUsed(module: Module): Boolean {
        return usedByModule[module] ?: false
    }

    /**
     * A missing entry counts as not shown.
     */
    fun shouldShowGuide(module: Module): Boolean {
        return shownByModule[module] != true
    }

    fun markGuideShown(module: Module) {
        if (shownByModule[module] == true) return
        shownByModule[module] = true
        runCatching { SpUtils.putBoolean(shownPrefKey(module), true) }
    }

    fun markGuideUsed(module: Module) {
        if (isGuideUsed(module)) return
        LePlayLog.i("TvZoomGuide", "zoom guide used: ${module.name}")
        usedByModule[module] = true
        runCatching { SpUtils.putBoolean(module.spKey, true) }
    }

    init {
        Module.entries.forEach { module ->
            usedByModule[module] = runCatching { SpUtils.getBoolean(module.spKey, false) }.getOrDefault(false)
        }
        Module.entries.forEach { module ->
            shownByModule[module] =
                runCatching { SpUtils.getBoolean(shownPrefKey(module), false) }.getOrDefault(false)
        }
    }
}

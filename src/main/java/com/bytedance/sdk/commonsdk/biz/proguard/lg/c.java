package com.bytedance.sdk.commonsdk.biz.proguard.lg;

import com.hpplay.happycast.model.entity.WallpaperCategory;

/**
 * The wallpaper pages' shared selection, kept by {@link WallpaperSelectManager}.
 */
public final class c {
    public static final c a = new c();

    private c() {
    }

    /** Adds or removes the wallpaper; false when adding would pass the limit. */
    public boolean b(WallpaperCategory.WallpaperInfo info) {
        return WallpaperSelectManager.INSTANCE.toggleWallpaper(info);
    }

    public void d() {
        WallpaperSelectManager.INSTANCE.clearSelection();
    }

    /** The most wallpapers that can be selected. */
    public int e() {
        return WallpaperSelectManager.INSTANCE.getMaxSelection();
    }

    /** Position of the wallpaper in the selection, -1 when not selected. */
    public int g(WallpaperCategory.WallpaperInfo info) {
        return WallpaperSelectManager.INSTANCE.indexOfWallpaper(info);
    }
}

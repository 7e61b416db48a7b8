/*
 * Static entry points that forward each UI display choice to the shared SettingConfig singleton.
 * Nothing is stored in this class, so every setting lives in that singleton.
 */
package com.jaltalor.platform.sdk.config;

import com.jaltalor.platform.flavor.config.setting.SettingConfig;

/**
 * 界面显示配置（按钮、页面入口）
 */
public final class JaltalorSetting {

    /**
     * 专辑列表是否显示“播放全部”按钮
     *
     * @param showViewPushAllButton true：显示按钮，反之则不显示
     */
    public static void setShowViewPushAllButton(boolean showViewPushAllButton) {
        SettingConfig.getInstance().setShowViewPushAllButton(showViewPushAllButton);
    }

    /**
     * 列表中的每一个item是否显示播放按钮
     *
     * @param showItemPlayButton true：显示按钮，反之则不显示
     */
    public static void setShowItemPlayButton(boolean showItemPlayButton) {
        SettingConfig.getInstance().setShowItemPlayButton(showItemPlayButton);
    }

    /**
     * 播放列表入口是否显示在页面里
     *
     * @param showPagePlayEntrance true：显示按钮，反之则不显示
     */
    public static void setShowPagePlayEntrance(boolean showPagePlayEntrance) {
        SettingConfig.getInstance().setShowPagePlayEntrance(showPagePlayEntrance);
    }

    /**
     * 设置播放页播放列表入口的点击事件处理类
     *
     * @param playerEntrance 点击事件处理类
     */
    public static <T extends PlayerEntrance> void setPlayerEntrance(Class<T> playerEntrance) {
        // Passes a class, not an instance. The bound T extends PlayerEntrance makes the compiler
        // reject classes that do not implement the click-handler interface.
        SettingConfig.getInstance().setPlayerEntrance(playerEntrance);
    }

}

/*
 * Holds the process-wide switches for which buttons and entrances pages show. The one instance is
 * built when the class loads. Each of the three booleans starts as true, so a button stays visible
 * until a setter turns it off. The player entrance class stays null until it is set.
 */
package com.jaltalor.platform.flavor.config.setting;

import com.jaltalor.platform.sdk.config.PlayerEntrance;

/**
 * Which buttons and entrances the pages show; read by pages when they are created.
 */
public class SettingConfig {
    /**
     * Created eagerly by class initialization, so getInstance never returns null and needs no
     * lock.
     */
    private static final SettingConfig INSTANCE = new SettingConfig();
    private boolean showViewPushAllButton = true;
    private boolean showItemPlayButton = true;
    private boolean showPagePlayEntrance = true;
    /**
     * Stores a class, not an instance, and is null until setPlayerEntrance is called.
     */
    private Class<? extends PlayerEntrance> playerEntrance;

    public static SettingConfig getInstance() {
        return INSTANCE;
    }

    public boolean isShowViewPushAllButton() { return showViewPushAllButton; }
    public void setShowViewPushAllButton(boolean show) { this.showViewPushAllButton = show; }
    public boolean isShowItemPlayButton() { return showItemPlayButton; }
    public void setShowItemPlayButton(boolean show) { this.showItemPlayButton = show; }
    public boolean isShowPagePlayEntrance() { return showPagePlayEntrance; }
    public void setShowPagePlayEntrance(boolean show) { this.showPagePlayEntrance = show; }
    public Class<? extends PlayerEntrance> getPlayerEntrance() { return playerEntrance; }
    public void setPlayerEntrance(Class<? extends PlayerEntrance> playerEntrance) { this.playerEntrance = playerEntrance; }
}

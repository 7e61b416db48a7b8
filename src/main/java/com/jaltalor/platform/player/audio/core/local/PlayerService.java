package com.jaltalor.platform.player.audio.core.local;

import com.jaltalor.platform.util.Log2;

/**
 * Makes the player that plays the module's tracks: the class set in {@link #playerClass}
 * (a flavor such as projection puts its own there before the first play).
 */
public class PlayerService {
    /**
     * Tracks the host app hands in through the SDK; their plays are not recorded by the module.
     */
    public static final int PLAY_SOURCE_SDK = 9;
    /**
     * Tracks of the module's own content.
     */
    public static final int PLAY_SOURCE_PLATFORM = 1;

    private static final PlayerService INSTANCE = new PlayerService();
    public static Class<? extends Player> playerClass;
    private static Player player;

    /**
     * @return the service once a player can be made, else null
     */
    public static PlayerService getInstance() {
        return getPlayer() == null ? null : INSTANCE;
    }

    /** The player, made from {@link #playerClass} on first use; null when no class is set or it fails. */
    public static synchronized Player getPlayer() {
        if (player == null && playerClass != null) {
            try {
                player = playerClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                Log2.warn("PlayerService", "create player ", playerClass, " failed ", e);
            }
        }
        return player;
    }

    /**
     * A player the service makes.
     */
    public interface Player {
        /**
         * @return where the tracks come from: {@link #PLAY_SOURCE_PLATFORM} or {@link #PLAY_SOURCE_SDK}
         */
        int getPlaySourceType();
    }
}

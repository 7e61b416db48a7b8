package com.jaltalor.platform.player.audio.core.local;

import com.jaltalor.platform.util.Log2;

/**
 * Makes the player that plays the module's tracks: the class set in {@link #playerClass}
 * (a flavor such as projection puts its own there before the first play).
 */
public class PlayerService {
    public static Class<?> playerClass;
    private static Object player;

    /** The player, made from {@link #playerClass} on first use; null when no class is set or it fails. */
    public static synchronized Object getPlayer() {
        if (player == null && playerClass != null) {
            try {
                player = playerClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                Log2.warn("PlayerService", "create player ", playerClass, " failed ", e);
            }
        }
        return player;
    }
}

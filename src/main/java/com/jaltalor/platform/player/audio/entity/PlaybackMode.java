package com.jaltalor.platform.player.audio.entity;

/**
 * The order of the play list: in sequence, shuffled, or the one track repeated.
 */
public enum PlaybackMode {
    NORMAL, SHUFFLE, SINGLE_REPEAT
}

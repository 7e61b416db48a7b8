/*
 * Holds a single compile-time constant flag, set to true.
 */
package com.hpplay.ijk.media.player.pragma;

public class Pragma {
    public static final boolean ENABLE_VERBOSE = true;
}

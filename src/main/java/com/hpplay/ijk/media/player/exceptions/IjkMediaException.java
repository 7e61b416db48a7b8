package com.hpplay.ijk.media.player.exceptions;

/**
 * General exception of the ijk media player.
 */
public class IjkMediaException extends Exception {
    /**
     * Fixed so serialized instances stay readable after this class is recompiled.
     */
    private static final long serialVersionUID = 7234796519009099506L;

}

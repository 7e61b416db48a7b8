/*
 * Listener interface with one callback that carries no arguments.
 */
package com.draletro.play.api;

public interface OnPlayPreparedListener {
    void onPrepared();
}

/*
 * Receives stream parameter updates as a single string.
 */
package com.draletro.play.api;

public interface OnPlayStreamParamsListener {
    void onParamsUpdate(String string);
}

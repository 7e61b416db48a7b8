/*
 * Callback interface with one method, taking no arguments, for a multiple-touch event.
 */
package com.hpplay.externalscreen.listener;

public interface MultipleExternalListener {

    void onMultipleTouch();
}

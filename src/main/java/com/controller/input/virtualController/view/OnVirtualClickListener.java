/*
 * Callback for a click at integer x and y coordinates.
 */
package com.controller.input.virtualController.view;

public interface OnVirtualClickListener {
    void onClicked(int x, int y);
}

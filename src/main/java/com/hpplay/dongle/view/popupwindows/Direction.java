/*
 * Lists the four sides: top, bottom, left and right.
 */
package com.hpplay.dongle.view.popupwindows;

public enum Direction {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}

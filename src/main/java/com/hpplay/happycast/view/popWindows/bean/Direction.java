/*
 * Four fixed constants naming the sides top, bottom, left and right.
 */
package com.hpplay.happycast.view.popWindows.bean;

public enum Direction {
    TOP, BOTTOM, LEFT, RIGHT
}

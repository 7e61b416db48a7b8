/*
 * Remembers the last screen size and classifies each size change as a fold opening or closing;
 * isOpen holds the latest result.
 */
package com.hpplay.component.screencapture;

final class FoldScreenState {
    /**
     * Stays false until updateScreenSize reports a transition.
     */
    public boolean isOpen;
    public int screenWidth;
    public int screenHeight;

    public FoldScreenState() {
    }

    public enum Transition {
        NONE,
        OPENED,
        CLOSED
    }

    /**
     * Nonpositive sizes are ignored and leave the cache unchanged. The first valid size, an
     * unchanged size or a width/height swap only updates the cache and returns NONE. Otherwise a
     * portrait shape whose sides differ by more than 500 counts as CLOSED and anything else as
     * OPENED. Example: going from 1080x2400 to 1800x2200 gives a gap of 400, so OPENED; going back
     * to 1080x2400 gives a gap of 1320, so CLOSED.
     */
    public Transition updateScreenSize(int currentWidth, int currentHeight) {
        if (currentWidth <= 0 || currentHeight <= 0) {
            return Transition.NONE;
        }

        boolean hasCachedSize = screenWidth > 0 && screenHeight > 0;
        boolean hasSizeChanged = screenWidth != currentWidth || screenHeight != currentHeight;
        boolean isRotated = screenWidth == currentHeight && screenHeight == currentWidth;

        screenWidth = currentWidth;
        screenHeight = currentHeight;

        if (!hasCachedSize || !hasSizeChanged || isRotated) {
            return Transition.NONE;
        }

        boolean foldOpened = currentWidth < currentHeight && Math.abs(currentWidth - currentHeight) > 500;
        isOpen = !foldOpened;
        return foldOpened ? Transition.CLOSED : Transition.OPENED;
    }

    public boolean isOpen() {
        return isOpen;
    }
}

/*
 * Callback interface through which drawing tools and page controls report actions: clearing, undo
 * and redo, paint style and colour, control permission, and page moves by step or index.
 */
package com.hpplay.externalscreen.listener;

public interface ToolListener {
    void onClearAll();

    void onClean();

    void onAllowControl(boolean isAllow);

    void onReUndo();

    void onPrevPage();

    void onNextPage();

    void onSetPintStyle(int pointState, boolean isLongClick);

    void onPaint();

    void onChooseColor(int color);

    void onControlPage(boolean isForward);

    void onPageTo(int index);

    void onUndo();
}

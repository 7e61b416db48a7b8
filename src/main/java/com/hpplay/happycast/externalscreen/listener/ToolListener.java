/*
 * Callback contract for a drawing and paging toolbar: clearing, undo and redo, colour and
 * pen-style choice, moving between pages, and toggles for control and page-control permission.
 */
package com.hpplay.happycast.externalscreen.listener;

public interface ToolListener {

    void onClearAll();

    void onClean();

    void onReUndo();

    void onUndo();

    void onChooseColor(int select);

    void onPaint();

    void onSetPintStyle(int penStyle, boolean doAction);

    void onPageTo(int to);

    void onPrevPage();

    void onNextPage();

    void onAllowControl(boolean allow);

    void onControlPage(boolean pageControl);
}

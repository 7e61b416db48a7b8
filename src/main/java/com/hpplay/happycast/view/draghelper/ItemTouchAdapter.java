package com.hpplay.happycast.view.draghelper;

/**
 * An adapter whose rows can be moved by dragging and removed by swiping.
 */
public interface ItemTouchAdapter {
    /** Moves the row at fromPosition to toPosition; true when it moved. */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}

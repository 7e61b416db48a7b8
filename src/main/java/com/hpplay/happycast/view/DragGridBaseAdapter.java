package com.hpplay.happycast.view;

/**
 * Adapter hooks to move an item between positions and hide one.
 */
public interface DragGridBaseAdapter {
    public void reorderItems(int oldPosition, int newPosition);

    public void setHideItem(int hidePosition);
}

package com.hpplay.happycast.view;

import android.widget.BaseAdapter;

/**
 * BaseAdapter subclasses must add swap, hide, remove and show-hidden operations based on item
 * positions.
 */
public abstract class DragGridViewBaseAdapter extends BaseAdapter {

    public abstract void swapView(int draggedPos, int destPos);

    public abstract void hideView(int pos);


    public abstract void removeView(int pos);

    public abstract void showHideView();

}

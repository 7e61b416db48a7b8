package com.hpplay.happycast.view.draghelper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asked to start dragging a row (from its drag handle).
 */
public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}

/*
 * Declares hooks for swiping a RecyclerView item: start and end with a position, drawing with the
 * canvas, dX/dY offsets and an active flag, and the swipe direction.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.itemtouch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemSwipeCallback {
  void onSwipeStart(RecyclerView.ViewHolder viewHolder, int position);

  void onSwipeEnd(RecyclerView.ViewHolder viewHolder, int position);

  void onChildDraw(
      Canvas c,
      RecyclerView.ViewHolder viewHolder,
      float dX,
      float dY,
      boolean isCurrentlyActive);

  void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);
}

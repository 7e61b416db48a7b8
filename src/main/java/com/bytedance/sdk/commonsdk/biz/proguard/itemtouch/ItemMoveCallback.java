/*
 * Declares hooks for the start, each step and the end of moving a RecyclerView item, passing the
 * view holders and adapter positions.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.itemtouch;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemMoveCallback {
  void onItemMoveStart(RecyclerView.ViewHolder viewHolder, int position);

  void onItemMove(
      RecyclerView.ViewHolder source,
      int from,
      RecyclerView.ViewHolder target,
      int to);

  void onItemMoveEnd(RecyclerView.ViewHolder viewHolder, int position);
}

/*
 * Declares a generic binder that takes whole-list or single-position updates and binds one item to
 * a RecyclerView holder.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fi;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface ItemBinder<T> {

    void onDataChanged(List<T> newItems);

    void onItemChanged(T newItem, int position);

    void onBind(T item, RecyclerView.ViewHolder holder);
}

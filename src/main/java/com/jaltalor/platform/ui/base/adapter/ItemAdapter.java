/*
 * Uses each ListItem's type as its view type, so the factory builds one kind of view per type.
 * Items are bound only into views that implement ItemHolder, and other views stay as created.
 */
package com.jaltalor.platform.ui.base.adapter;

import android.content.Context;
import android.view.View;

/**
 * {@link ListItem} 的适配器：项的类型即视图类型，实现 {@link ItemHolder} 的视图由它绑定
 */
public abstract class ItemAdapter extends BaseRecyclerAdapter<ListItem> {

    public ItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindView(View view, int position, ListItem item) {
        if (view instanceof ItemHolder) {
            ((ItemHolder<ListItem>) view).bind(position, item);
        }
    }
}

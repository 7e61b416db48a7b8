/*
 * A blank spacer item for a RecyclerView list. Each bind sets its layout params from the item's
 * height, so a recycled view takes the new item's height.
 */
package com.jaltalor.platform.dynamicpage.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.dynamicpage.model.SpaceItem;
import com.jaltalor.platform.ui.base.adapter.ItemHolder;
import com.jaltalor.platform.utils.CommonUtils;

/**
 * 空白间隔：高度为 {@link SpaceItem} 的高度（dp）
 */
public class DividerView extends View implements ItemHolder<SpaceItem> {

    public DividerView(Context context) {
        super(context);
    }

    @Override
    public void bind(int position, SpaceItem item) {
        // Uses RecyclerView.LayoutParams, the type a RecyclerView's children carry. The width
        // fills the parent, and the height is the item's value passed through CommonUtils.dp.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CommonUtils.dp(item.getHeight())));
    }
}

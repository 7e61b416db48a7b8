package com.jaltalor.platform.ui.base.adapter;

import android.view.View;

/**
 * 列表里的点击回调
 */
public class ClickListeners {

    /**
     * A view inside a list item was clicked (see BaseItemView.notifyClick).
     */
    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}

package com.jaltalor.platform.dynamicpage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.model.ClickInfo;
import com.jaltalor.platform.ui.base.adapter.ClickListeners;

/**
 * 列表项视图：创建时加载 {@link #getLayoutId()} 的布局并 {@link #initViews()}；项内的点击经
 * {@link #notifyClick(View, ClickInfo)} 带着 {@link ClickInfo} 交给适配器的 OnViewClickListener
 */
public abstract class BaseItemView extends FrameLayout implements View.OnClickListener {
    private int position = -1;
    private ClickListeners.OnViewClickListener viewClickListener;

    public BaseItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void releaseViews();

    /**
     * Called by the adapter on each bind: where the item stands and who hears its clicks.
     */
    public void setClickTarget(int position, ClickListeners.OnViewClickListener listener) {
        this.position = position;
        this.viewClickListener = listener;
    }

    /**
     * Called by the adapter when the view leaves the list.
     */
    public void release() {
        releaseViews();
    }

    /**
     * Subclasses pick their clicks by view id; the base sends nothing.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Tags the view with the click's info and hands it to the adapter's listener.
     */
    protected void notifyClick(View view, ClickInfo info) {
        view.setTag(R.id.jaltalor_dynpage_click_item, info);
        if (viewClickListener != null) {
            viewClickListener.onViewClick(view, position);
        }
    }
}

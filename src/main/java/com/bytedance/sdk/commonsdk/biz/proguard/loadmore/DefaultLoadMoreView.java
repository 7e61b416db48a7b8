/*
 * Concrete footer that takes its layout and its loading, fail and end view ids from the library's
 * resources, so convert drives all three views.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.loadmore;

import com.chad.library.R;

/**
 * 默认的加载更多View
 */

public final class DefaultLoadMoreView extends BaseLoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}

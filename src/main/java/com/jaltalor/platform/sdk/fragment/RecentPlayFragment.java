/*
 * Recently played list that switches between full-page and embedded mode from the isFullPage
 * argument set by getInstance.
 */
package com.jaltalor.platform.sdk.fragment;

import android.os.Bundle;
import android.view.View;

import com.jaltalor.platform.databinding.RecentPlayFragmentBinding;
import com.jaltalor.platform.ui.fragment.history.RecentPlayListFragment;

/**
 * 最近播放列表页
 */
public final class RecentPlayFragment extends RecentPlayListFragment {
    private boolean isFullPage;

    @Override
    protected View attachSwipe(View rootView) {
        // Set here because initTitleView reads it afterwards. Absent arguments give false, so
        // embedded mode skips the swipe wrapper and hides the title layout.
        isFullPage = getArguments() != null && getArguments().getBoolean("isFullPage");
        return isFullPage ? super.attachSwipe(rootView) : rootView;
    }

    @Override
    protected void initTitleView() {
        if (isFullPage) {
            super.initTitleView();
        } else
            ((RecentPlayFragmentBinding) bindingView).titleLayout.setVisibility(View.GONE);
    }

    public static RecentPlayFragment getInstance(boolean isFullPage) {
        RecentPlayFragment f = new RecentPlayFragment();
        Bundle b = new Bundle();
        b.putBoolean("isFullPage", isFullPage);
        f.setArguments(b);
        return f;
    }
}

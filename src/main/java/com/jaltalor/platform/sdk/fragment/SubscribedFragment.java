/*
 * Subscribed-album list with the same full-page or embedded switch as the other list fragments.
 * Tapping an album sends jump type 1 with the album id to JumpProxyActivity under the extra key
 * "jumpProxy".
 */
package com.jaltalor.platform.sdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.databinding.SubscribedFragmentBinding;
import com.jaltalor.platform.http.bean.user.album.AlbumItem;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.fragment.album.SubscribedAlbumListFragment;

/**
 * 订阅列表
 */
public final class SubscribedFragment extends SubscribedAlbumListFragment {
    private boolean isFullPage;

    @Override
    protected View attachSwipe(View rootView) {
        // Missing arguments mean embedded mode: the root view is returned without the parent's
        // swipe wrapper. initTitleView later hides the title layout based on this same flag.
        isFullPage = getArguments() != null && getArguments().getBoolean("isFullPage");
        return isFullPage ? super.attachSwipe(rootView) : rootView;
    }

    @Override
    protected void initTitleView() {
        if (isFullPage) {
            super.initTitleView();
        } else
            ((SubscribedFragmentBinding) bindingView).titleLayout.setVisibility(View.GONE);
    }

    @Override
    protected void startFragment(AlbumItem item) {
            // Only the jump type differs from the purchased list, which uses 16. The id is passed
            // as a string.
            JumpParams jumpProxy = new JumpParams(1);
            jumpProxy.targetId = String.valueOf(item.getId());
            jumpProxyActivity(jumpProxy);
    }

    void jumpProxyActivity(JumpParams jumpParams) {
        Intent intent = new Intent(getActivity(), JumpProxyActivity.class);
        intent.putExtra("jumpProxy", jumpParams);
        getActivity().startActivity(intent);
    }

    public static SubscribedFragment getInstance(boolean isFullPage) {
        SubscribedFragment f = new SubscribedFragment();
        Bundle b = new Bundle();
        b.putBoolean("isFullPage", isFullPage);
        f.setArguments(b);
        return f;
    }
}

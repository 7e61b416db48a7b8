/*
 * Purchased-album list that runs either as a full page or embedded. A boolean argument set by
 * getInstance decides whether swipe handling and the title bar appear. Tapping an album opens
 * JumpProxyActivity with jump type 16 and the album id.
 */
package com.jaltalor.platform.sdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.databinding.PurchasedFragmentBinding;
import com.jaltalor.platform.http.bean.user.album.AlbumItem;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.fragment.album.paid.PaidAlbumListFragment;

/**
 * 已购买列表页
 */
public final class PurchasedFragment extends PaidAlbumListFragment {
    private boolean isFullPage;

    @Override
    protected View attachSwipe(View rootView) {
        // initTitleView reads the flag set here, so this override depends on attachSwipe being
        // called before it. With no arguments the flag is false.
        isFullPage = getArguments() != null && getArguments().getBoolean("isFullPage");
        return isFullPage ? super.attachSwipe(rootView) : rootView;
    }

    @Override
    protected void initTitleView() {
        if (isFullPage) {
            super.initTitleView();
        } else
            ((PurchasedFragmentBinding) bindingView).titleLayout.setVisibility(View.GONE);
    }

    @Override
    protected void startFragment(AlbumItem item) {
        // The id is sent as a string; for example, album id 123 becomes targetId "123".
        JumpParams jumpProxy = new JumpParams(16);
        jumpProxy.targetId = String.valueOf(item.getId());
        jumpProxyActivity(jumpProxy);
    }

    void jumpProxyActivity(JumpParams jumpParams) {
        Intent intent = new Intent(getActivity(), JumpProxyActivity.class);
        intent.putExtra("jumpProxy", jumpParams);
        getActivity().startActivity(intent);
    }

    public static PurchasedFragment getInstance(boolean isFullPage) {
        PurchasedFragment f = new PurchasedFragment();
        Bundle b = new Bundle();
        b.putBoolean("isFullPage", isFullPage);
        f.setArguments(b);
        return f;
    }
}

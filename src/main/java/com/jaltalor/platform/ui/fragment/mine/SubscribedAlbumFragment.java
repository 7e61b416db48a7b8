/*
 * Lists the albums from subscribe/albums for the current access token, titled with its default
 * title.
 */
package com.jaltalor.platform.ui.fragment.mine;

import com.jaltalor.platform.ui.fragment.ContentListFragment;

/**
 * 我的订阅：已订阅的专辑
 */
public class SubscribedAlbumFragment extends ContentListFragment {

    @Override
    protected String getDefaultTitle() {
        return "我的订阅";
    }

    @Override
    protected void load() {
        loadAlbums("subscribe/albums", "access_token", accessToken());
    }
}

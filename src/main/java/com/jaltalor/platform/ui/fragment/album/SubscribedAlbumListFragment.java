/*
 * The subscribed-albums page: it inflates its own layout binding, hands the binding's title bar,
 * state text and list to the base page, and loads the subscribe/albums list.
 */
package com.jaltalor.platform.ui.fragment.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.databinding.SubscribedFragmentBinding;
import com.jaltalor.platform.ui.fragment.AlbumItemListFragment;

/**
 * 订阅专辑列表
 */
public class SubscribedAlbumListFragment extends AlbumItemListFragment {
    protected androidx.viewbinding.ViewBinding bindingView;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        SubscribedFragmentBinding binding = SubscribedFragmentBinding.inflate(inflater, container, false);
        bindingView = binding;
        // bindViews must run here, before the base page sets up the list on the returned view.
        bindViews(binding.titleLayout, binding.tvListState, binding.listView);
        return binding.getRoot();
    }

    @Override
    protected String getDefaultTitle() {
        return "订阅";
    }

    @Override
    protected String getListPath() {
        return "subscribe/albums";
    }
}

/*
 * The bought-albums page: its layout binding supplies the title bar, state text and list, the
 * bought/albums list fills it, and each album opens its detail page.
 */
package com.jaltalor.platform.ui.fragment.album.paid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.databinding.PurchasedFragmentBinding;
import com.jaltalor.platform.ui.fragment.AlbumItemListFragment;

/**
 * 已购专辑列表
 */
public class PaidAlbumListFragment extends AlbumItemListFragment {
    protected androidx.viewbinding.ViewBinding bindingView;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The binding is kept in bindingView; the root returned here is wrapped in the base page's
        // swipe frame.
        PurchasedFragmentBinding binding = PurchasedFragmentBinding.inflate(inflater, container, false);
        bindingView = binding;
        bindViews(binding.titleLayout, binding.tvListState, binding.listView);
        return binding.getRoot();
    }

    @Override
    protected String getDefaultTitle() {
        return "已购";
    }

    @Override
    protected String getListPath() {
        return "bought/albums";
    }
}

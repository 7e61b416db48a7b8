/*
 * Lists the albums from vip/albums for the category id passed to newInstance.
 */
package com.jaltalor.platform.ui.fragment.vip;

import com.jaltalor.platform.ui.fragment.ContentListFragment;

/**
 * VIP 内容页：VIP 可免费收听的专辑
 */
public class VipContentFragment extends ContentListFragment {

    public static VipContentFragment newInstance(String categoryId) {
        VipContentFragment f = new VipContentFragment();
        f.setArguments(args(categoryId, null, null));
        return f;
    }

    @Override
    protected String getDefaultTitle() {
        return "VIP 专区";
    }

    @Override
    protected void load() {
        // The category travels as the category_id parameter, and a missing id is passed on as
        // null.
        loadAlbums("vip/albums", "category_id", arg(ARG_ID));
    }
}

package com.jaltalor.platform.helper.router;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.jaltalor.platform.ui.fragment.ContentListFragment;
import com.jaltalor.platform.ui.fragment.album.AlbumDetailFragment;

/**
 * 按 id 建模块页面：专辑页，以及品类下的专辑页
 */
public class PageRouter {
    private static final PageRouter INSTANCE = new PageRouter();

    public static PageRouter getInstance() {
        return INSTANCE;
    }

    /**
     * The album page of the id.
     */
    public Fragment createPage(Activity activity, String albumId, String title) {
        return AlbumDetailFragment.newInstance(albumId, title);
    }

    /**
     * @param fromPurchase whether the album was opened from the bought or paid lists (the page is the same)
     */
    public Fragment createPage(Activity activity, String albumId, String title, boolean fromPurchase) {
        return AlbumDetailFragment.newInstance(albumId, title);
    }

    /**
     * The album page of a page id of the content server (the page's id is its album's).
     */
    public Fragment createPage(Activity activity, String pageId, String pageTitle, String albumId, String title) {
        return AlbumDetailFragment.newInstance(albumId != null ? albumId : pageId, title != null ? title : pageTitle);
    }

    /**
     * The download page of the platform's own app, which this build has not: null, so the module's own opens.
     */
    public Fragment createPage() {
        return null;
    }

    public Fragment createCategoryPage(Activity activity, String categoryId, String title) {
        return CategoryPageFragment.newInstance(categoryId, title);
    }

    /**
     * A category's albums, hottest first.
     */
    public static class CategoryPageFragment extends ContentListFragment {

        static CategoryPageFragment newInstance(String categoryId, String title) {
            CategoryPageFragment f = new CategoryPageFragment();
            f.setArguments(args(categoryId, title, null));
            return f;
        }

        @Override
        protected String getDefaultTitle() {
            return "分类";
        }

        @Override
        protected void load() {
            loadAlbums("metadata/albums", "category_id", arg(ARG_ID), "calc_dimension", 1);
        }
    }
}

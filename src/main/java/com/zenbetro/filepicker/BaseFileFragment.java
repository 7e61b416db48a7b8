/*
 * Base for file list pages: inflates the page's layout, then loads data at once. When lazyLoad is
 * set, it instead loads on the next onResume, only once per created view.
 */
package com.zenbetro.filepicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 文件列表页的基类：加载布局，建好视图后加载数据；懒加载的页面等到第一次显示（onResume）才加载。
 */
public abstract class BaseFileFragment extends Fragment {

    /** Set by a page that loads only once shown. */
    protected boolean lazyLoad;
    /** True while a lazy page has its views but has not loaded yet. */
    protected boolean lazyLoadPending;

    public abstract int getLayoutId();

    protected abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // lazyLoad must be set before this runs, since initViews reads it here.
        initViews(view);
        return view;
    }

    /**
     * Subclasses overriding this must call it to keep the loading behaviour.
     */
    protected void initViews(View view) {
        if (lazyLoad) {
            lazyLoadPending = true;
        } else {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lazyLoadPending) {
            // Cleared before loading so that later resumes do not reload.
            lazyLoadPending = false;
            loadData();
        }
    }
}

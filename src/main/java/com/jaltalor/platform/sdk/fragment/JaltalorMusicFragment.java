/*
 * Builds the top-level recommendation fragment from a serializable PageConfig, which the caller
 * fills through chained setters. getInstance stores the config in the fragment's arguments under
 * the key "pageConfig", so it travels with the fragment when Android recreates it. The head
 * listener is kept as a class rather than an object so that the config stays serializable.
 */
package com.jaltalor.platform.sdk.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.jaltalor.platform.ui.fragment.MusicHomeFragment;

import java.io.Serializable;

/**
 * 一级推荐页
 */
public final class JaltalorMusicFragment extends MusicHomeFragment {

    /**
     * fragment实例
     * @param pageConfig 配置属性
     * @return fragment实例
     */
    public static JaltalorMusicFragment getInstance(PageConfig pageConfig) {
        JaltalorMusicFragment f = new JaltalorMusicFragment();
        Bundle b = new Bundle();
        // Serializable lets the whole config be stored in the Bundle. Any field added to
        // PageConfig must itself be serializable.
        b.putSerializable("pageConfig", pageConfig);
        f.setArguments(b);
        return f;
    }

    public static class PageConfig implements Serializable {
        /**
         * The status bar placeholder, back button and play entrance default to shown, so a fresh
         * PageConfig needs no setters for the usual full page.
         */
        private boolean showStateBar = true, showBackBtn = true, showPlayEntrance = true;
        private boolean isShowInViewPager = false;
        /**
         * Defaults to 0, meaning no extra bottom margin, until setMarginBottom is called.
         */
        private int marginBottom;
        /**
         * Null unless set. The setter's own doc allows an empty handler.
         */
        private Class<? extends BtnClickListener> headClickListener;


        /**
         * @param showStateBar 是否显示状态栏占位
         */
        public PageConfig setShowStateBar(boolean showStateBar) {
            this.showStateBar = showStateBar;
            return this;
        }

        /**
         * @param showBackBtn 是否显示返回键
         */
        public PageConfig setShowBackBtn(boolean showBackBtn) {
            this.showBackBtn = showBackBtn;
            return this;
        }

        /**
         * @param showInViewPager 是否是FmxosMusicFragment嵌套在ViewPager里
         */
        public PageConfig setShowInViewPager(boolean showInViewPager) {
            isShowInViewPager = showInViewPager;
            return this;
        }

        /**
         * @param marginBottom 底部边界
         */
        public PageConfig setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        /**
         * @return 是否是FmxosMusicFragment嵌套在ViewPager里
         */
        public boolean isShowInViewPager() {
            return isShowInViewPager;
        }

        /*
         * 获取状态栏占位显示状态
         */
        public boolean isShowStateBar() {
            return showStateBar;
        }

        /*
        获取返回键显示状态
         */
        public boolean isShowBackBtn() {
            return showBackBtn;
        }

        /*
        获取播放入口显示状态
         */
        public boolean isShowPlayEntrance() {
            return showPlayEntrance;
        }

        /**
         * @return 底部边界
         */
        public int getMarginBottom() {
            return marginBottom;
        }

        /**
         * @param showPlayEntrance 是否显示播放入口（true = 显示）
         */
        public PageConfig setShowPlayEntrance(boolean showPlayEntrance) {
            this.showPlayEntrance = showPlayEntrance;
            return this;
        }

        /**
         * @return 头部点击按钮回调
         */
        public Class<? extends BtnClickListener> getHeadClickListener() {
            return headClickListener;
        }

        /**
         * 头部点击按钮回调
         *
         * @param headClickListener 回调事件(可为空)
         */
        public PageConfig setHeadClickListener(Class<? extends BtnClickListener> headClickListener) {
            this.headClickListener = headClickListener;
            return this;
        }
    }

    /**
     * Implemented by the class passed to setHeadClickListener. It receives an Activity to act on.
     */
    public interface BtnClickListener {
        void onBtnClickListener(Activity activity);
    }
}

package com.jaltalor.platform.sdk;

import android.support.v4.app.Fragment;

/**
 * 模块页面栈：在一个 Activity 里打开、返回页面，并在页面之间暂存数据
 */
public interface JaltalorActivityHelper {
    boolean isChildPageFullScreen();

    void setChildPageFullScreen(boolean childPageFullScreen);

    boolean showPageBackKey();

    void setShowPageBackKey(boolean showPageBackKey);

    @Deprecated
    Fragment getFragment();

    /**
     * @return true when the back press was handled
     */
    boolean onBackPressed();

    void destroyAll();

    /**
     * Opens the page above the current one.
     */
    void startFragment(Fragment fragment);

    void putTempData(String key, Object value);

    <T> T getTempData(String key);

    <T> T removeTempData(String key);

    /**
     * Shows the page under the top one again, while the top one is swiped away.
     */
    void showLastFragment();

    void addFragmentToStack(Fragment fragment);
}

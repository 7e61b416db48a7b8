/*
 * Declares three callbacks: setup finished with a bottom view, a page released, and a page
 * selected.
 */
package com.hpplay.movies.widget.listener;

import android.view.View;

public interface OnViewPagerListener {

    void onInitComplete(View bottomView);
    void onPageRelease(boolean isNext, int position, View recentView);
    void onPageSelected(int position, boolean isNext, boolean isBottom);
}

/*
 * Wires an action list into an inflated actions panel. It installs an ActionPagerAdapter on the
 * panel's ViewPager and keeps a row of dot indicators in step with the selected page. Each call
 * builds a new adapter and replaces the page change listener, so calling it again rebinds a
 * changed list.
 */
package com.qiyukf.nim.uikit.session.module.input;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qiyukf.basesdk.util.ui.ScreenUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.customization.action.BaseAction;

import java.util.List;

public final class ActionPagerHelper {
    public static void bindActions(View inflated, List<BaseAction> actions) {
        ViewPager viewPager = (ViewPager) inflated.findViewById(R.id.viewPager);
        ViewGroup indicatorLayout = (ViewGroup) inflated.findViewById(R.id.actions_page_indicator);
        ActionPagerAdapter adapter = new ActionPagerAdapter(viewPager, actions);
        viewPager.setAdapter(adapter);
        // The count is captured once, so the listener's dots always match this adapter.
        final int pageCount = adapter.getCount();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageScrolled(int position, float offset, int pixelMove) {
            }

            @Override
            public final void onPageSelected(int position) {
                updatePageIndicator(indicatorLayout, pageCount, position);
            }
        });
        // The listener only reacts to later page changes, so the dots for page 0 are drawn here.
        updatePageIndicator(indicatorLayout, pageCount, 0);
        // Because the adapter returns POSITION_NONE, this forces every page to be rebuilt.
        adapter.notifyDataSetChanged();

    }

    static void updatePageIndicator(ViewGroup pageIndicator, int pageCount, int currentPage) {
        // The dots are rebuilt from scratch on every call; with zero or one page the indicator
        // stays empty.
        pageIndicator.removeAllViews();
        if (pageCount <= 1) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 2dp margin on each side puts 4dp between neighbouring dots.
        layoutParams.setMargins(ScreenUtil.dpToPx(2.0f), 0, ScreenUtil.dpToPx(2.0f), 0);
        int i2 = 0;
        while (i2 < pageCount) {
            ImageView imageView = new ImageView(pageIndicator.getContext());
            // Each dot's id is its page index.
            imageView.setId(i2);
            imageView.setBackgroundResource(i2 == currentPage ? R.drawable.ysf_moon_page_selected : R.drawable.ysf_moon_page_unselected);
            pageIndicator.addView(imageView, layoutParams);
            i2++;
        }
    }
}

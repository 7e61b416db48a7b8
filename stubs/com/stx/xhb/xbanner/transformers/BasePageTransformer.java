/* Stand-in for the XBanner library (not the vendor's code): a page transformer split by where the page is.
 * c(page, position): a page out of sight (position below -1 or above 1);
 * d(page, position): a page leaving on the left (-1 to 0);
 * e(page, position): every page in sight (-1 to 1), after d for the left one. */
package com.stx.xhb.xbanner.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1f || position > 1f) {
            c(page, position);
            return;
        }
        if (position < 0f) {
            d(page, position);
        }
        e(page, position);
    }

    public abstract void c(View view, float position);

    public abstract void d(View view, float position);

    public abstract void e(View view, float position);
}

/*
 * Stacks a ViewPager and a bottom-centred row of dots. setBannerData copies the list, installs a
 * fresh adapter, picks a start page and rebuilds the dots. Pager positions map to items through
 * realPosition (position modulo item count), which the adapter pages, their clicks and the dots
 * all use. In loop mode the adapter reports Integer.MAX_VALUE pages and starts near the middle, so
 * the user can page either way for a long time. Auto play posts message 1 to the BannerHandler,
 * and the handler's handlerPage is kept equal to the raw pager position.
 */
package com.hpplay.happycast.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of image pages: a ViewPager whose pages the image loader makes, with a row of dots for the page on
 * show. With loop set (two pages or more) it pages on without end and plays on by itself every
 * BannerHandler.handlerDelayTime while auto play is on.
 */
public class BannerLayout extends FrameLayout {

    public final ViewPager viewPager;
    private final LinearLayout indicator;
    private final BannerHandler handler = new BannerHandler(this);
    /**
     * Own copy of the data, cleared and refilled by setBannerData, so later adds or removes in the
     * caller's list are not seen.
     */
    private final List<Banner.BannerInfo> items = new ArrayList<>();
    private Banner.ImageLoader2 imageLoader;
    private Banner.ItemClickListener clickListener;
    private Banner.PageChangeListener changeListener;
    private boolean loop;
    private boolean autoPlay = true;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (changeListener != null) {
                    changeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the raw pager position, not the item index.
                handler.handlerPage = position;
                // The dots use the item index, e.g. with 3 items pager page 1073741824 is item 1.
                updateIndicator(realPosition(position));
                if (changeListener != null) {
                    changeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (changeListener != null) {
                    changeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setImageLoaderManager(Banner.ImageLoader2 loader) {
        imageLoader = loader;
    }

    /** How many pages on either side the pager keeps built. */
    public void setPageLimit(int limit) {
        // Values under 1 are raised to 1.
        viewPager.setOffscreenPageLimit(Math.max(1, limit));
    }

    public void setOnBannerClickListener(Banner.ItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnBannerChangeListener(Banner.PageChangeListener listener) {
        changeListener = listener;
    }

    /** Shows data; loop makes the pages go round (and play by themselves). */
    public void setBannerData(List<Banner.BannerInfo> data, boolean loop) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // Looping needs at least two items; with one or none the pages do not wrap and auto play
        // never posts.
        this.loop = loop && items.size() > 1;
        // A new adapter each time makes the pager drop all previously built pages.
        viewPager.setAdapter(new Adapter());
        int start = 0;
        if (this.loop) {
            // Integer.MAX_VALUE / 2 is 1073741823; subtracting middle % size lands on a multiple
            // of the item count, so the first page is item 0. With 2 items: 1073741823 % 2 = 1,
            // start 1073741822, realPosition 0.
            int middle = Integer.MAX_VALUE / 2;
            start = middle - middle % items.size();
        }
        // handlerPage and the dots are also set directly below, so they do not depend on a page
        // callback for this jump.
        viewPager.setCurrentItem(start, false);
        handler.handlerPage = start;
        buildIndicator();
        updateIndicator(0);
        // Restarts the timer under the new loop setting while keeping the caller's last auto play
        // choice.
        setAutoPlay(autoPlay);
    }

    public void setBannerList(List<Banner.BannerInfo> data, boolean loop) {
        setBannerData(data, loop);
    }

    /** Starts or stops the pages playing by themselves (only a looping banner plays). */
    public void setAutoPlay(boolean play) {
        autoPlay = play;
        // Drops any pending tick first, so repeated calls never leave two ticks queued.
        handler.removeMessages(1);
        if (play && loop) {
            handler.sendEmptyMessageDelayed(1, handler.handlerDelayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes every pending message so no tick arrives after the view has left the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    int realPosition(int position) {
        // Returns 0 for an empty list so callers need no separate check.
        return items.isEmpty() ? 0 : position % items.size();
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // One item or none shows no dots.
        if (items.size() < 2) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // Selected dot opaque white, the rest white at about half alpha.
            d.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(d);
        }
    }

    private int dp(int value) {
        // dp to pixels, rounded to nearest: 6 dp at density 2.75 is 16.5 + 0.5, so 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            // In loop mode every position, however large, maps back to an item through
            // realPosition.
            return loop ? Integer.MAX_VALUE : items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Without loop the position is already the index. imageLoader is called for every page
            // built, so it must be set before data is shown.
            final int index = realPosition(position);
            final Banner.BannerInfo info = items.get(index);
            View view = imageLoader.createView(container, info, index);
            // The click reports the item index and item, not the raw pager position.
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(v, index, info);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

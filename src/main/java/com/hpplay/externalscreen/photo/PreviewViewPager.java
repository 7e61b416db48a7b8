/*
 * A ViewPager that can follow another pager: once a control pager is set, its page selections are
 * mirrored here with scrolling. When that pager's scrolling settles, the large-image views on the
 * page it has just left are reset in both pagers. Jumps of more than one page use the fast mode of
 * the installed scroller. Touch handling catches some exceptions thrown inside ViewPager, logs
 * them and reports the event as not handled.
 */
package com.hpplay.externalscreen.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.commonsdk.biz.proguard.scroll.PagerScroller;
import com.bytedance.sdk.commonsdk.biz.proguard.scroll.PagerScrollerInstaller;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.picturelib.R;
import com.hpplay.picturelib.largeview.LargeImageView;

public class PreviewViewPager extends ViewPager {
    private static final String TAG = "PreviewViewPager";
    private PagerScrollerInstaller scrollController;
    private PreviewViewPager controlViewPager;
    /**
     * The control pager's page that was current at the last idle check; it starts at page 0.
     */
    private int lastIndex = 0;
    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            // This listener is attached to the control pager, so the call moves this pager to the
            // same page.
            setCurrentItem(position);
        }

        public void onPageScrollStateChanged(int state) {
            // 0 is ViewPager.SCROLL_STATE_IDLE, so the reset runs only once a scroll has fully
            // stopped.
            if (state == 0) {
                PreviewViewPager.this.onPageIdle();
            }

        }
    };

    public PreviewViewPager(Context context) {
        super(context);
        this.scrollController = new PagerScrollerInstaller(this);
    }

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollController = new PagerScrollerInstaller(this);
    }

    private void onPageIdle() {
        this.resetLargeImages();
    }

    private void resetLargeImages() {
        if (this.controlViewPager != null) {
            // E.g. the control pager moves from 2 to 3: the pages tagged 2 in both pagers are
            // looked up, their images reset, and lastIndex becomes 3. Pages must carry their
            // position as an Integer tag.
            if (this.lastIndex != this.controlViewPager.getCurrentItem()) {
                View lastView = this.controlViewPager.findViewWithTag(this.lastIndex);
                if (lastView != null) {
                    View lastImage = lastView.findViewById(R.id.preview_image);
                    View view = this.findViewWithTag(this.lastIndex);
                    if (view != null) {
                        View currentImage = view.findViewById(R.id.preview_image);
                        // This pager's image is reset only when the control pager's image is also
                        // a LargeImageView.
                        if (lastImage instanceof LargeImageView) {
                            ((LargeImageView) lastImage).resetView();
                            if (currentImage instanceof LargeImageView) {
                                ((LargeImageView) currentImage).resetView();
                            }
                        }
                    }
                }

                // Updated even when no tagged view was found, so a missed page is not retried.
                this.lastIndex = this.controlViewPager.getCurrentItem();
            }

        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            LePlayLog.w("PreviewViewPager", e);
            return false;
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            LePlayLog.w("PreviewViewPager", e);
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            LePlayLog.w("PreviewViewPager", e);
            return false;
        }
    }

    public void setControlViewPager(PreviewViewPager viewPager) {
        if (viewPager != null) {
            this.controlViewPager = viewPager;
            viewPager.addOnPageChangeListener(this.pageChangeListener);
        }
    }

    public void setCurrentItem(int item) {
        // The one-argument form always scrolls smoothly here.
        this.setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        PagerScroller scrollHandler = this.scrollController.getScrollHandler();
        // E.g. going from 0 to 4 differs by 4, so the move runs in fast mode, which is then
        // switched off; going from 2 to 3 scrolls normally.
        if (Math.abs(this.getCurrentItem() - item) > 1) {
            scrollHandler.setFastScroll(true);
            super.setCurrentItem(item, smoothScroll);
            scrollHandler.setFastScroll(false);
        } else {
            // Switched off explicitly so no earlier fast setting carries over into a one-page
            // move.
            scrollHandler.setFastScroll(false);
            super.setCurrentItem(item, smoothScroll);
        }

    }
}

/*
 * Keeps this pager in step with a second "control" pager: when the control pager selects a page,
 * this pager moves to the same index, and pinch-zoom and drag gestures on the control page's
 * PhotoView are replayed on this pager's matching PhotoView. Pages are located with
 * findViewWithTag using the item index as the tag, and each page's image is looked up under
 * R.id.preview_image. Nothing is mirrored until setControlViewPager is called. After scrolling
 * settles, registerCurrentItemListener rebinds the gesture listeners and resetLastSize unzooms the
 * page that was left.
 */
package com.hpplay.picturelib.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hpplay.picturelib.R;
import com.hpplay.picturelib.photoview.OnScaleChangedListener;
import com.hpplay.picturelib.photoview.OnViewDragListener;
import com.hpplay.picturelib.photoview.PhotoView;

public class PreviewViewPager extends ViewPager {

    /**
     * Supplies the MScroller whose duration setCurrentItem switches off for long jumps.
     */
    private MyViewPageHelper helper;

    //用于同步视图的viewpage
    private PreviewViewPager mControlViewPager;
    /**
     * Target for the replayed zoom and drag; stays null until registerCurrentItemListener finds a
     * PhotoView on the current page.
     */
    private PhotoView currentPhotoView;
    Runnable mRegisterCurrentItemRunable = new Runnable() {
        @Override
        public void run() {
            registerCurrentItemListener();
        }
    };

    /**
     * Attached to the control pager, not to this one; a state of 0 is the idle scroll state, so
     * rebinding and resetting wait until the control pager stops moving.
     */
    public OnPageChangeListener onControlViewPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == 0) {
                registerCurrentItemListener();
                resetLastSize();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            setCurrentItem(arg0);
        }
    };
    /**
     * Index of the page whose zoom was last reset; it starts at 0 and is only updated by
     * resetLastSize.
     */
    private int mLastIndex = 0;
    OnScaleChangedListener onScaleChangedListener = new OnScaleChangedListener() {
        @Override
        public void onScaleChange(float scaleFactor, float focusX, float focusY) {
            if (currentPhotoView != null) {
                currentPhotoView.startZoomImage(scaleFactor, focusX, focusY);
            }
        }
    };

    public PreviewViewPager(Context context) {
        super(context);
        helper = new MyViewPageHelper(this);
    }

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new MyViewPageHelper(this);
    }
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
	    MScroller scroller=helper.getScroller();
        // For example, going from item 2 to item 5 (a difference of 3) jumps with no duration,
        // while going to item 3 animates normally; the duration is switched back on afterwards so
        // later scrolls still animate.
        if (Math.abs(getCurrentItem() - item)>1){
            scroller.setNoDuration(true);
            super.setCurrentItem(item, smoothScroll);
            scroller.setNoDuration(false);
        }else{
            scroller.setNoDuration(false);
            super.setCurrentItem(item, smoothScroll);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException er) {
            er.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException er) {
            er.printStackTrace();
            return false;
        }
    }

    /**
     * Also swallows ArrayIndexOutOfBoundsException and, unlike the two handlers above, prints
     * nothing.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException er) {
            return false;
        }
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        // A rebind is posted on every scroll frame, so the listeners are refreshed about 500 ms
        // after movement rather than only once scrolling ends.
        postDelayed(mRegisterCurrentItemRunable, 500);
    }

    public void setControlViewPager(PreviewViewPager view) {
        if (view == null)
            return;
        mControlViewPager = view;
        mControlViewPager.addOnPageChangeListener(onControlViewPageChangeListener);
    }

    OnViewDragListener onViewDragListener = new OnViewDragListener() {
        @Override
        public void onDrag(float dx, float dy) {
            if (currentPhotoView != null) {
                currentPhotoView.setDrag(dx, dy);
            }
        }
    };

    /**
     * The listeners go on the control pager's PhotoView, so gestures there drive currentPhotoView
     * here. A missing page or an unset control pager throws, the exception is swallowed, and the
     * previous bindings stay in place.
     */
    public void registerCurrentItemListener() {
        try {
            int item = getCurrentItem();
            View page = findViewWithTag(item);
            View iv = page.findViewById(R.id.preview_image);
            if (iv instanceof PhotoView) {
                currentPhotoView = (PhotoView) iv;
            }

            PhotoView miniViewi;
            miniViewi = null;
            View miniView = mControlViewPager.findViewWithTag(item);
            View iiv = miniView.findViewById(R.id.preview_image);
            if (iiv instanceof PhotoView) {
                miniViewi = (PhotoView) iiv;
            }

            if (miniViewi != null) {
                miniViewi.setOnScaleChangeListener(onScaleChangedListener);
                miniViewi.setOnViewDragListener(onViewDragListener);
            }

        } catch (Exception ignore) {
        }
    }

    private void resetLastSize() {
        // Runs only after the control pager has left mLastIndex. For example, with mLastIndex 0
        // and the control pager on 2, page 0 is reset in both pagers and mLastIndex becomes 2. The
        // full-size view is reset only when the mini view is a PhotoView.
        if (mControlViewPager != null && mLastIndex != mControlViewPager.getCurrentItem()) {
            View miniImageView = null;
            View fullImageView = null;
            View parentMiniView = mControlViewPager.findViewWithTag(mLastIndex);
            if (parentMiniView != null) {
                miniImageView =
                        parentMiniView.findViewById(R.id.preview_image);
                View parentFullView = findViewWithTag(mLastIndex);
                if (parentFullView != null) {
                    fullImageView =
                            parentFullView.findViewById(R.id.preview_image);
                    if (miniImageView instanceof PhotoView) {
                        ((PhotoView) miniImageView).resetView();
                        if (fullImageView instanceof PhotoView) {
                            ((PhotoView) fullImageView).resetView();
                        }
                    }
                }
            }
            mLastIndex = mControlViewPager.getCurrentItem();
        }
    }
}

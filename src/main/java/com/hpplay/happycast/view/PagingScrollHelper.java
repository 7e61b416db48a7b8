/*
 * Makes a RecyclerView scroll one page at a time by tracking its total scroll offset and animating
 * it to page boundaries. attachToRecyclerView installs three listeners: a touch listener that
 * records an anchor offset when a gesture starts, a scroll listener that sums scroll deltas, and a
 * fling listener that replaces the view's own fling. When scrolling settles or a fling happens,
 * the target is the anchor's page moved by at most one. A ValueAnimator then drives scrollBy
 * toward that page, reports the resulting page index and re-anchors. Horizontal pages are the view
 * width minus offsetX; vertical pages are the full height.
 */
package com.hpplay.happycast.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PagingScrollHelper {
    RecyclerView recyclerView = null;

    private MyOnScrollListener scrollListener = new MyOnScrollListener();
    private MyOnFlingListener flingListener = new MyOnFlingListener();

    /**
     * Running sums of onScrolled deltas since the last reset in updateOrientation; every page
     * calculation reads them.
     */
    private int totalScrollY = 0;
    private int totalScrollX = 0;
    /**
     * anchorX holds the vertical total and anchorY the horizontal total, taken at the start of a
     * gesture or after a snap.
     */
    int anchorX = 0;
    int anchorY = 0;
    /**
     * Subtracted from the width to get the horizontal page size: a width of 1080 with offsetX 80
     * gives pages 1000 px apart.
     */
    int offsetX = 0;


    private Orientation orientation = Orientation.HORIZONTAL;

    /**
     * Created lazily by the first onFling call and then reused for later snaps.
     */
    ValueAnimator animator = null;

    private TouchHandler touchListener = new TouchHandler();

    /**
     * True between gestures, so only the first touch event after an up or cancel records the
     * anchor.
     */
    private boolean needsAnchor = true;

    public class TouchHandler implements View.OnTouchListener {

        public boolean onTouch(View sender, MotionEvent event) {
            if (needsAnchor) {
                needsAnchor = false;
                anchorX = totalScrollY;
                anchorY = totalScrollX;
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                needsAnchor = true;
            }

            // Returning false leaves the event for the RecyclerView to scroll normally.
            return false;
        }
    }

    public void updateOrientation() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager.canScrollVertically()) {
                orientation = Orientation.VERTICAL;
            } else if (layoutManager.canScrollHorizontally()) {
                orientation = Orientation.HORIZONTAL;
            } else {
                orientation = Orientation.NULL;
            }
            if (animator != null) {
                animator.cancel();
            }
            // Old totals and anchors belong to the previous layout, so every offset restarts at
            // zero.
            anchorX = anchorY = totalScrollX = totalScrollY = 0;
        }
    }

    private int currentPageIndex() {
        // An unmeasured view reports page 0, which also avoids dividing by zero.
        if (recyclerView.getHeight() == 0 || recyclerView.getWidth() == 0) return 0;
        if (orientation == Orientation.VERTICAL) {
            return totalScrollY / recyclerView.getHeight();
        } else {
            // Integer division floors: 2500 / (1080 - 80) gives page 2.
            return totalScrollX / (recyclerView.getWidth() - offsetX);
        }
    }

    /**
     * Page of the anchor rather than of the current scroll, so a snap counts from where the
     * gesture began.
     */
    private int pageOffset() {
        if (recyclerView.getHeight() == 0 || recyclerView.getWidth() == 0) return 0;
        if (orientation == Orientation.VERTICAL) {
            return anchorX / recyclerView.getHeight();
        } else {
            return anchorY / (recyclerView.getWidth() - offsetX);
        }
    }

    /**
     * Range divided by extent, e.g. 3000 / 1000 gives 3 pages. A vertical list with zero extent
     * falls through to the horizontal check.
     */
    public int getPageCount() {
        if (recyclerView != null) {
            if (orientation == Orientation.NULL) {
                return 0;
            }
            if (orientation == Orientation.VERTICAL && recyclerView.computeVerticalScrollExtent() != 0) {
                return recyclerView.computeVerticalScrollRange() / recyclerView.computeVerticalScrollExtent();
            }
            if (recyclerView.computeHorizontalScrollExtent() != 0) {
                return recyclerView.computeHorizontalScrollRange() / recyclerView.computeHorizontalScrollExtent();
            }
        }
        return 0;
    }

    public void scrollToPage(int index) {

        // Builds the animator through onFling(0, 0), which also starts an animation toward the
        // anchor page; the block below then retargets it.
        if (animator == null) flingListener.onFling(0, 0);

        if (animator != null) {
            int scroll = (orientation == Orientation.VERTICAL) ? totalScrollY : totalScrollX;
            int value = (orientation == Orientation.VERTICAL) ? (recyclerView.getHeight() * (index)) : ((recyclerView.getWidth() - offsetX) * (index));
            if (scroll != value) {
                // setIntValues followed by start restarts the animation from the current scroll to
                // the requested page's offset.
                animator.setIntValues(scroll, value);
                animator.start();
            }
        }
    }

    public class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (orientation != Orientation.NULL) {
                    int velocityX = 0;
                    int velocityY = 0;

                    if (orientation == Orientation.VERTICAL) {
                        // Moves on only when the scroll has left the anchor by more than half the
                        // full height (or width, which ignores offsetX). With a height of 1000, a
                        // 600 px drag gives 1000 and the next page; a 400 px drag gives 0 and
                        // snaps back.
                        velocityY = Math.abs(totalScrollY - anchorX) > recyclerView.getHeight() / 2 ? 1 : 0;
                        if (velocityY != 0) {
                            velocityY = (totalScrollY - anchorX >= 0) ? 1000 : -1000;
                        }
                    } else {
                        velocityX = Math.abs(totalScrollX - anchorY) > recyclerView.getWidth() / 2 ? 1 : 0;
                        if (velocityX != 0) {
                            velocityX = (totalScrollX - anchorY >= 0) ? 1000 : -1000;
                        }
                    }
                    // Only the sign of these synthetic velocities matters in onFling.
                    flingListener.onFling(velocityX, velocityY);
                }
            }

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            //计算总的滚动距离 X Y轴
            totalScrollY += dy;
            totalScrollX += dx;
        }
    }


    public class MyOnFlingListener extends RecyclerView.OnFlingListener {
        @Override
        public boolean onFling(int velocityX, int velocityY) {

            // Returning false lets the RecyclerView handle the fling itself when no scroll
            // direction applies.
            if (orientation == Orientation.NULL) return false;
            int pageIndex = pageOffset();

            int from = 0;
            int to = 0;

            if (orientation == Orientation.VERTICAL) {
                from = totalScrollY;
                // Only the sign is used, so any fling moves at most one page from the anchor page.
                if (velocityY < 0) {
                    pageIndex--;
                } else if (velocityY > 0) {
                    pageIndex++;
                }
                to = pageIndex * recyclerView.getHeight();
            } else {
                from = totalScrollX;
                if (velocityX < 0) {
                    pageIndex--;
                } else if (velocityX > 0) {
                    pageIndex++;
                }
                to = pageIndex * (recyclerView.getWidth() - offsetX);
            }
            // Clamped so the target never lies before the first page.
            if (to < 0) {
                to = 0;
            }
            if (animator == null) {
                animator = new ValueAnimator();
                animator = ValueAnimator.ofInt(from, to);
                animator.setDuration(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        if (orientation == Orientation.VERTICAL) {
                            // Scrolls by the gap between the animated value and the current total;
                            // onScrolled then updates the total, so each frame's delta is relative
                            // to where the last frame left off.
                            int dy = value - totalScrollY;
                            recyclerView.scrollBy(0, dy);
                        } else {
                            int dx = value - totalScrollX;
                            recyclerView.scrollBy(dx, 0);
                        }
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Reports the page and re-anchors at the reached offset, so the next
                        // gesture counts from this page.
                        if (listener != null)
                            listener.onPageChanged(currentPageIndex());
                        recyclerView.stopScroll();
                        anchorX = totalScrollY;
                        anchorY = totalScrollX;
                    }
                });
            } else {
                animator.cancel();
                animator.setIntValues(from, to);
            }
            animator.start();
            // Returning true consumes the fling, so the RecyclerView does not run its own fling
            // motion.
            return true;
        }
    }

    enum Orientation {
        HORIZONTAL,
        VERTICAL,
        /**
         * Used when the layout manager scrolls in neither direction; paging is then disabled and
         * getPageCount returns 0.
         */
        NULL
    }

    PageChangeListener listener;

    public interface PageChangeListener {
        void onPageChanged(int index);
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public void attachToRecyclerView(RecyclerView view, int offsetX) {
        if (view == null) {
            throw new IllegalArgumentException("recycleView must be not null");
        }
        this.recyclerView = view;
        this.offsetX = offsetX;
        this.recyclerView.setOnFlingListener(flingListener);
        // setOnScrollListener replaces any listener previously set through the same call.
        this.recyclerView.setOnScrollListener(scrollListener);
        this.recyclerView.setOnTouchListener(touchListener);
        // Orientation comes from the layout manager, so one should already be set; with none, the
        // previous orientation and offsets are kept.
        updateOrientation();
    }
}

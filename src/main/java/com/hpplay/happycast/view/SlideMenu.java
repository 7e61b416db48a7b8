/*
 * Implements a left slide-out menu as a FrameLayout whose first child is the menu and second the
 * content: the menu is laid out just left of the view, and opening scrolls the whole layout to
 * -menuWidth so it slides into sight. Drags move the scroll position directly, and on release it
 * snaps open or closed with a 400 ms Scroller animation that computeScroll advances frame by
 * frame. onInterceptTouchEvent takes gestures from the children for left-edge drags and for
 * touches on the content while open, and both touch methods share the touch position and drag
 * fields. A listener hears scroll progress, open, close and taps on the content while open.
 */
package com.hpplay.happycast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.caldavel.happlylink.utils.DisplayUtil;

public class SlideMenu extends FrameLayout {
    private View menuView, contentView;
    private Scroller scroller;
    /**
     * Width in pixels taken as is from the menu's layout params, so the layout must give the menu
     * an exact width; it sets the open scroll position and the tap and snap thresholds.
     */
    private int menuWidth;
    private OnMenuScrollListener scrollListener;
    /**
     * Set when openMenu or closeMenu starts its animation, not when the animation finishes.
     */
    public boolean opened;
    /**
     * Last touch position shared by both touch methods, and the horizontal step of the latest drag
     * move; that single step, not the total drag, decides whether a release counts as a tap.
     */
    private int touchX, touchY, dragDelta;


    public SlideMenu(Context context) {
        super(context);

        initScroller();
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        initScroller();
    }


    private void initScroller() {
        scroller = new Scroller(getContext());
    }

    /**
     * Animates scrollX from its current value back to 0 over 400 ms; startScroll only records the
     * motion, and computeScroll, triggered by invalidate, applies it. The listener is notified as
     * the animation starts.
     */
    private void closeMenu() { // 关闭
        scroller.startScroll(getScrollX(), 0,
                0 - getScrollX(), 0, 400);
        if (scrollListener != null) scrollListener.onMenuClosed();
        invalidate();

        touchX = touchY = 0;
        opened = false;
    }

    /**
     * Animates to scrollX = -menuWidth; from 0 with a 600-pixel menu the delta is -600, bringing
     * the menu fully into view.
     */
    private void openMenu() { // 打开
        scroller.startScroll(getScrollX(), 0,
                -menuWidth - getScrollX(), 0, 400);
        if (scrollListener != null) scrollListener.onMenuOpened();
        invalidate();
        touchX = touchY = 0;
        opened = true;
    }

    /**
     * Only a scroll of exactly 0 counts as closed; any other offset, including one partway through
     * a drag or animation, closes the menu.
     */
    public void toggleMenu() {
        if (getScrollX() == 0) openMenu();
        else closeMenu();
    }

    @Override public void computeScroll() {
        super.computeScroll();

        // While the Scroller runs, applies its current x and requests another frame, which calls
        // computeScroll again until the motion ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        // Children are taken by index, so the layout must hold the menu first and the content
        // second; menuWidth is read here, before onLayout places the menu.
        menuView = getChildAt(0);
        contentView = getChildAt(1);
        menuWidth = menuView.getLayoutParams().width;
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean interrupted = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchX = (int) ev.getX();
                touchY = (int) ev.getY();
                // When open, a press right of the menu is intercepted so the content's children
                // miss it and onTouchEvent handles it as a content tap or drag.
                if (opened && touchX > menuWidth) return interrupted;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaX = (int) (ev.getX() - touchX);
                // A move that began within 40 pixels of the left edge is taken over as an edge
                // drag.
                if (touchX <= 40) return interrupted;
                if (opened) {
                    // Uses the menu's measured width, shadowing the field, and intercepts only
                    // presses more than 44dp below the top, leaving the strip above to the
                    // content's own touches.
                    int menuWidth = this.menuView.getWidth();
                    int screenTouchX = touchX;

                    /*
                     * 关闭侧滑的判断条件，可以设置关闭侧滑的范围。
                     * 如果返回true，则不向下层传递事件
                     */
                    if (screenTouchX > menuWidth && touchY > DisplayUtil.dip2px(getContext(), 44)) {
                        return interrupted;
                    }
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The menu spans x from -menuWidth to 0, out of view until scrollX goes negative; the
        // content fills from 0 to the right edge.
        menuView.layout(-menuWidth, 0, 0, b);
        contentView.layout(0, 0, r, b);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        boolean sliding = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchX = (int) event.getX();
                if (opened && touchX > menuWidth) return sliding;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A release right of an open menu with no movement in the last drag step counts as
                // a content tap: the listener is told and the menu stays open.
                if (touchX > menuWidth && opened && dragDelta == 0) {
                    if (scrollListener != null)
                        scrollListener.onContentTapped();
                    if (opened) return sliding;
                } else {
                    // Otherwise snaps to the nearer state: with a 600-pixel menu, scrollX -250 is
                    // above -300 and closes, while -350 opens.
                    if (getScrollX() > -menuWidth / 2) closeMenu();
                    else openMenu();

                    dragDelta = 0;
                    touchX = touchY = 0;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (scrollListener != null) {
                    // Progress is reported from the scroll before this move is applied, as
                    // |scrollX| / menuWidth, e.g. 300 / 600 = 0.5.
                    float currVal = Math.abs(getScrollX());
                    float percentVal = currVal / (float) menuWidth;
                    scrollListener.onMenuScrolled(percentVal);
                }

                int moveX = (int) event.getX();
                // Dragging right gives a positive step and a more negative scroll, revealing more
                // menu; scrollX -100 with a 50-pixel step becomes -150, clamped to between
                // -menuWidth and 0.
                dragDelta = moveX - touchX;
                int scrollTo = getScrollX() - dragDelta;
                if (scrollTo < -menuWidth) {
                    scrollTo = -menuWidth;
                }
                if (scrollTo > 0) {
                    scrollTo = 0;
                }
                scrollTo(scrollTo, 0);
                // Saving the new position makes each step relative to the previous move rather
                // than to the press.
                touchX = moveX;
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnMenuScrollAction(OnMenuScrollListener listener) {
        scrollListener = listener;
    }

    public interface OnMenuScrollListener {
        void onMenuScrolled(float percent);

        void onMenuOpened();

        void onMenuClosed();

        void onContentTapped();
    }
}

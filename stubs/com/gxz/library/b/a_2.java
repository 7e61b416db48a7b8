/* Stand-in for the SwapRecyclerView swipe-menu library (not the vendor's code): a list row whose content slides left under the finger to show its menu behind it. */
package com.gxz.library.b;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

public class a_2 extends FrameLayout {
    private static final long ANIMATION_MS = 250;

    private final View contentView;
    private final b menuView;
    private final Interpolator openInterpolator;
    private final Interpolator closeInterpolator;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public a_2(View contentView, b menuView, Interpolator openInterpolator, Interpolator closeInterpolator) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        this.openInterpolator = openInterpolator;
        this.closeInterpolator = closeInterpolator;
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        menuView.layout = this;
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT,
                contentParams != null ? contentParams.height : LayoutParams.WRAP_CONTENT));
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    /** The row's adapter position, -1 when not in a list. */
    public int getPosition() {
        ViewParent parent = getParent();
        return parent instanceof RecyclerView ? ((RecyclerView) parent).getChildAdapterPosition(this) : -1;
    }

    public boolean isOpen() {
        return contentView.getTranslationX() < 0;
    }

    public void closeMenu() {
        contentView.animate().translationX(0).setInterpolator(closeInterpolator).setDuration(ANIMATION_MS).start();
    }

    public void openMenu() {
        contentView.animate().translationX(-menuView.getWidth()).setInterpolator(openInterpolator)
                .setDuration(ANIMATION_MS).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = contentView.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float t = startTranslation + ev.getX() - downX;
                    contentView.setTranslationX(Math.max(-menuView.getWidth(), Math.min(0, t)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (-contentView.getTranslationX() > menuView.getWidth() / 2f) {
                        openMenu();
                    } else {
                        closeMenu();
                    }
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}

package com.evvolin.ssp.ad.core.shake.visibility;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Whether an ad view can be seen: how much of it is on screen, and whether a view drawn above it
 * covers it.
 */
public class ViewObstructionChecker {

    /**
     * True when less than ratio of the view's area is visible on screen (or it is not shown at
     * all). With checkWindow set, a view whose window has no focus counts as not visible. The
     * visible part is written to outVisible when given.
     */
    public static boolean isBelowVisibleRatio(View view, float ratio, boolean checkWindow, Rect outVisible) {
        if (view == null || !view.isShown()) {
            return true;
        }
        if (checkWindow && !view.hasWindowFocus()) {
            return true;
        }
        Rect visible = outVisible != null ? outVisible : new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return true;
        }
        long total = (long) view.getWidth() * view.getHeight();
        if (total <= 0) {
            return true;
        }
        long shown = (long) visible.width() * visible.height();
        return shown < total * ratio;
    }

    /**
     * True when a visible view drawn after the view or one of its parents, in the same parent,
     * overlaps it on screen.
     */
    public static boolean isCovered(View view) {
        if (view == null) {
            return false;
        }
        Rect target = new Rect();
        if (!view.getGlobalVisibleRect(target)) {
            return false;
        }
        View current = view;
        ViewParent parent = current.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = group.indexOfChild(current) + 1; i < group.getChildCount(); i++) {
                View sibling = group.getChildAt(i);
                Rect other = new Rect();
                if (sibling.getVisibility() == View.VISIBLE && sibling.getAlpha() > 0
                        && sibling.getGlobalVisibleRect(other) && Rect.intersects(target, other)) {
                    return true;
                }
            }
            current = group;
            parent = group.getParent();
        }
        return false;
    }
}

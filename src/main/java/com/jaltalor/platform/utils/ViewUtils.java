package com.jaltalor.platform.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 视图工具
 */
public class ViewUtils {

    /**
     * @return the child's bounds in the coordinates of the ancestor
     */
    public static Rect getRelativeRect(ViewGroup ancestor, View child) {
        Rect rect = new Rect(0, 0, child.getWidth(), child.getHeight());
        ancestor.offsetDescendantRectToMyCoords(child, rect);
        return rect;
    }
}

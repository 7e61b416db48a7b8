/*
 * Exposes a view's layout-param width, height, left margin and top margin as int properties for an
 * animator. Each setter writes the param in place and calls requestLayout, so the change shows on
 * the next layout pass.
 */
package com.controller.input.virtualController.entity;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lets an ObjectAnimator change a pad element's size and place through its layout params
 * ("trueWidth", "trueHeight", "trueLeft", "trueTop").
 */
public class ViewWrapper {
    private final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }

    public int getTrueWidth() {
        // May be a MATCH_PARENT or WRAP_CONTENT constant rather than pixels, if the params hold
        // one.
        return view.getLayoutParams().width;
    }

    public void setTrueWidth(int width) {
        view.getLayoutParams().width = width;
        view.requestLayout();
    }

    public int getTrueHeight() {
        return view.getLayoutParams().height;
    }

    public void setTrueHeight(int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    public int getTrueLeft() {
        // The margin accessors cast the params, so the view must sit in a parent whose params are
        // MarginLayoutParams, or they throw ClassCastException.
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin;
    }

    public void setTrueLeft(int left) {
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = left;
        view.requestLayout();
    }

    public int getTrueTop() {
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
    }

    public void setTrueTop(int top) {
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = top;
        view.requestLayout();
    }
}

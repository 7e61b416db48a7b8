/*
 * A FrameLayout whose background color is looked up from SkinManager by a style key read from XML.
 * Each constructor reads the key and then calls applySkin, so the background is set from the
 * start.
 */
package com.jaltalor.platform.ui.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.skin.SkinManager;

/**
 * 普通FrameLayout,背景应用了皮肤
 */
public class SkinFrameLayout extends FrameLayout {

    /**
     * Key passed to SkinManager.getSkinValue; stays 8001 when no jaltalor_skinColorStyle attribute
     * is set.
     */
    private int colorStyle = 8001;

    public SkinFrameLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public SkinFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SkinFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read only when inflated from XML; the code-only constructor keeps the
        // default key.
        if (null != attrs) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.JaltalorSkin);
            colorStyle = ta.getInt(R.styleable.JaltalorSkin_jaltalor_skinColorStyle, colorStyle);
            ta.recycle();
        }
        applySkin();
    }

    /**
     * 应用皮肤
     */
    public void applySkin() {
        // Replaces any background drawable with a solid color; call again after a skin change to
        // refresh it.
        setBackgroundColor(SkinManager.getSkinValue(colorStyle));
    }

}

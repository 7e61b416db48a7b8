/*
 * A LinearLayout whose background color is looked up from SkinManager by a style key read from
 * XML, with an optional pressed effect. Construction reads the key and the click-effect flag, then
 * calls applySkin. When the flag is on, pressing changes the background and releasing restores it
 * through applySkin.
 */
package com.jaltalor.platform.ui.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.util.ColorUtil;
import com.jaltalor.platform.ui.skin.SkinManager;

/**
 * 普通LinearLayout,背景应用了皮肤.
 */
public class SkinLinearLayout extends LinearLayout {

    /**
     * Stays 8001 when no jaltalor_skinColorStyle attribute is set.
     */
    private int colorStyle = 8001;

    /**
     * False unless XML sets jaltalor_clickEffectEnable, so the pressed effect is off by default
     * and in code-only construction.
     */
    private boolean clickEffectEnabled;

    public SkinLinearLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public SkinLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SkinLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Skipped when attrs is null, leaving both defaults; applySkin runs either way.
        if (null != attrs) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.JaltalorSkin);
            colorStyle = ta.getInt(R.styleable.JaltalorSkin_jaltalor_skinColorStyle, colorStyle);
            clickEffectEnabled = ta.getBoolean(R.styleable.JaltalorSkin_jaltalor_clickEffectEnable, false);
            ta.recycle();
        }
        applySkin();
    }

    /**
     * 应用皮肤
     */
    public void applySkin() {
        // Sets a solid color, replacing any background drawable.
        setBackgroundColor(SkinManager.getSkinValue(colorStyle));
    }


    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // super runs first so the pressed state still reaches child views, even when the effect
        // below is disabled.
        super.dispatchSetPressed(pressed);
        if (!clickEffectEnabled) {
            return;
        }
        //按下状态的效果
        if (pressed) {
            // Passes the background color and 0xBB to ColorUtil.withAlpha while pressed; on
            // release applySkin looks the color up again.
            setBackgroundColor(ColorUtil.withAlpha(SkinManager.getSkinValue(colorStyle), 0xBB));
        } else {
            applySkin();
        }
    }
}

/*
 * A text view whose color comes from SkinManager, with one style key for normal text and one for
 * selected text, both read from XML. Construction ends in applySkin, which sets the normal color.
 * setSelected switches between the two colors. With the click effect enabled, pressing blends the
 * current color with the value for key 1001, and releasing restores the color for the current
 * selection state.
 */
package com.jaltalor.platform.ui.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.util.ColorUtil;
import com.jaltalor.platform.ui.skin.SkinManager;

/**
 * 普通TextView,颜色应用了皮肤
 */
public class SkinTextView extends AppCompatTextView {

    /**
     * Protected so subclasses can change the keys; both default to 8001 when no attribute is
     * given.
     */
    protected int colorStyle = 8001;
    protected int selectedColorStyle = 8001;
    private boolean clickEffectEnabled;

    public SkinTextView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public SkinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SkinTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.JaltalorSkin);
            // Each attribute falls back to the field's current value, so a missing one keeps 8001.
            colorStyle = ta.getInt(R.styleable.JaltalorSkin_jaltalor_skinColorStyle, colorStyle);
            selectedColorStyle = ta.getInt(R.styleable.JaltalorSkin_jaltalor_skinSelectedColorStyle, selectedColorStyle);
            clickEffectEnabled = ta.getBoolean(R.styleable.JaltalorSkin_jaltalor_clickEffectEnable, false);
            ta.recycle();
        }
        applySkin();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setTextColor(SkinManager.getSkinValue(selectedColorStyle));
        } else {
            applySkin();
        }
    }

    /**
     * 应用皮肤(普通的颜色 非选中状态)
     */
    public void applySkin() {
        // Always uses the normal key, so calling this on a selected view shows the normal color
        // until setSelected(true) is called again.
        setTextColor(SkinManager.getSkinValue(colorStyle));
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        if (!clickEffectEnabled) {
            return;
        }
        if (pressed) {
            if (isSelected()) {
                // Blends the selected color with the value for key 1001 using weight 0x88; the
                // branch below does the same with the normal color.
                setTextColor(ColorUtil.blend(SkinManager.getSkinValue(selectedColorStyle), SkinManager.getSkinValue(1001), 0x88));
            } else {
                setTextColor(ColorUtil.blend(SkinManager.getSkinValue(colorStyle), SkinManager.getSkinValue(1001), 0x88));
            }
        } else {
            // Release puts back whichever color matches the selection state rather than always the
            // normal one.
            if (isSelected()) {
                setTextColor(SkinManager.getSkinValue(selectedColorStyle));
            } else {
                applySkin();
            }
        }
    }

}

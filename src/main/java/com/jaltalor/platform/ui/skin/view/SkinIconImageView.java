/*
 * An image view whose drawable is tinted with a color looked up from SkinManager by a style key
 * taken from XML. Each constructor reads the attributes and then calls applySkin, so the tint is
 * set before first draw. setImageResource tints again after swapping the drawable. With the click
 * effect enabled, pressing switches to a changed tint and releasing restores the normal one.
 */
package com.jaltalor.platform.ui.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.util.ColorUtil;
import com.jaltalor.platform.ui.skin.SkinManager;

/**
 * 应用皮肤的View
 */
public class SkinIconImageView extends AppCompatImageView {

    /**
     * Style key passed to SkinManager.getSkinValue; 8001 stays the key when no
     * jaltalor_skinColorStyle attribute is given.
     */
    private int colorStyle = 8001;
    private boolean clickEffectEnabled;

    public SkinIconImageView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public SkinIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SkinIconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * attrs is null only from the code-only constructor, so the defaults are kept; applySkin runs
     * in both cases.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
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
        // Looks up the color every call, so calling this after the skin changes picks up the new
        // color.
        setColorFilter(SkinManager.getSkinValue(colorStyle));
    }

    /**
     * {@inheritDoc}<br />
     * 默认会应用皮肤,子View重写时请调用applySkin()
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Applies the tint again after the drawable is replaced, keeping new images tinted.
        applySkin();
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Without the XML flag, pressed-state changes leave the tint alone.
        if (!clickEffectEnabled) {
            return;
        }
        //按下状态的效果
        if (pressed) {
            // Passes the skin color and 0xBB to ColorUtil.withAlpha for the pressed look; release
            // goes back through applySkin.
            setColorFilter(ColorUtil.withAlpha(SkinManager.getSkinValue(colorStyle), 0xBB));
        } else {
            applySkin();
        }
    }

}

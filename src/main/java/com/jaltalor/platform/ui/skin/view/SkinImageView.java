/*
 * An image view whose picture comes from SkinManager: the int found for the style key is used as a
 * drawable resource id. The key is read from XML during construction, then applySkin sets the
 * image at once.
 */
package com.jaltalor.platform.ui.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.skin.SkinManager;

/**
 * 普通ImageView,应用了皮肤的图片.
 */
public class SkinImageView extends AppCompatImageView {

    /**
     * Left at 0 when no jaltalor_skinImageSrc attribute is given, so key 0 is looked up.
     */
    private int imageStyle;

    public SkinImageView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public SkinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SkinImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.JaltalorSkin);
            imageStyle = ta.getInt(R.styleable.JaltalorSkin_jaltalor_skinImageSrc, imageStyle);
            ta.recycle();
        }
        applySkin();
    }

    /**
     * 应用皮肤
     */
    public void applySkin() {
        // The looked-up value must be a valid drawable resource id, because setImageResource loads
        // it directly.
        setImageResource(SkinManager.getSkinValue(imageStyle));
    }

    /**
     * Returns the same lookup as applySkin without changing the view, so it reflects the current
     * skin, not necessarily the image shown.
     */
    public int getImageResourceId() {
        return SkinManager.getSkinValue(imageStyle);
    }

}

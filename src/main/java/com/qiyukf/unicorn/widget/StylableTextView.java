/*
 * Styles a TextView as a themed button with a shaped background, white text and a fill color that
 * follows the view's state. applyStyle runs from every constructor and chooses the color source,
 * either the SDK UI customization or a bundled color state list. applyThemeColor paints the
 * background fill, and drawableStateChanged calls it again whenever the enabled or pressed state
 * changes.
 */
package com.qiyukf.unicorn.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornSdkHolder;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.theme.UnicornThemeManager;

@SuppressLint("AppCompatCustomView")
public class StylableTextView extends TextView {

    private ColorStateList colorStateList;

    public StylableTextView(Context context) {
        super(context);
        applyStyle(context);
    }

    public StylableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context);
    }

    public StylableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StylableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyStyle(context);
    }

    /**
     * A custom theme color overrides everything. Without one, the fill comes from colorStateList
     * for the current drawable state, or from fixed disabled, normal or pressed colors when no
     * list has been set.
     */
    private void applyThemeColor() {
        int color;
        if (UnicornThemeManager.getInstance().isCustomThemeEnabled()) {
            color = Color.parseColor(UnicornThemeManager.getInstance().getThemeConfig().getThemeColor());
        } else {
            if (colorStateList == null) {
                if (!isEnabled()) {
                    color = getResources().getColor(R.color.ysf_theme_color_disabled);
                } else if (!isPressed()) {
                    color = getResources().getColor(R.color.ysf_blue_337EFF);
                } else { // pressed
                    color = getResources().getColor(R.color.ysf_theme_color_pressed);
                }
            } else {
                color = colorStateList.getColorForState(getDrawableState(), colorStateList.getDefaultColor());
            }
        }

        // Only gradient and shape backgrounds are recolored; any other background is left as it
        // is.
        Drawable background = getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) getBackground()).setColor(color);
        } else if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    private void applyStyle(Context context) {
        // The default look: the bundled button shape with white text.
        setBackgroundResource(R.drawable.ysf_theme_button_shape);
        setTextColor(Color.WHITE);
        final UICustomization uiCustomization = UnicornSdkHolder.getOptions().uiCustomization;
        // Without UI customization, the bundled state list supplies the colors.
        if (uiCustomization == null) {
            colorStateList = ContextCompat.getColorStateList(context, R.color.ysf_button_color_state_list);
            applyThemeColor();
            return;
        }
        try {
            // Only a positive resource id replaces the colors, and a text color of 0 keeps the
            // white text.
            if (uiCustomization.buttonBackgroundColorList > 0) {
                colorStateList = ContextCompat.getColorStateList(context, uiCustomization.buttonBackgroundColorList);
                applyThemeColor();
            }
            if (uiCustomization.buttonTextColor != 0) {
                setTextColor(uiCustomization.buttonTextColor);
            }
        } catch (Exception e) {
            // A failure here is logged, and whatever colors were already set stay in place.
            e.printStackTrace();
            com.qiyukf.basesdk.log.LogUtil.error("STV", "ui customization error: " + e.toString());
        }
    }

    @Override
    protected void drawableStateChanged() {
        // Runs on each change of drawable state, such as press or enable, so that the fill tracks
        // the state.
        super.drawableStateChanged();
        applyThemeColor();
    }
}

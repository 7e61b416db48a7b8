/*
 * Builds a vertical, centred column: a 40dp orange oval image with a fixed id, then one or two
 * white, shadowed text lines. Its measured size is capped at the width and height given to the
 * constructor or to setContentSize. Callers reach the image through getShakeImage() or by
 * SHAKE_IMAGE_ID. The image is added even when showImage is false and is only hidden, so a lookup
 * by id still finds it.
 */
package com.evvolin.ssp.ad.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The shake hint of a shake ad: the phone icon (id 910101), which the shake sensor moves, above the
 * hint lines.
 */
public class AdContentView extends LinearLayout {
    public static final int SHAKE_IMAGE_ID = 910101;
    private static final String DEFAULT_CHINESE_LINE = "摇一摇";

    private final ImageView shakeImage;
    private int contentWidth;
    private int contentHeight;

    public AdContentView(Context context, int width, int height, boolean showImage, boolean showText) {
        this(context, width, height, showImage, showText, false, null, null);
    }

    /**
     * @param customText whether the given lines replace the default hint
     */
    public AdContentView(Context context, int width, int height, boolean showImage, boolean showText,
                         boolean customText, String englishLine, String chineseLine) {
        super(context);
        this.contentWidth = width;
        this.contentHeight = height;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        shakeImage = new ImageView(context);
        shakeImage.setId(SHAKE_IMAGE_ID);
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(0xffff8a00);
        shakeImage.setImageDrawable(icon);
        shakeImage.setContentDescription(DEFAULT_CHINESE_LINE);
        shakeImage.setVisibility(showImage ? VISIBLE : GONE);
        // Converts dp to pixels: at density 2.0 the icon is 80 by 80 px.
        int iconSize = (int) (40 * density);
        addView(shakeImage, new LayoutParams(iconSize, iconSize));
        if (showText) {
            // The custom Chinese line is used only when customText is set and the line is
            // non-empty; otherwise the default line is shown, at 16sp.
            String chinese = customText && !TextUtils.isEmpty(chineseLine) ? chineseLine : DEFAULT_CHINESE_LINE;
            addView(line(context, chinese, 16));
            // The English line has no default; it appears, at 12sp, only with customText set and a
            // non-empty value.
            if (customText && !TextUtils.isEmpty(englishLine)) {
                addView(line(context, englishLine, 12));
            }
        }
    }

    private static TextView line(Context context, String text, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(0xffffffff);
        view.setShadowLayer(2, 0, 1, 0x99000000);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public ImageView getShakeImage() {
        return shakeImage;
    }

    /**
     * The size the host gives the hint; measuring keeps within it.
     */
    public void setContentSize(int width, int height) {
        // Applied at the next onMeasure; this method does not request a layout itself.
        this.contentWidth = width;
        this.contentHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive size becomes an AT_MOST bound that replaces the parent's spec, while zero or
        // a negative size leaves the parent's spec as it is. For example, a contentWidth of 300
        // lets the column be up to 300 px wide, but it can still shrink to its content.
        if (contentWidth > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST);
        }
        if (contentHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

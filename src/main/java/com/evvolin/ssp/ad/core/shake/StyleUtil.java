package com.evvolin.ssp.ad.core.shake;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backgrounds and text styles of the SSP's popups.
 */
public class StyleUtil {

    /**
     * A solid fill with corners of radiusDp.
     */
    public static GradientDrawable createRoundedBackground(Context context, int color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    /**
     * The text with every match of the pattern in the given colour ("#RRGGBB").
     */
    public static SpannableString highlight(String text, String regex, String color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int colorInt = Color.parseColor(color);
        Matcher matcher = Pattern.compile(regex).matcher(spannable);
        while (matcher.find()) {
            if (matcher.end() > matcher.start()) {
                spannable.setSpan(new ForegroundColorSpan(colorInt), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}

/*
 * Fits text with a trailing icon label into one view. Once a layout exists and needFlag is on,
 * setText checks whether the laid-out text shows an ellipsis. If it does, it sets ever shorter
 * text ending in ELLIPSIS plus suffix until the layout gives that text back unchanged. The result
 * goes through the shared builder, with imageSpan over the suffix, so setIconSpan supplies the
 * icon drawn in its place. setTextOut chooses between that path and a direct spanned set, based on
 * the current layout.
 */
package com.hpplay.externalscreen.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public class EllipsizeTextView extends AppCompatTextView {
    /**
     * Seven characters, two spaces then five letters; setText spans all of it, while setTextOut
     * spans only the last five.
     */
    private String suffix = "  EXCEL";
    private boolean needFlag = false;
    /**
     * Reused for every spanned set, so it is cleared before each append.
     */
    private SpannableStringBuilder builder = new SpannableStringBuilder();

    private ImageSpan imageSpan;
    public static final String ELLIPSIS = "\u2026";
    public static final String ZERO_WIDTH_NO_BREAK_SPACE = "\uFEFF";

    public void setIconSpan(int icon, int iconWidth, int iconHeight){
        Drawable drawable = ContextCompat.getDrawable(this.getContext(), icon);
        // The bounds fix the icon's size inside the text; width and height arrive in dp and are
        // converted here.
        drawable.setBounds(0, 0, dpToPx(iconWidth), dpToPx(iconHeight));
        imageSpan = new ImageSpan(drawable);
    }

    public String trimToMarker(String str){
        String sureText = "";
        int index = str.indexOf(ZERO_WIDTH_NO_BREAK_SPACE);
        // Cuts at the first ZERO_WIDTH_NO_BREAK_SPACE, so "ab" plus marker plus "cd" gives "ab";
        // no marker, or a marker at index 0, leaves the string whole.
        if(index > 0){
            sureText = str.substring(0, index);
        }else {
            sureText = str;
        }
        return sureText;
    }

    public void setNeedFlag(boolean need) {
        needFlag = need;
    }

    private int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 11 dp at density 1.5 gives 16.5
        // + 0.5 = 17.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void log(String log){
        Log.d("EllipsizeIconTextView", log);
    }

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The text is set first so that the layout read below reflects it; with needFlag off,
        // nothing more happens.
        super.setText(text, type);
        if(!needFlag){
            return;
        }

        // getLayout is null before the view is first laid out, and then the text stays exactly as
        // set.
        Layout layout = getLayout();
        log("real -1: " + text);
        if(layout !=null){
            int lines=layout.getLineCount();
            //通过layout对象，可得到textView行数的信息

            log("real 0: " + lines);
            if (lines < 1)
                return;
            String lastLineText = String.valueOf(layout.getText());
            log("real 1: " + lastLineText);
            if(lastLineText.contains(ELLIPSIS)){
                String trimText = trimToMarker(lastLineText);
                log("real 1.1: trimText<<" + lastLineText + ">>");
                String target = trimText;
                int reduceCount = 1;
                String resultText = "";
                // shorten until the laid-out text shows the whole target without truncation
                while(!resultText.equals(target)){
                    // Each pass keeps one character fewer: with a 20-character trimText, pass one
                    // keeps 19 characters of the laid-out text and pass two keeps 18, each
                    // followed by ELLIPSIS and suffix.
                    target = lastLineText.subSequence(0, trimText.length() - reduceCount) + ELLIPSIS + suffix;
                    log("targetText:" + target + " length:" + target.length() + " reduceCount:" + reduceCount);
                    // Calling super.setText rather than setText keeps this override from running
                    // again for every trial.
                    super.setText(target, type);
                    // The loop ends once the layout text, cut at the marker, equals the text just
                    // set.
                    resultText = trimToMarker(String.valueOf(getLayout().getText()));
                    log("resultText:" + resultText + " length:" + resultText.length() + " reduceCount:" + reduceCount);
                    reduceCount = reduceCount + 1;
                }
                builder.clear();
                builder.append(target);
                // The span runs from length minus suffix length to the end, so the image replaces
                // the whole suffix just appended.
                builder.setSpan(imageSpan, builder.length()-suffix.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                super.setText(builder, type);
            }
        }
    }

    /**
     * 尽量真实文本显示
     */
    public void setTextOut(String text) {
        Layout layout = getLayout();
        if(layout !=null){
            String lastLineText = String.valueOf(layout.getText());
            // If the view currently shows an ellipsis, the plain text goes through setText so that
            // the override can shorten it again.
            if(lastLineText.contains(ELLIPSIS)){
                setText(text);
            }else{
                builder.clear();
                // The span starts two characters past where suffix would begin and covers the last
                // five characters; for text ending in suffix, the two spaces stay visible and the
                // letters become the icon.
                builder.append(text)
                        .setSpan(imageSpan, builder.length() - suffix.length() + 2, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                setText(builder);
            }
        }else{
            // With no layout there is nothing to compare, so the text is set as is.
            setText(text);
        }
    }
}

/*
 * Draws a horizontal bar with two fill layers over a rounded background, where each fill's width
 * is the bar's width scaled by its value over maxValue. The constructors build both child views
 * and apply the defaults. Each value setter stores its value and calls updateProgressViews to
 * resize the fills. onSizeChanged repeats that resize once the real width is known, so values set
 * before layout still show. reset zeroes the values and writes zero widths directly.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MProgressbar extends RelativeLayout {

    private Context context;
    private View progressView; // 第一个进度条
    private View secondProgressView; // 第二个进度条
    private long maxValue; // 进度条最大值
    private long progress; // 第一个进度条当前值
    private long secondProgress; // 第二个进度的当前值
    private int progressColor; // 第一个进度条的颜色
    private int secondProgressColor; // 第二个进度条的颜色

    public MProgressbar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MProgressbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {

        // secondProgressView is added first, so the RelativeLayout draws progressView over it
        // wherever the two fills overlap. Both start at width 0 and fill the bar's height.
        secondProgressView = new View(context);
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        addView(secondProgressView, lp);

        progressView = new View(context);
        LayoutParams lp2 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        addView(progressView, lp2);

        // initDefaults calls setProgressColor, which sets progressView's background, so it has to
        // run after both views exist.
        initDefaults();
    }

    private void initDefaults() {
        setProgressColor(Color.parseColor("#00ff00"));
        secondProgressColor = Color.TRANSPARENT;

        maxValue = 100;
        progress = 0;
        secondProgress = 0;
    }

    /**
     * Widths are only written while maxValue is positive, which keeps the division below away from
     * zero. A value of 0 or less leaves that fill's current width as it was.
     */
    private void updateProgressViews() {
        // This is the laid-out width, so calls made before layout see 0 and compute widths of 0
        // until onSizeChanged sizes the fills again after that layout pass.
        int totalWidth = getWidth();

        if (maxValue > 0) {

            if (progress > 0) {

                LayoutParams lp2 = (LayoutParams) progressView.getLayoutParams();
                // The float cast comes before the division because long division would give 0 for
                // any progress below maxValue. For example, a width of 300 with progress 25 and
                // max 100 gives 300 * 0.25 = 75 px.
                int tempW = (int) (totalWidth * ((float) progress / maxValue));
                lp2.width = tempW;
                progressView.setLayoutParams(lp2);

            }

            if (secondProgress > 0) {
                LayoutParams lp1 = (LayoutParams) secondProgressView.getLayoutParams();
                lp1.width = (int) (totalWidth * ((float) secondProgress / maxValue));
                secondProgressView.setLayoutParams(lp1);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The super call runs first, and then a posted call does the resize after the current
        // layout pass, when getWidth() already returns w.
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted: widths set during this layout pass would wait for another one.
        post(this::updateProgressViews);
    }

    /**
     * reset writes zero widths itself because updateProgressViews only writes fills whose value is
     * above 0. requestLayout makes the new widths take effect.
     */
    public void reset() {

        maxValue = 100;
        progress = 0;
        secondProgress = 0;
        progressView.getLayoutParams().width = 0;
        progressView.requestLayout();
        secondProgressView.getLayoutParams().width = 0;
        secondProgressView.requestLayout();
    }

    public long getMaxValue() {
        return maxValue;
    }

    public long getProgress() {

        return progress;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public long getSecondProgress() {
        return secondProgress;
    }

    public int getSecondProgressColor() {
        return secondProgressColor;
    }


    /**
     * The track gets a new GradientDrawable with a 100 px corner radius, which rounds the ends of
     * the bar.
     */
    public void setBackColor(int color) {
        GradientDrawable backDrawable = new GradientDrawable();
        backDrawable.setColor(color);
        backDrawable.setCornerRadius(100);
        setBackgroundDrawable(backDrawable);
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
        updateProgressViews();
    }

    public void setProgress(long progress) {
        this.progress = progress;
        updateProgressViews();
    }

    /**
     * The first fill gets a rounded GradientDrawable of its own, while setSecondProgressColor
     * gives the second fill a plain colour. The field is kept only so getProgressColor can return
     * it.
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        GradientDrawable backDrawable = new GradientDrawable();
        backDrawable.setColor(progressColor);
        backDrawable.setCornerRadius(100);
        progressView.setBackgroundDrawable(backDrawable);
    }

    public void setSecondProgress(long seconProgress) {
        this.secondProgress = seconProgress;
        updateProgressViews();
    }

    public void setSecondProgressColor(int secondColor) {
        this.secondProgressColor = secondColor;
        secondProgressView.setBackgroundColor(secondProgressColor);
    }
}

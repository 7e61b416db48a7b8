/*
 * Draws a horizontal progress bar with two overlapping fill levels inside a RelativeLayout. Two
 * plain child Views act as the fills. Each value setter stores its number and calls setView, which
 * sets each fill's width to the container width times value over maximum. Because getWidth is zero
 * before layout, onSizeChanged applies the stored values again once the container has a size.
 * Colors go on the fill backgrounds, and setBackColor colors the container behind both fills.
 */
package com.hpplay.happycast.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class MProgressbar extends RelativeLayout {
    private Context mContext;
    private View mProgressView, mSecondProgressView;//进度条
    private long mMaxValue, mProgress, mSecondProgress;
    /**
     * The secondary color starts as transparent in initData but is only applied to its view when
     * setSecondProgressColor runs.
     */
    private int mProgressColor, mSecondProgressColor;

    public MProgressbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public MProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MProgressbar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // The secondary fill is added before the primary one, so the primary fill is drawn over
        // it. Both start at zero width and full parent height.
        mSecondProgressView = new View(mContext);
        android.widget.RelativeLayout.LayoutParams secondParams = new android.widget.RelativeLayout.LayoutParams(0,
                ViewGroup.LayoutParams.FILL_PARENT);
        addView(mSecondProgressView, secondParams);
        mProgressView = new View(mContext);
        android.widget.RelativeLayout.LayoutParams progressParams = new android.widget.RelativeLayout.LayoutParams(0,
                ViewGroup.LayoutParams.FILL_PARENT);
        addView(mProgressView, progressParams);
        initData();
    }

    private void initData() {
        // The first bar's default color is stored and applied to its background.
        setProgressColor(Color.parseColor("#00ff00"));
        mSecondProgressColor = Color.TRANSPARENT;
        mMaxValue = 100;
        mProgress = 0;
        mSecondProgress = 0;
    }

    /**
     * The stored numbers are reset and both bars go back to zero width.
     */
    public void clearData() {
        mMaxValue = 100;
        mProgress = 0;
        mSecondProgress = 0;
        // Widths are written here directly because setView leaves a bar unchanged when its value
        // is zero. Colors are kept as they were.
        mProgressView.getLayoutParams().width = 0;
        mProgressView.requestLayout();
        mSecondProgressView.getLayoutParams().width = 0;
        mSecondProgressView.requestLayout();
    }

    private void setView() {
        // getWidth() is 0 until the layout has been measured, so a value set before then yields a
        // zero width until onSizeChanged sizes the bars again after that layout pass.
        int progressWidth = getWidth();
        // A maximum of zero or less skips all resizing, which also avoids dividing by zero.
        if (mMaxValue > 0) {
            if (mProgress > 0) {
                android.widget.RelativeLayout.LayoutParams progressParams = (android.widget.RelativeLayout.LayoutParams) mProgressView.getLayoutParams();
                // The ratio is computed in float and the width is truncated. With a 300-pixel
                // container, progress 25 and max 100, the width is 75. Values are not clamped, so
                // progress 150 of 100 gives 450.
                progressParams.width = (int) ((progressWidth) * ((float) mProgress / (float) mMaxValue));
                mProgressView.setLayoutParams(progressParams);
            }
            if (mSecondProgress > 0) {
                android.widget.RelativeLayout.LayoutParams secondParams = (android.widget.RelativeLayout.LayoutParams) mSecondProgressView
                        .getLayoutParams();
                secondParams.width = (int) ((progressWidth) * ((float) mSecondProgress / (float) mMaxValue));
                mSecondProgressView.setLayoutParams(secondParams);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted: widths set during this layout pass would wait for another one.
        post(this::setView);
    }

    /**
     * 设置第一进度
     *
     * @param progress
     */
    public void setProgress(long progress) {
        this.mProgress = progress;
        setView();
    }

    /**
     * 获取第一进度
     *
     * @return
     */
    public long getProgress() {
        return mProgress;
    }

    /**
     * 设置第二进度
     *
     * @param seconProgress
     */
    public void setSecondProgress(long seconProgress) {
        this.mSecondProgress = seconProgress;
        setView();
    }

    /**
     * 获取第二进度
     *
     * @return
     */
    public long getSecondProgress() {
        return mSecondProgress;
    }

    /**
     * 设置进度最大数
     *
     * @param maxValue
     */
    public void setMaxValue(long maxValue) {
        // Changing the maximum rescales each bar that holds a positive value.
        this.mMaxValue = maxValue;
        setView();
    }

    /**
     * 获取进度最大数
     *
     * @return
     */
    public long getMaxValue() {
        return mMaxValue;
    }

    /**
     * 设置进度条颜色
     *
     * @param progressColor
     */
    public void setProgressColor(int progressColor) {
        this.mProgressColor = progressColor;
        // On API 16 and up, the fill gets a GradientDrawable with corner radius 100, which rounds
        // its ends for bars up to 200 pixels tall. Older versions get a solid color with square
        // corners.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(progressColor);
            gradientDrawable.setCornerRadius(100);
            mProgressView.setBackgroundDrawable(gradientDrawable);
        } else {
            //  4.1以下用老的方法
            mProgressView.setBackgroundColor(progressColor);
        }

    }

    /**
     * 设置进度条背景颜色
     *
     * @param color
     */
    public void setBackColor(int color) {
        // Uses the same rounding as setProgressColor, but applies it to the container itself, so
        // the track behind both fills shows this color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius(100);
            this.setBackgroundDrawable(gradientDrawable);
        } else {
            //  4.1以下用老的方法
            this.setBackgroundColor(color);
        }

    }

    /**
     * 获取进度条颜色
     *
     * @return
     */
    public int getProgressColor() {
        return mProgressColor;
    }

    /**
     * 设置第二进度条背景颜色
     *
     * @param secondColor
     */
    public void setSecondProgressColor(int secondColor) {
        this.mSecondProgressColor = secondColor;
        // Unlike the primary fill, the secondary fill always gets a plain color, so its corners
        // stay square on every version.
        mSecondProgressView.setBackgroundColor(mSecondProgressColor);
    }

    /**
     * 获取第二进度条颜色
     *
     * @return
     */
    public int getSecondProgressColor() {
        return mSecondProgressColor;
    }

}

package com.hpplay.happycast.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.caldavel.happlylink.utils.DisplayUtil;
import com.hpplay.happycast.R;

/**
 * Draws a text on a rounded, filled background.
 */
public class CustomIconView extends View {
    /**
     * Default text drawn until setExampleString is called; the attributes read in init never
     * replace it.
     */
    private String text = "秦";
    private int textColor = Color.RED;
    /**
     * Zero until the styleable dimension is read, so without that attribute the text is measured
     * and drawn at size 0.
     */
    private float textSize = 0;
    private int backgroundColor = Color.YELLOW;

    private Paint paint;
    private TextPaint textPaint;
    private float textWidth;
    private float textBottom;

    public CustomIconView(Context context) {
        super(context);
        init(null, 0);
    }

    public CustomIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CustomIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }


    /**
     * Must run after any change to text, size or color, because onDraw uses the cached textWidth
     * and textBottom instead of measuring again.
     */
    private void updatePaint() {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textWidth = textPaint.measureText(text);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textBottom = fontMetrics.bottom;
        invalidate();
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CustomIconView, defStyle, 0);

        paint = new Paint();
        // Styleable indexes are used as raw numbers: 0 is text size, 1 is text color and 2 is
        // background color, so reordering the styleable changes what each call reads.
        textColor = a.getColor(1, textColor);
        backgroundColor = a.getColor(2, backgroundColor);
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);

        textSize = a.getDimension(0, textSize);
        // The TypedArray is recycled before the paints are built, so every attribute must be read
        // above this line.
        a.recycle();

        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Runs only after textPaint exists, because updatePaint dereferences it.
        updatePaint();
    }

    /**
     * Gets the text color.
     *
     * @return The text color.
     */
    public int getExampleColor() {
        return textColor;
    }

    /**
     * Gets the example dimension attribute value.
     *
     * @return The example dimension attribute value.
     */
    public float getExampleDimension() {
        return textSize;
    }

    /**
     * Gets the example drawable attribute value.
     *
     * @return The example drawable attribute value.
     */
    public int getExampleDrawable() {
        return backgroundColor;
    }

    public String getExampleString() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;

        paint.setStyle(Paint.Style.FILL);
        // The rectangle starts at 0,0 and ignores padding, while the text below is offset by
        // padding; with nonzero padding the text sits off the background's center.
        RectF rect = new RectF(0, 0, contentWidth, contentHeight);
        canvas.drawRoundRect(rect, 10, 10, paint);
        // Centers the text horizontally; vertically the baseline goes to half of (height plus font
        // bottom) plus 5dp. Example: contentHeight 100, bottom 6, 5dp at 2x equals 10 px, so the
        // baseline is at 63.
        canvas.drawText(this.text, paddingLeft + (contentWidth - textWidth) / 2, paddingTop + (contentHeight + textBottom) / 2 + DisplayUtil.dip2px(getContext(), 5), textPaint);

    }

    /**
     * Sets the text color.
     *
     * @param exampleColor The text color to use.
     */
    public void setExampleColor(int exampleColor) {
        // Only the setters that call updatePaint go through it; updatePaint requests invalidate,
        // so new text, color or size is redrawn.
        this.textColor = exampleColor;
        updatePaint();
    }

    /**
     * Sets the view's example dimension attribute value. In the example view, this dimension
     * is the font size.
     *
     * @param exampleDimension The example dimension attribute value to use.
     */
    public void setExampleDimension(float exampleDimension) {
        this.textSize = exampleDimension;
        updatePaint();
    }

    /**
     * Sets the color of the rounded background.
     *
     * @param exampleDrawable The background color to use.
     */
    public void setExampleDrawable(int exampleDrawable) {
        this.backgroundColor = exampleDrawable;
        paint.setColor(backgroundColor);
        invalidate();
    }

    public void setExampleString(String ss) {
        this.text = ss;
        updatePaint();
    }
}

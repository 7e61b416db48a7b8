/*
 * Draws a row of starCount star bitmaps, filled from the left through touchedIndex, and reports
 * the filled count to a listener. onMeasure fixes the size from the unselected bitmap's size, a
 * spacing of 80 and a padding of 20 on every side, without using the measure specs. A touch maps x
 * to a star index and invalidates the view. onDraw then counts the filled stars and calls the
 * listener only when that count differs from the previous draw and is above zero, so rating
 * changes are reported from drawing, not from touch handling.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.hpplay.happycast.R;

/**
 * 星星评分布局
 */
public class RatingStar extends View {

    /**
     * Unselected Star Resource Id
     */
    private int unselectedResId;
    /**
     * Selected Star Resource Id
     */
    private int selectedResId;

    /**
     * Unselected Star Bitmap  未选择星星位图
     */
    private Bitmap unselectedBitmap;

    /**
     * Selected Star Bitmap
     */
    private Bitmap selectedBitmap;

    /**
     * 星星数量
     */
    private int starCount;
    /**
     * 星星宽度
     */
    private int starWidth;
    /**
     * 星星高度
     */
    private int starHeight;
    /**
     * 星星间距
     */
    private int starSpacing;

    private int paddingLeft, paddingTop, paddingBottom, paddingRight;
    /**
     * RatingStar View width
     */
    private int measuredWidth;

    /**
     * RatingStar View height
     */
    private int measuredHeight;

    /**
     * Width of each star
     */
    private float starStepWidth;

    /**
     * startCount=3 touchedIndex 0,1,2
     */
    private int touchedIndex = 0;
    /**
     * The number of stars displayed
     */
    private int filledCount;

    /**
     * Rating Listener
     */
    public  OnRatingChangeListener listener;

    public RatingStar(Context context) {
        this(context, null);
    }





    public RatingStar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingStar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingStar);
        unselectedResId = typedArray.getResourceId(1, 0);
        selectedResId = typedArray.getResourceId(0, 0);
        unselectedBitmap = BitmapFactory.decodeResource(getResources(), unselectedResId);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), selectedResId);
        // Index 2 gives the number of stars, and 5 is used when it is absent.
        starCount = typedArray.getInteger(2, 5);
        typedArray.recycle();

        // An index of -1 makes the i <= touchedIndex test fail for every star, so the first draw
        // shows all stars unselected and leaves filledCount at 0.
        touchedIndex = -1; // No star selected by default

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The previous count is saved before the reset so the listener check below can detect a
        // change.
        int previousCount = filledCount;
        filledCount = 0;
        for (int i = 0; i < starCount; i++) {
            if (i <= touchedIndex) {
                // Star i is drawn at x = paddingLeft + i * (starWidth + starSpacing). For example,
                // with a 40 px star, star 2 sits at 20 + 80 + 160 = 260.
                canvas.drawBitmap(selectedBitmap, paddingLeft + starWidth * i + starSpacing * i, paddingTop, null);
                filledCount = i + 1;
            } else {
                canvas.drawBitmap(unselectedBitmap, paddingLeft + starWidth * i + starSpacing * i, paddingTop, null);
            }
        }

        /**
         * Controlled by onTouchEvent, triggered only when the drawn count changes.
         */
        if (listener != null && filledCount > 0 && filledCount != previousCount) {
            listener.onRatingChanged(filledCount);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
           // Both bitmaps are drawn at the positions computed from the unselected bitmap's size.
           starWidth = unselectedBitmap.getWidth();
           starHeight =unselectedBitmap.getHeight();
           starSpacing = 80;

           paddingTop = paddingBottom = paddingLeft = paddingRight = 20;

          measuredHeight = starHeight + paddingTop + paddingBottom;
          // For example, five 40 px stars give 5 * 40 + 4 * 80 + 20 + 20 = 560 px wide.
          measuredWidth = starWidth * starCount + (starCount - 1) * starSpacing + paddingLeft + paddingRight;
          setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                 // getWidth() / starCount is integer division, done before the result is stored as
                 // a float. For example, 560 / 5 gives 112, so a touch at x = 300 gives index 2,
                 // which fills three stars.
                 starStepWidth = getWidth() / starCount;
                // Here (int)(touchX / starStepWidth) There may be a value of starcount, which can be judged according to the number of valid selections.
                touchedIndex = (int) (touchX / starStepWidth);
                // When the touched star already matches the drawn count, the redraw is skipped,
                // and with it the listener call.
                if (filledCount == (touchedIndex + 1)) {
                    return true;
                }
                invalidate();
                break;
        }
        // Every event returns true, so the view keeps receiving the rest of each gesture.
        return true;
    }


    public interface OnRatingChangeListener {
        /**
         * The value passed in is filledCount from onDraw, which is a count starting at 1, not a
         * zero-based index.
         */
        public void onRatingChanged(int touchedIndex);
    }

    public void setRatingStarListener(OnRatingChangeListener ratingStarListener) {
        this.listener = ratingStarListener;
    }

}

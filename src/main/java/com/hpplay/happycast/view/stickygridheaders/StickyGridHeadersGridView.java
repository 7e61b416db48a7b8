package com.hpplay.happycast.view.stickygridheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid whose adapter names a header for each cell (HeaderAdapter): the header of the first
 * visible cell stays drawn at the top as the grid scrolls.
 */
public class StickyGridHeadersGridView extends GridView {
    private final Paint mBandPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface HeaderAdapter {
        String getHeaderText(int position);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBandPaint.setColor(0xEEF5F5F5);
        mTextPaint.setColor(0xFF333333);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        // The first row starts below the band; scrolled rows still pass under it.
        setPadding(getPaddingLeft(), (int) (mTextPaint.getTextSize() * 2), getPaddingRight(), getPaddingBottom());
        setClipToPadding(false);
    }

    /** The header shown over the grid now: the first visible cell's, or null. */
    public String getStickyHeaderText() {
        ListAdapter adapter = getAdapter();
        int first = getFirstVisiblePosition();
        if (!(adapter instanceof HeaderAdapter) || first < 0 || first >= adapter.getCount()) {
            return null;
        }
        return ((HeaderAdapter) adapter).getHeaderText(first);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        String header = getStickyHeaderText();
        if (!TextUtils.isEmpty(header)) {
            float height = mTextPaint.getTextSize() * 2;
            canvas.drawRect(0, 0, getWidth(), height, mBandPaint);
            canvas.drawText(header, getPaddingLeft() + height / 2, height * 0.7f, mTextPaint);
        }
    }
}

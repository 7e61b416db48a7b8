/*
 * Seek bar view that draws a rounded track in played, buffered and unplayed segments, with a pill
 * labelled "position / duration" that slides along it. onMeasure forces the height to the pill
 * height. The touch listener maps x to a position in proportion to the width. From ACTION_DOWN to
 * UP or CANCEL, the tracking flag blocks outside setPosition calls and turns on a larger preview
 * bubble drawn above the view, which is why onAttachedToWindow turns off clipping on the parent.
 * On release, OnSeekListener gets the start position, the final position and the duration.
 */
package com.jaltalor.platform.flavor.projection.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.R;
import com.jaltalor.platform.flavor.projection.util.TimeUtils;
import com.jaltalor.platform.utils.CommonUtils;

/**
 * Describe:播放进度条
 */
public class PlayProgressBar extends View {

    /**
     * position is kept within [0, duration] by setPositionInner. viewWidth is set only in
     * onMeasure, so it is 0 before the first measure pass.
     */
    private int cursorBoxHeight, viewWidth, duration, position;
    private float centerY;
    private float halfStroke;
    private Paint progressPaint, progressBgPaint,
            cursorBgPaint, cursorPreviewBgPaint,
            bufferingPaint, cursorProgressTextPaint,
            cursorDurationTextPaint, cursorPreviewTextPaint;
    private Paint.FontMetrics fontMetrics;
    //model part
    private float lastTouchX;
    /**
     * tracking is true from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private boolean tracking = false, movingBackward;

    /**
     * Position captured at ACTION_DOWN and reported as "from" to OnSeekListener.
     */
    private int seekStartPosition;
    private String positionText, durationText;

    private int bufferingPercent; //缓冲百分比

    private OnSeekListener seekListener;
    private float textHeight,
            textBaseline;

    private int textPaddingH, textPaddingV,cornerRadius;
    /**
     * Bounds of the last drawn pill. ACTION_DOWN uses them to decide whether a touch jumps. While
     * tracking, drawPreview overwrites them with the wider preview bounds.
     */
    private float cursorLeft, cursorRight;
    /**
     * Negated, so the preview's bottom edge sits this far above the view's top and the bubble is
     * drawn outside the view.
     */
    private int previewBottomMargin;

    public void setOnSeekListener(OnSeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public PlayProgressBar(Context context) {
        this(context, null);
    }

    public PlayProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PlayProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    private void initPaints() {
        int cursorTextSize = getResources().getDimensionPixelSize(R.dimen.jaltalor_size_play_seekbar_cursor_text);

        int progressWidth = CommonUtils.dp2px(4f);
        // Uses integer division, then adds 1; if dp2px(4) is 12, halfStroke is 7. Line ends are
        // inset by this amount so the round caps, which reach half a stroke past each end, stay
        // inside the view.
        halfStroke = progressWidth / 2 + 1;
        progressPaint = createStrokePaint(getResources().getColor(
                R.color.jaltalor_color_play_seekbar_progress), progressWidth);
        progressBgPaint = createStrokePaint(getResources().getColor(
                R.color.jaltalor_color_play_seekbar_progress_bg), progressWidth);
        bufferingPaint = createStrokePaint(getResources().getColor(
                R.color.jaltalor_color_play_seekbar_buffering), progressWidth);

        cursorBgPaint = createPaint(getResources().getColor(R.color.jaltalor_color_play_seekbar_cursor_bg));
        cursorBgPaint.setAntiAlias(true);
        cursorPreviewBgPaint = createPaint(getResources().getColor(R.color.jaltalor_color_play_seekbar_cursor_preview_bg));
        cursorPreviewBgPaint.setAntiAlias(true);

        cursorProgressTextPaint = createPaint(getResources().getColor(R.color.jaltalor_color_play_seekbar_cursor_progress_text));
        cursorProgressTextPaint.setTextSize(cursorTextSize);
        cursorProgressTextPaint.setAntiAlias(true);
        cursorDurationTextPaint = createPaint(getResources().getColor(R.color.jaltalor_color_play_seekbar_cursor_duration_text));
        cursorDurationTextPaint.setTextSize(cursorTextSize);
        cursorDurationTextPaint.setAntiAlias(true);
        cursorPreviewTextPaint = createPaint(getResources().getColor(R.color.jaltalor_color_play_seekbar_cursor_preview_text));
        cursorPreviewTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.jaltalor_size_play_seekbar_cursor_preview_text));
        cursorPreviewTextPaint.setAntiAlias(true);

        fontMetrics = cursorDurationTextPaint.getFontMetrics();
        textHeight = fontMetrics.descent - fontMetrics.ascent;

        textPaddingV = CommonUtils.dp2px(4);
        textPaddingH = CommonUtils.dp2px(8);

        // This is also the view's height (see onMeasure), and centerY runs the track through the
        // middle of the pill.
        cursorBoxHeight = (int) Math.ceil(textHeight) + textPaddingV * 2;
        centerY = cursorBoxHeight / 2f;
        cornerRadius = CommonUtils.dp2px(18);

        // Centres the text vertically, since top is negative and bottom positive: with box 40, top
        // -20 and bottom 5, the baseline is (40 + 20 - 5) / 2 = 27.5.
        textBaseline = (cursorBoxHeight - fontMetrics.top - fontMetrics.bottom) / 2f;

        previewBottomMargin = -getResources().getDimensionPixelSize(R.dimen.jaltalor_size_play_seekbar_cursor_preview_margin_bottom);

        setOnTouchListener(touchListener);

        // Sets duration first, so the clamp in setPositionInner sees 0. This also fills
        // durationText and positionText before any draw; without it drawCursor would concatenate
        // nulls.
        setDuration(0);
        setPosition(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ((ViewGroup) getParent()).setClipChildren(false);
    }

    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    tracking = true;
                    seekStartPosition = position;
                    lastTouchX = motionEvent.getX();
                    // A touch inside the pill keeps the current position, so grabbing the cursor
                    // does not make it jump. A touch elsewhere jumps: with width 500, duration
                    // 300000 and x 250, the position becomes 150000.
                    if (motionEvent.getX() < cursorLeft || motionEvent.getX() > cursorRight) {
                        setPositionInner((int) (motionEvent.getX() / viewWidth * duration));
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Cancel is handled like release, so the seek is still reported. The position
                    // is recomputed from the final x even if the last move was filtered out.
                    setPositionInner((int) (motionEvent.getX() / viewWidth * duration));
                    tracking = false;
                    if (seekListener != null) {
                        seekListener.onSeek(seekStartPosition, PlayProgressBar.this.position, duration);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    movingBackward = motionEvent.getX() - lastTouchX < 0f;
                    // Moves of 10 px or less since the last applied x are ignored. lastTouchX only
                    // advances when a move is applied, so slow drags build up until they pass 10
                    // px.
                    if (Math.abs(motionEvent.getX() - lastTouchX) > 10f) {
                        lastTouchX = motionEvent.getX();
                        setPositionInner((int) (motionEvent.getX() / viewWidth * duration));
                    }
                    break;
            }
            return true;
        }
    };

    private Paint createStrokePaint(int color, float width) {
        Paint paint = createPaint(color);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        return paint;
    }

    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        durationText = TimeUtils.formatTime(duration);
    }

    public void setPosition(int position) {
        // During a drag, outside playback updates are dropped so the cursor stays under the
        // finger.
        if (tracking) {
            return;
        }
        setPositionInner(position < 0 ? 0 : position);
    }

    public void setBufferingPercent(int percent) {
        // Not clamped here; drawBuffering's min keeps values above 100 at the track end.
        this.bufferingPercent = percent;
        invalidate();
    }

    private void setPositionInner(int position) {
        // The upper clamp runs first, so with duration 0 every position becomes 0.
        if (position > duration) {
            position = duration;
        }
        if (position < 0) {
            position = 0;
        }
        this.position = position;
        positionText = TimeUtils.formatTime(position);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly cursorBoxHeight whatever the layout asks; width follows the
        // parent spec and is cached for touch and drawing.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(cursorBoxHeight, MeasureSpec.EXACTLY));
        viewWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Paint order matters: buffering covers the background, played progress covers buffering,
        // and the pill and preview sit on top.
        drawProgressBackground(canvas);
        drawBuffering(canvas);
        drawProgress(canvas);

        drawCursor(canvas);
        if (tracking) {
            drawPreview(canvas);
        }
    }

    private void drawProgress(Canvas canvas) {
        // The end is clamped to [halfStroke, viewWidth - halfStroke]; at position 0 start equals
        // end, so only the round cap dot shows.
        float end = Math.min(Math.max(halfStroke, getBackwardLen()), viewWidth - halfStroke);
        canvas.drawLine(halfStroke, centerY, end, centerY, progressPaint);
    }

    private float getBackwardLen() {
        // X coordinate of the current position; the zero checks avoid dividing by a zero duration.
        // Example: 60000 of 240000 on a 400 px width gives 100.
        return 0 == position || 0 == duration ? 0f : (float) position / duration * viewWidth;
    }

    private void drawBuffering(Canvas canvas) {
        if (0 == bufferingPercent) {
            return;
        }
        // Example: 50 percent with width 400 and halfStroke 7 gives 50 × 393 / 100 = 196.5.
        float end = Math.min(Math.max(halfStroke, bufferingPercent * (viewWidth - halfStroke) / 100f), viewWidth - halfStroke);
        canvas.drawLine(halfStroke, centerY, end, centerY, bufferingPaint);
    }

    private void drawProgressBackground(Canvas canvas) {
        // The unplayed segment starts where the played one ends, so the two meet without
        // overlapping.
        float begin = Math.min(Math.max(getBackwardLen(), halfStroke), viewWidth - halfStroke);
        canvas.drawLine(begin, centerY, viewWidth - halfStroke, centerY, progressBgPaint);
    }

    private void drawCursor(Canvas canvas) {
        // The whole string is measured with the progress paint even though " / duration" is drawn
        // with the duration paint; both paints share the same text size.
        String text = positionText + " / " + durationText;
        float w = cursorProgressTextPaint.measureText(text) + textPaddingH * 2;
        cursorLeft = computeCursorLeft(w);
        cursorRight = cursorLeft + w;

        RectF rectF = new RectF(cursorLeft, 0, cursorRight, cursorBoxHeight);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, cursorBgPaint);

        canvas.drawText(positionText, cursorLeft + textPaddingH, textBaseline, cursorProgressTextPaint);
        // Offset by the measured width of positionText, so the two differently coloured parts read
        // as one string.
        canvas.drawText(" / " + durationText, cursorLeft + textPaddingH + cursorProgressTextPaint.measureText(positionText), textBaseline, cursorDurationTextPaint);
    }

    private void drawPreview(Canvas canvas) {
        int paddingTop = getResources().getDimensionPixelSize(R.dimen.jaltalor_size_play_seekbar_cursor_preview_padding_top);
        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.jaltalor_size_play_seekbar_cursor_preview_padding_left);

        String text = positionText + " / " + durationText;
        float w = cursorPreviewTextPaint.measureText(text) + paddingLeft * 2;
        // Recomputed for the wider preview text, so while tracking the touch bounds follow the
        // bubble rather than the pill.
        cursorLeft = computeCursorLeft(w);
        cursorRight = cursorLeft + w;

        Rect textBounds = new Rect();
        cursorPreviewTextPaint.getTextBounds(durationText, 0, durationText.length(), textBounds);
        // Height comes from the duration text's bounds plus padding above and below.
        int h = textBounds.height() + paddingTop * 2;

        // Both top and bottom are negative, placing the bubble entirely above the view.
        RectF rectF = new RectF(cursorLeft, previewBottomMargin - h, cursorRight, previewBottomMargin);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, cursorPreviewBgPaint);

        // 计算基线位置
        Paint.FontMetrics fontMetrics = cursorPreviewTextPaint.getFontMetrics();
        // Centres the font's top-to-bottom box in the bubble height; the drawText y then shifts
        // this by the bubble's top, previewBottomMargin minus its height.
        float baseline = (rectF.height() - fontMetrics.bottom + fontMetrics.top) / 2
                - fontMetrics.top;
        canvas.drawText(text, cursorLeft + paddingLeft, previewBottomMargin - rectF.height() + baseline, cursorPreviewTextPaint);
    }

    private float computeCursorLeft(float cursorWidth) {
        // Scales the pill's left edge from 0 to viewWidth - cursorWidth as the position goes from
        // start to end, so the pill stays inside the view. Example: width 400, pill 100, backward
        // length 200 gives (300 × 200) / 400 = 150.
        float left = (viewWidth - cursorWidth) * getBackwardLen() / viewWidth;
        // A left edge within 0.1 px of zero snaps to 0; the next branch pins the pill to the right
        // edge.
        if (left - 0.1f <= 0) {
            return 0f;
        } else if (viewWidth - cursorWidth / 2 - left <= 0) {
            return viewWidth - cursorWidth;
        } else {
            return left;
        }
    }

    /**
     * from is the position at touch down, to is the clamped release position, and total is the
     * duration.
     */
    public interface OnSeekListener {
        void onSeek(int from, int to, int total);
    }
}

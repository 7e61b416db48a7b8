/*
 * An on-screen controller button that draws a normal or highlighted background drawable with a
 * text label or centred icon, or a stroked rectangle with text when no background loads. Outside
 * edit-handle mode, touch down and up tell every MouseButtonListener of a click and a release.
 * Each click also starts a Timer that reports a long click after 3000 ms unless the release
 * cancels it first. When moving is allowed, touch events also go to the inherited drag listener,
 * and an up event that moved the view by less than 5 px on both axes is reported to the edit
 * listener. checkMovement lets another button on the same layer press or release this one by
 * sliding over it.
 */
package com.controller.input.virtualController.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.controller.input.virtualController.entity.VirtualEntityManager;
import com.controller.manager.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MouseButton extends VirtualControllerElementNew {
    private List<MouseButtonListener> listeners = new ArrayList<MouseButtonListener>();
    private String text = "";
    private String bgNId = null;
    private String bgHId = null;
    private String srcId = null;
    private int cmd;

    /**
     * Delay in milliseconds before a press turns into a long click, used as the Timer.schedule
     * delay.
     */
    private long timerLongClickTimeout = 3000;
    private Timer timerLongClick = null;
    private TimerLongClickTimerTask longClickTimerTask = null;
    private final Paint paint = new Paint();
    /**
     * The button whose movement last pressed this one; while it is set, only that button can
     * change the pressed state.
     */
    private MouseButton movingButton = null;

    private OnEditClickListener mOnEditClickListener;

    public void setEditListener(OnEditClickListener editListener) {
        mOnEditClickListener = editListener;
    }

    private int layer;
    boolean isPressed = false;
    private boolean bShowHLBg = false;

    public MouseButton(VirtualControllerNew controller, int cmd, int layer, Context context, int fontSize) {
        super(controller, context, cmd);
        this.layer = layer;
        this.mContext = context;
        this.fontSize = fontSize;
    }

    /**
     * Strict comparisons, so a point exactly on an edge counts as outside; x and y must be in the
     * same parent coordinates as getX and getY.
     */
    boolean inRange(float x, float y) {
        return getX() < x && getX() + getWidth() > x && getY() < y && getY() + getHeight() > y;
    }

    /**
     * Returns false at once for a button on another layer. If the point is inside, this button
     * takes on the caller's pressed state; if the point is outside and the caller pressed this
     * button, it is released. For example, with this button at x 100 and width 50, a pressed
     * caller at x 120 presses it, records itself in movingButton, fires the click and returns
     * true; the same caller at x 200 releases it and fires the release.
     */
    public boolean checkMovement(float x, float y, MouseButton button) {
        if (button.layer != layer) {
            return false;
        }

        boolean oldIsPressed = isPressed();

        if (movingButton == null || button == movingButton) {
            if (inRange(x, y)) {
                if (isPressed() != button.isPressed()) {
                    setPressed(button.isPressed());
                }
            } else {
                if (button == movingButton) {
                    setPressed(false);
                }
            }
        } else {
            if (button == movingButton) {
                setPressed(false);
            }
        }

        // Listeners fire and the view redraws only when the pressed state really changed, so
        // repeated move events at the same spot stay silent.
        if (oldIsPressed != isPressed()) {
            if (isPressed()) {
                movingButton = button;
                onClickCallback();
            } else {
                movingButton = null;
                onReleaseCallback();
            }
            invalidate();
            return true;
        }

        return false;
    }

    private void checkMovementForAllButtons(float x, float y) {
        for (VirtualControllerElementNew element : virtualController.getElements()) {
            if (element != this && element instanceof DigitalButtonNew) {
                ((MouseButton) element).checkMovement(x, y, this);
            }
        }
    }

    public void addDigitalButtonListener(MouseButtonListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setCmd(int id) {
        cmd = id;
    }

    public int getCmd() {
        return cmd;
    }

    public void setIcon(String bgNId, String bgHId, String srcId) {
        this.bgNId = bgNId;
        this.bgHId = bgHId;
        this.srcId = srcId;
        invalidate();
    }

    @Override
    protected void onElementDraw(Canvas canvas, int alpha) {
        canvas.drawColor(Color.TRANSPARENT);
        // Longer labels get a smaller size from getPercent of the width: 14 for four or more
        // characters, 17 for three, 19 for two, and 25 for one, none or a null label.
        if (text != null && text.length() >= 4) {
            paint.setTextSize(getPercent(getWidth(), 14.0F));
        } else if (text != null && text.length() >= 3) {
            paint.setTextSize(getPercent(getWidth(), 17.0F));
        } else if (text != null && text.length() >= 2) {
            paint.setTextSize(getPercent(getWidth(), 19.0F));
        } else {
            paint.setTextSize(getPercent(getWidth(), 25.0F));
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(getDefaultStrokeWidth());
        paint.setColor(getDefaultColor());
        paint.setStyle(Paint.Style.FILL);

        Drawable bgND = null;
        // Ids that isFromNetWork accepts are not loaded here, and a failed load leaves the
        // background null.
        if (bgNId != null && bgNId.length() > 0 && !isFromNetWork(bgNId)) {
            try {
                bgND = ResourceManager.getDrawable(bgNId);
            } catch (Exception e) {
                // no normal background available
            }
        }

        Drawable bgHD = null;
        if (bgHId != null && bgHId.length() > 0 && !isFromNetWork(bgHId)) {
            try {
                bgHD = ResourceManager.getDrawable(bgHId);
            } catch (Exception e) {
                // no highlighted background available
            }
        }

        Drawable srcD = null;
        if (srcId != null && srcId.length() > 0 && !isFromNetWork(srcId)) {
            srcD = ResourceManager.getDrawable(srcId);
        }

        // When the highlight is selected the highlighted drawable replaces the normal one even if
        // it is null, which sends drawing to the plain rectangle branch.
        bgND = bShowHLBg ? bgHD : bgND;

        if (bgND != null) {
            bgND.setAlpha(alpha);
            bgND.setBounds(0, 0, getWidth(), getHeight());
            bgND.draw(canvas);

            // A non-empty label takes priority, so the icon is drawn only when there is no text.
            if (text != null && text.length() > 0) {
                paint.setAlpha(alpha);
                canvas.drawText(text, getPercent(getWidth(), 50), getPercent(getHeight(), 63), paint);
            } else if (srcD != null) {
                // The icon is centred at its intrinsic width and height, so it keeps its shape.
                int minSRCOffset = srcD.getIntrinsicWidth() / 2;
                int maxSRCOffset = srcD.getIntrinsicHeight() / 2;
                // For example, a 40 by 40 icon in a 100 by 80 button gets bounds 30, 20, 70, 60;
                // an odd size such as 41 is drawn at 40 because of the integer halving.
                srcD.setBounds(getWidth() / 2 - minSRCOffset, getHeight() / 2 - maxSRCOffset, getWidth() / 2 + minSRCOffset, getHeight() / 2 + maxSRCOffset);
                srcD.setAlpha(alpha);
                srcD.draw(canvas);
            }
        } else {
            // The rectangle is inset by the stroke width on every side and is filled, since the
            // style is still FILL at this point.
            canvas.drawRect(paint.getStrokeWidth(), paint.getStrokeWidth(),
                    getWidth() - paint.getStrokeWidth(), getHeight() - paint.getStrokeWidth(), paint);

            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(getDefaultStrokeWidth() / 2);
            paint.setAlpha(alpha);
            // The label is centred horizontally, with its baseline placed at 63 percent of the
            // height.
            canvas.drawText(text, getPercent(getWidth(), 50), getPercent(getHeight(), 63), paint);
        }
    }

    private void onClickCallback() {
        for (MouseButtonListener listener : listeners) {
            listener.onClick();
        }

        // A new timer per press, any earlier one cancelled; the long click fires after
        // timerLongClickTimeout (3000 ms) unless onReleaseCallback cancels it first.
        if (timerLongClick != null) {
            timerLongClick.cancel();
        }
        // A cancelled java.util.Timer cannot schedule new tasks, so each press needs a fresh
        // Timer.
        timerLongClick = new Timer();
        longClickTimerTask = new TimerLongClickTimerTask();
        timerLongClick.schedule(longClickTimerTask, timerLongClickTimeout);
    }

    /**
     * Called from the Timer's background thread, so listeners receive onLongClick off the UI
     * thread.
     */
    private void onLongClickCallback() {
        for (MouseButtonListener listener : listeners) {
            listener.onLongClick();
        }
    }

    /**
     * Cancelling both the timer and its task stops a pending long click; a long click that has
     * already fired is not undone.
     */
    private void onReleaseCallback() {
        for (MouseButtonListener listener : listeners) {
            listener.onRelease();
        }
        if (timerLongClick != null) {
            timerLongClick.cancel();
        }
        if (longClickTimerTask != null) {
            longClickTimerTask.cancel();
        }
    }

    public void setBgSelected(boolean isSelected) {
        bShowHLBg = isSelected;
        invalidate();
    }

    /* Handle touch events */
    @Override
    public boolean onElementTouchEvent(MotionEvent event) {
        float x = getX();
        float dx = event.getX();
        float y = getY();
        float dy = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // The view position at touch down is kept so the up event can tell a tap from a
                // drag.
                actionX = getX();
                actionY = getY();
                if (isAllowToMove()) {
                    mOnDragTouchListener.onTouch(this, event);
                }
                // In edit-handle mode the button only drags and reports edit clicks, with no click
                // or release sent to listeners.
                if (!VirtualEntityManager.getInstance().isInEditHandleMode()){
                    onClickCallback();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isAllowToMove()) {
                    mOnDragTouchListener.onTouch(this, event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isAllowToMove()&& mOnEditClickListener != null){
                  // For example, a view moved from x 100 to 103 counts as an edit click, while one
                  // moved to 106 does not. This check runs before the drag listener gets the up
                  // event, so the edit click comes before the drag position is saved.
                  if (Math.abs(getX()-actionX)<5&&Math.abs(getY()-actionY)<5){
                      mOnEditClickListener.onClick();
                  }
                }
                if (!VirtualEntityManager.getInstance().isInEditHandleMode()){
                    onReleaseCallback();
                }
                if (isAllowToMove()) {
                    mOnDragTouchListener.onTouch(this, event);
                }
                break;
        }
        return true;
    }

    public interface MouseButtonListener {
        public void onClick();

        public void onLongClick();

        public void onRelease();
    }

    /**
     * Runs once after the long-click delay unless cancelled by the release.
     */
    private class TimerLongClickTimerTask extends TimerTask {
        @Override
        public void run() {
            onLongClickCallback();
        }
    }
}

/*
 * onElementTouchEvent is the single entry for touches. In edit mode it records the element's place
 * and hands every event to the drag listener, which calls back onMove while dragging and onMoveUp
 * to commit. Otherwise each event recomputes the finger's radius and angle from the centre. A
 * press updates the click state, updatePosition runs while the stick stays pressed, and release
 * centres the stick and zeroes the output. onSizeChanged derives the three radii that
 * updatePosition and onElementDraw depend on.
 */
package com.controller.input.virtualController.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.controller.manager.ResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * An on-screen analog stick: the thumb follows the finger inside the pad's circle and the listeners
 * get the deflection as x and y in -1..1 (y up positive). A touch released within the dead zone
 * shortly after the press is a click; a second press within timeoutDoubleClick of the first is a
 * double click, which is revoked when that press ends. In edit mode the touches drag the element
 * instead.
 */
public class AnalogStickNew extends VirtualControllerElementNew implements OnMoveDistanceListener {

    public interface AnalogStickListener {
        void onMovement(float x, float y);

        void onClick();

        void onDoubleClick();

        void onRevoke();
    }

    /**
     * In milliseconds. A move within this time of the press that stays inside radiusDeadZone keeps
     * MOVED_IN_DEAD_ZONE, so no movement is reported.
     */
    public static final long timeoutDeadzone = 150;
    /**
     * In milliseconds, measured between the starts of successive presses, because timeLastClick is
     * set on every press.
     */
    public static final long timeoutDoubleClick = 350;

    /**
     * MOVED_ACTIVE stays set until release: updatePosition only re-enters the dead zone from a
     * state other than MOVED_ACTIVE.
     */
    private enum StickState {
        NO_MOVEMENT, MOVED_IN_DEAD_ZONE, MOVED_ACTIVE
    }

    private enum ClickState {
        SINGLE, DOUBLE
    }

    private final Paint paint = new Paint();
    private final List<AnalogStickListener> listeners = new ArrayList<>();
    private final String bgNId;
    private final String srcId;
    private StickState stickState = StickState.NO_MOVEMENT;
    private ClickState clickState = ClickState.SINGLE;
    private float radiusComplete;
    private float radiusDeadZone;
    private float radiusAnalogStick;
    /**
     * Both are recomputed from every touch event relative to the view's centre.
     */
    private double movementRadius;
    private double movementAngle;
    private float positionStickX;
    private float positionStickY;
    /**
     * Time of the last press, shared by the double-click check and the dead-zone window.
     */
    private long timeLastClick;
    private VirtualControllerElementNew.OnEditClickListener mOnEditClickListener;

    public AnalogStickNew(VirtualControllerNew controller, Context context, int elementId,
                          String bgNId, String srcId, int fontSize) {
        super(controller, context, elementId);
        this.bgNId = bgNId;
        this.srcId = srcId;
        this.fontSize = fontSize;
        mContext = context;
    }

    public void setOnEditClickListener(VirtualControllerElementNew.OnEditClickListener listener) {
        mOnEditClickListener = listener;
    }

    public void addAnalogStickListener(AnalogStickListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onMove(int dx, int dy) {
        // Moves the frame with layout() only, for live dragging; the params stay unchanged until
        // onMoveUp.
        layout(getLeft() + dx, getTop() + dy, getRight() + dx, getBottom() + dy);
    }

    @Override
    public void onMoveUp(int dx, int dy) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Commits the drag as left and top margins, with the right and bottom margins set to 0.
        params.setMargins(getLeft() + dx, getTop() + dy, 0, 0);
        setLayoutParams(params);
        if (mOnDragTouchListener != null) {
            mOnDragTouchListener.updateViewPosition(this, getLeft() + dx, getTop() + dy);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // All three radii are derived from half of getCorrectWidth(), with the factors 100, 30 and
        // 20.
        radiusComplete = getPercent(getCorrectWidth() / 2, 100.0f);
        radiusDeadZone = getPercent(getCorrectWidth() / 2, 30.0f);
        radiusAnalogStick = getPercent(getCorrectWidth() / 2, 20.0f);
        // Resizing puts the thumb back at the new centre.
        positionStickX = width / 2f;
        positionStickY = height / 2f;
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    protected void onElementDraw(Canvas canvas, int alpha) {
        canvas.drawColor(Color.TRANSPARENT);
        Drawable bg = drawable(bgNId);
        if (bg != null) {
            bg.setBounds(0, 0, getWidth(), getHeight());
            bg.setAlpha(alpha);
            bg.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(getDefaultStrokeWidth());
            paint.setColor(getDefaultColor());
            paint.setAlpha(alpha);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radiusComplete, paint);
        }
        // While there is no movement the thumb is drawn at the centre, whatever positionStickX and
        // positionStickY hold.
        float x = stickState == StickState.NO_MOVEMENT ? getWidth() / 2f : positionStickX;
        float y = stickState == StickState.NO_MOVEMENT ? getHeight() / 2f : positionStickY;
        Drawable src = drawable(srcId);
        if (src != null) {
            // Keeps the drawable bounds non-empty when the radius is still 0 before sizing.
            int r = (int) Math.max(radiusAnalogStick, 1);
            src.setBounds((int) x - r, (int) y - r, (int) x + r, (int) y + r);
            src.setAlpha(alpha);
            src.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(stickState == StickState.NO_MOVEMENT ? getDefaultColor() : pressedColor);
            paint.setAlpha(alpha);
            canvas.drawCircle(x, y, radiusAnalogStick, paint);
        }
    }

    private Drawable drawable(String id) {
        // A null, empty or network id, or a lookup that throws, returns null, so the caller falls
        // back to drawing plain circles.
        if (id == null || id.isEmpty() || isFromNetWork(id)) {
            return null;
        }
        try {
            return ResourceManager.getDrawable(id);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Angle of the finger around the centre such that the thumb is drawn at the finger:
     * sin(angle) = -x / r and cos(angle) = -y / r.
     */
    static double getAngle(float x, float y) {
        // Example: a finger 10 px right of centre (x = 10, y = 0) gives atan2(-10, -0) = -π/2.
        // updatePosition then gets cos(π) = -1 and sin(π) = 0, so the thumb goes right and the
        // listeners get a positive x.
        return Math.atan2(-x, -y);
    }

    private void updatePosition() {
        // The thumb edge must stay inside the outer circle. Before sizing the range is not
        // positive, and nothing changes.
        float range = radiusComplete - radiusAnalogStick;
        if (range <= 0) {
            return;
        }
        // Example: range 80 and a finger 120 px out put the thumb at 80, so the output has
        // magnitude 1.
        double radius = Math.min(movementRadius, range);
        float dx = (float) (radius * Math.cos(Math.PI / 2 - movementAngle));
        float dy = (float) (radius * Math.sin(Math.PI / 2 - movementAngle));
        positionStickX = getWidth() / 2f - dx;
        positionStickY = getHeight() / 2f - dy;
        if (stickState != StickState.MOVED_ACTIVE
                && System.currentTimeMillis() - timeLastClick <= timeoutDeadzone
                && movementRadius <= radiusDeadZone) {
            stickState = StickState.MOVED_IN_DEAD_ZONE;
        } else {
            stickState = StickState.MOVED_ACTIVE;
        }
        if (stickState == StickState.MOVED_ACTIVE) {
            for (AnalogStickListener l : listeners) {
                // Dividing by range keeps each component within -1..1. dx is negated so that right
                // is positive; dy is already positive upward.
                l.onMovement(-dx / range, dy / range);
            }
        }
    }

    @Override
    public boolean onElementTouchEvent(MotionEvent event) {
        if (isAllowToMove()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    actionX = getX();
                    actionY = getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // The element counts as tapped in edit mode when it has moved less than 5 px
                    // on each axis between down and up.
                    if (mOnEditClickListener != null && Math.abs(getX() - actionX) < 5 && Math.abs(getY() - actionY) < 5) {
                        mOnEditClickListener.onClick();
                    }
                    break;
                default:
                    break;
            }
            mOnDragTouchListener.onTouch(this, event);
            return true;
        }
        float relativeX = event.getX() - getWidth() / 2f;
        float relativeY = event.getY() - getHeight() / 2f;
        movementRadius = Math.sqrt(relativeX * relativeX + relativeY * relativeY);
        movementAngle = getAngle(relativeX, relativeY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                setPressed(true);
                long now = System.currentTimeMillis();
                // Each press starts in the dead zone, and updatePosition runs right after it
                // because the stick is now pressed.
                stickState = StickState.MOVED_IN_DEAD_ZONE;
                // Example: a previous press at t = 1000 and a new one at 1300 gives 300 ≤ 350, so
                // onDoubleClick fires; a new press at 1400 fires onClick.
                if (now - timeLastClick <= timeoutDoubleClick) {
                    clickState = ClickState.DOUBLE;
                    for (AnalogStickListener l : listeners) {
                        l.onDoubleClick();
                    }
                } else {
                    clickState = ClickState.SINGLE;
                    for (AnalogStickListener l : listeners) {
                        l.onClick();
                    }
                }
                timeLastClick = now;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
            default:
                break;
        }
        if (isPressed()) {
            updatePosition();
        } else {
            // Every release, not only one after a double press, sends onRevoke and then a centred
            // (0, 0) movement to each listener.
            if (clickState == ClickState.DOUBLE) {
                clickState = ClickState.SINGLE;
            }
            for (AnalogStickListener l : listeners) {
                l.onRevoke();
            }
            stickState = StickState.NO_MOVEMENT;
            for (AnalogStickListener l : listeners) {
                l.onMovement(0f, 0f);
            }
        }
        // Redraws so the thumb follows the new state.
        invalidate();
        return true;
    }
}

/*
 * Turns touches on a round on-screen control into a press event and a normalized analog direction,
 * and lets the same control be dragged to a new place in edit mode. onElementTouchEvent is the
 * single entry point. In edit mode it hands events to mOnDragTouchListener, which calls back
 * onMove during the drag and onMoveUp at the end. Otherwise it converts the touch into a radius
 * and angle, feeds updatePosition and notifies every AnalogStickListener. The radii set in
 * onSizeChanged, the stick position and stick_state are shared with onElementDraw, which redraws
 * after each handled event.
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
import com.draletro.core.api.APIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A press reports onClick at once. The stick reports movement only after the finger leaves
 * minClickDistance of the down point, and then only once it is past the dead-zone radius or
 * timeoutDeadzone has elapsed.
 */
public class ClickStickView extends com.controller.input.virtualController.view.VirtualControllerElementNew implements OnMoveDistanceListener {
    private static final String TAG = "AnalogStickNew";

    private boolean circle_stick = true;

    private float radius_complete = 0.0f;
    private float radius_analog_stick = 0.0f;
    private float radius_dead_zone = 0.0f;

    /**
     * Touch offset from the view centre in pixels, with x to the right and y downward as in
     * MotionEvent coordinates.
     */
    private float relative_x = 0.0f;
    private float relative_y = 0.0f;
    private double movement_radius = 0.0;
    /**
     * Angle from getAngle, where 0 points up, PI/2 left, PI down and 3PI/2 right.
     */
    private double movement_angle = 0.0;

    /**
     * Centre of the drawn stick image while pressed; updatePosition sets it to the touch point,
     * with the radius clamped.
     */
    private float position_stick_x = 0.0f;
    private float position_stick_y = 0.0f;

    private final Paint paint = new Paint();

    private STICK_STATE stick_state = STICK_STATE.NO_MOVEMENT;
    private CLICK_STATE click_state = CLICK_STATE.SINGLE;
    private List<AnalogStickListener> listeners = new ArrayList<>();
    /**
     * Milliseconds after the press during which a touch still inside radius_dead_zone keeps the
     * stick in MOVED_IN_DEAD_ZONE.
     */
    public static final long timeoutDeadzone = 150;
    public static final long timeoutDoubleClick = 350;
    private long timeLastClick = 0;

    public static final int SIZE_RADIUS_DEADZONE = 90;
    public static final int SIZE_RADIUS_ANALOG_STICK = 90;
    public static final int SIZE_RADIUS_COMPLETE = 90;

    private String text = "";

    private String bgNId = null;

    private String bgHId = null;

    private String srcId = null;


    /**
     * Selects the bgHId drawable over bgNId; it is set on press and cleared on release.
     */
    private boolean isShowBg = false;

    /**
     * True from a press until the finger moves more than minClickDistance on either axis from
     * downX/downY; while it is true the stick stays centred and no movement is reported.
     */
    private boolean isDown = false;
    private float downX;
    private float downY;

    private enum STICK_STATE {
        NO_MOVEMENT,
        MOVED_IN_DEAD_ZONE,
        MOVED_ACTIVE
    }

    private enum CLICK_STATE {
        SINGLE,
        DOUBLE
    }

    /**
     * Called during an edit-mode drag; shifts the current bounds by the drag delta without
     * changing the layout params, so a later layout pass would undo the shift unless onMoveUp
     * commits it.
     */
    @Override
    public void onMove(int dx, int dy) {
        int newTop = dy + getTop();
        int newLeft = dx + getLeft();
        int newBottom = dy + getBottom();
        int newRight = dx + getRight();
        layout(newLeft, newTop, newRight, newBottom);
    }

    /**
     * Ends a drag by storing the new left/top as margins so the position survives relayout, then
     * reports that position to mOnDragTouchListener. The layout params must be MarginLayoutParams
     * or the cast throws ClassCastException.
     */
    @Override
    public void onMoveUp(int dx, int dy) {

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.setMargins(getLeft() + dx, getTop() + dy, 0, 0);
        setLayoutParams(layoutParams);

        mOnDragTouchListener.updateViewPosition(this, getLeft() + dx, getTop() + dy);
    }

    private VirtualControllerElementNew.OnEditClickListener mOnEditClickListener;

    public void setOnEditClickListener(VirtualControllerElementNew.OnEditClickListener onEditClickListener) {
        this.mOnEditClickListener = onEditClickListener;
    }


    public ClickStickView(com.controller.input.virtualController.view.VirtualControllerNew parent, Context context, int index, String bgNId, String bgHId, String srcId, int fontSize) {
        super(parent, context, index);
        this.bgNId = bgNId;
        this.bgHId = bgHId;
        this.srcId = srcId;
        this.fontSize = fontSize;

        mContext = context;
        position_stick_x = getWidth() / 2;
        position_stick_y = getHeight() / 2;
    }


    /**
     * Euclidean distance of the offset from the centre; for (30, 40) it returns 50.
     */
    private static double getMovementRadius(float relative_x, float relative_y) {
        return Math.sqrt(relative_x * relative_x + relative_y * relative_y);
    }

    /**
     * Maps an offset to an angle that grows counterclockwise on screen from straight up: (0,-1)
     * gives 0, (-1,0) gives PI/2, (0,1) gives PI and (1,0) gives 3PI/2. The centre (0,0) yields 0.
     * Each quadrant adds an atan of a ratio to the angle of its leading axis, so (-1,-1) gives
     * atan(1) = PI/4, halfway between up and left.
     */
    private static double getAngle(float x1, float y1) {
        if (x1 == 0) {
            if (y1 > 0) {
                return Math.PI;
            } else {
                return 0.0;
            }
        } else if (y1 == 0) {
            if (x1 > 0) {
                return 3.0 * Math.PI / 2.0;
            } else if (x1 < 0) {
                return Math.PI / 2.0;
            }
        }
        if (x1 > 0) {
            if (y1 < 0) {
                return 3.0 * Math.PI / 2.0 + Math.atan(-y1 / x1);
            } else {
                return Math.PI + Math.atan(x1 / y1);
            }
        } else {
            if (y1 > 0) {
                return Math.PI / 2.0 + Math.atan(y1 / -x1);
            } else {
                return 0.0 + Math.atan(-x1 / -y1);
            }
        }
    }

    @Override
    public void setText(String text) {
        this.text = text;
        invalidate();
    }


    public void addAnalogStickListener(AnalogStickListener listener) {
        this.listeners.add(listener);
    }

    private void notifyOnMovement(float x, float y) {
        for (AnalogStickListener listener : listeners) {
            listener.onMovement(x, y);
        }
    }

    private void notifyOnClick() {
        for (AnalogStickListener listener : listeners) {
            listener.onClick();
        }
    }

    private void notifyOnDoubleClick() {
        for (AnalogStickListener listener : listeners) {
            listener.onDoubleClick();
        }
    }

    private void notifyOnRevoke() {
        for (AnalogStickListener listener : listeners) {
            listener.onRevoke();
        }
    }

    /**
     * Derives the outer, dead-zone and stick radii from half of getCorrectWidth(), using the
     * factors 100, 30 and 10. The travel range used for clamping and normalizing is
     * radius_complete minus radius_analog_stick.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        radius_complete = getPercent(getCorrectWidth() / 2, 100.0f);
        radius_dead_zone = getPercent(getCorrectWidth() / 2, 30.0f);
        radius_analog_stick = getPercent(getCorrectWidth() / 2, 10.0f);
        super.onSizeChanged(width, height, oldwidth, oldheight);
    }

    @Override
    protected void onElementDraw(Canvas canvas, int alpha) {

        canvas.drawColor(Color.TRANSPARENT);

        final int xCircleCenter;
        final int yCircleCenter;

        Drawable bgN = null;
        Drawable bgH = null;
        Drawable src = null;

        // Longer labels get a smaller size relative to the width: four or more characters use 14,
        // three use 17 and two use 19. Empty, single-character or null text uses 25.
        if (text != null && text.length() >= 4) {
            paint.setTextSize(getPercent(getWidth(), 14));
        } else if (text != null && text.length() >= 3) {
            paint.setTextSize(getPercent(getWidth(), 17));
        } else if (text != null && text.length() >= 2) {
            paint.setTextSize(getPercent(getWidth(), 19));
        } else {
            paint.setTextSize(getPercent(getWidth(), 25));
        }

        paint.setTextAlign(Paint.Align.CENTER);

        paint.setStrokeWidth(getDefaultStrokeWidth());
        paint.setAlpha(alpha);


        // A background lookup that throws is ignored and leaves the drawable null, so that
        // background is simply not drawn. Ids for which isFromNetWork is true are not loaded here.
        if (bgNId != null && bgNId.length() > 0) {
            if (!isFromNetWork(bgNId)) {
                try {
                    bgN = ResourceManager.getDrawable(bgNId);
                } catch (Exception e) {
                }
            }
        }
        if (bgHId != null && bgHId.length() > 0) {
            if (!isFromNetWork(bgHId)) {
                try {
                    bgH = ResourceManager.getDrawable(bgHId);
                } catch (Exception e) {
                }
            }
        }

        // The stick image lookup has no try block, so any exception from
        // ResourceManager.getDrawable reaches the caller of onElementDraw.
        if (srcId != null && srcId.length() > 0) {
            if (!isFromNetWork(srcId)) {
                src = ResourceManager.getDrawable(srcId);
            }
        }

        Drawable bg;
        if (isShowBg) {
            bg = bgH;
        } else {
            bg = bgN;
        }

        if (bg != null) {
            bg.setBounds(0, 0, getWidth(), getHeight());
            bg.setAlpha(alpha);
            bg.draw(canvas);
        }

        final int canvasWidth = getWidth();
        final int canvasHeight = getHeight();
        xCircleCenter = canvasWidth / 2;
        yCircleCenter = canvasHeight / 2;


        paint.setColor(getDefaultColor());
        paint.setAlpha(alpha);

        switch (stick_state) {
            case NO_MOVEMENT:
                paint.setColor(getDefaultColor());
                paint.setAlpha(alpha);
                // At rest the image is centred and sized to half its intrinsic width and half its
                // minimum height. For a 120 by 120 image this gives a 60 by 60 box running from
                // centre-30 to centre+30.
                if (src != null) {
                    Drawable circleStick = src;
                    int circleWidth = circleStick.getIntrinsicWidth() / 2;
                    int circleHeight = circleStick.getMinimumHeight() / 2;
                    circleStick.setAlpha(alpha);
                    circleStick.setBounds(xCircleCenter - circleWidth / 2, yCircleCenter - circleHeight / 2,
                            xCircleCenter + circleWidth / 2, yCircleCenter + circleHeight / 2);
                }
                break;
            case MOVED_ACTIVE:
            case MOVED_IN_DEAD_ZONE:
                paint.setColor(pressedColor);
                paint.setAlpha(alpha);

                // While pressed, the same half-size box is centred on position_stick_x/y, so the
                // image follows the finger.
                if (src != null) {
                    Drawable circleStick = src;
                    int circleWidth = circleStick.getIntrinsicWidth() / 2;
                    int circleHeight = circleStick.getMinimumHeight() / 2;
                    int left = (int) position_stick_x - circleWidth / 2;
                    int top = (int) position_stick_y - circleHeight / 2;
                    circleStick.setBounds(left, top,
                            left + circleWidth, top + circleHeight);
                }
                break;
        }

        if (src != null) {
            src.draw(canvas);
        }

        // The metrics come from the size set above. Offsetting the baseline by half of top plus
        // bottom centres the glyphs vertically.
        final Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        paint.setColor(Color.WHITE);
        if (text != null && text.length() > 0) {
            paint.setAlpha(alpha);
            canvas.drawText(text, getWidth() / 2, getHeight() / 2 - (fm.bottom + fm.top) / 2, paint);
        }
    }

    /**
     * Rebuilds the screen offset from the clamped radius and angle: new_x equals r·sin(angle) and
     * new_y equals r·cos(angle), so subtracting them from the centre points back toward the touch.
     * The reported x is positive to the right and y positive upward, each divided by the travel
     * range. Example: with a range of 90, a touch 45 px right of centre gives angle 3PI/2, new_x
     * -45 and new_y 0, so the stick is drawn 45 px right and onMovement(0.5, 0) is sent.
     */
    private void updatePosition() {
        float new_x = 0.0f;
        float new_y = 0.0f;

        float range = radius_complete - radius_analog_stick;

        new_x = (float) (movement_radius * Math.cos(Math.PI / 2 - movement_angle));
        new_y = (float) (movement_radius * Math.sin(Math.PI / 2 - movement_angle));

        position_stick_x = getWidth() / 2 - new_x;
        position_stick_y = getHeight() / 2 - new_y;
        // Once MOVED_ACTIVE, the state stays active until the release resets it. Before that, the
        // stick stays in the dead zone only while it is both within timeoutDeadzone of the press
        // and no farther than radius_dead_zone, and nothing is reported during that time.
        if (stick_state != STICK_STATE.MOVED_ACTIVE &&
                (System.currentTimeMillis() - timeLastClick <= timeoutDeadzone) && movement_radius <= radius_dead_zone) {
            stick_state = STICK_STATE.MOVED_IN_DEAD_ZONE;
        } else {
            stick_state = STICK_STATE.MOVED_ACTIVE;
        }
        if (stick_state == STICK_STATE.MOVED_ACTIVE) {
            notifyOnMovement(-new_x / range, new_y / range);
        }
    }

    /**
     * Pixel distance on either axis from the down point beyond which a press becomes stick
     * movement instead of a held click.
     */
    private float minClickDistance = 20;

    @Override
    public boolean onElementTouchEvent(MotionEvent event) {
        if (!isAllowToMove()) {
            relative_x = -(getWidth() / 2 - event.getX());
            relative_y = -(getHeight() / 2 - event.getY());
            movement_radius = getMovementRadius(relative_x, relative_y);
            movement_angle = getAngle(relative_x, relative_y);

            boolean isButtonUpEvent = (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP);

            // A non-release touch outside the travel range returns false when the view is not
            // pressed, so a touch starting near the corners is not taken. During a press it is
            // instead clamped to the range, keeping its angle.
            if ((!isButtonUpEvent) && (movement_radius > radius_complete - radius_analog_stick)) {
                if (!isPressed()) {
                    return false;
                } else {
                    movement_radius = radius_complete - radius_analog_stick;
                }
            }
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                actionX = getX();
                actionY = getY();
                // In edit mode the press is only forwarded for dragging; actionX/actionY record
                // the view position so the release can tell a tap from a drag.
                if (isAllowToMove()) {
                    mOnDragTouchListener.onTouch(this, event);
                } else {
                    // Reports onClick, highlights the background, stamps the time used by the
                    // dead-zone timeout and requests a vibration of 60. The MOVED_IN_DEAD_ZONE set
                    // here becomes NO_MOVEMENT further down, because isDown is true.
                    stick_state = STICK_STATE.MOVED_IN_DEAD_ZONE;
                    notifyOnClick();

                    downX = event.getX();
                    downY = event.getY();
                    isShowBg = true;
                    isDown = true;
                    invalidate();

                    timeLastClick = System.currentTimeMillis();
                    setPressed(true);
                    APIFactory.getIGamePadBridgeService().vibrateTimes(60);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger leaves the click distance, this press does not return to the
                // click state, even if the finger moves back.
                if (Math.abs(event.getX() - downX) > minClickDistance || Math.abs(event.getY() - downY) > minClickDistance) {
                    isDown = false;
                }
                if (isAllowToMove()) {
                    mOnDragTouchListener.onTouch(this, event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                // An edit-mode release counts as a tap on the element when the view moved less
                // than 5 px on both axes since the press.
                if (isAllowToMove() && mOnEditClickListener != null) {
                    //判断是不是点击
                    if (Math.abs(getX() - actionX) < 5 && Math.abs(getY() - actionY) < 5) {
                        mOnEditClickListener.onClick();
                    }
                }
                if (isAllowToMove()) {
                    mOnDragTouchListener.onTouch(this, event);
                } else {
                    // Clearing the pressed state here makes the end of this method send onRevoke
                    // and a zero movement.
                    setPressed(false);
                }
                isShowBg = false;
                isDown = false;
            }
            break;
        }

        if (isAllowToMove()) {
            return true;
        }
        // While pressed, the stick follows the finger once it has moved and is drawn at rest
        // before that. An event handled while unpressed, including the release, sends onRevoke and
        // then onMovement(0, 0), so listeners return to neutral.
        if (isPressed()) {
            if (!isDown) {
                updatePosition();
            } else {
                stick_state = STICK_STATE.NO_MOVEMENT;
            }
        } else {
            notifyOnRevoke();

            stick_state = STICK_STATE.NO_MOVEMENT;

            notifyOnMovement(0.0f, 0.0f);
        }
        invalidate();
        return true;
    }

    /**
     * Callbacks for the stick: onMovement receives x positive right and y positive up, scaled by
     * the travel range; onClick fires on each press; onRevoke fires on release together with a
     * zero movement.
     */
    public interface AnalogStickListener {

        void onMovement(float x, float y);

        void onClick();

        void onDoubleClick();

        void onRevoke();
    }


}

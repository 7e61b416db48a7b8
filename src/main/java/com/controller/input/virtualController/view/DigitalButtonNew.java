/*
 * A touch-driven on-screen button that tells its registered listeners about presses, releases,
 * long presses and finger movement, and draws itself from named drawables or plain text. A down
 * event marks it pressed, calls onClick on each listener and arms a one-shot Timer for
 * onLongClick. An up or cancel event calls onRelease and cancels that timer. While the finger is
 * down, movement either sends relative mouse moves or reports a normalised offset, depending on
 * pressMoveAction. When the element allows moving, touches also go to the drag listener and
 * onMove/onMoveUp reposition the view; in edit mode no click or release callbacks are sent.
 */
package com.controller.input.virtualController.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.controller.data.GamePadDataCenter;
import com.controller.input.virtualController.entity.VirtualEntityManager;
import com.controller.manager.MouseSendEventManager;
import com.controller.manager.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public
class DigitalButtonNew extends VirtualControllerElementNew implements OnMoveDistanceListener {

    private static final String TAG = "DigitalButtonNew";
    /**
     * Default press mode: every up or cancel event releases the button.
     */
    private static final int MODE_DEFAULT = 1;
    /**
     * Pixel threshold, checked on each axis, under which a press that barely moved the view counts
     * as an edit click rather than a drag.
     */
    public static final int LEAST_DISTANCE = 5;
    /**
     * 锁定模式：第一次按下后保持按下，下一次抬起时才释放。
     */
    private static final int MODE_PRESS = 2;

    public interface DigitalButtonListener {

        void onRelease();

        void onMovement(int pressAction, float actionX, float actionY);

        void onClick();

        void onLongClick();

    }

    //==========================================================
    private List<DigitalButtonListener> listeners = new ArrayList<DigitalButtonListener>();

    /**
     * View position captured on down and compared with the position on up to tell an edit tap from
     * a drag.
     */
    private float actionX;
    private float actionY;
    /**
     * Raw screen coordinates of the touch: fixed at down for offset reporting, but advanced after
     * each relative mouse move.
     */
    private float downx;
    private float downY;
    private OnEditClickListener mOnEditClickListener;

    private String text = "";
    private String bgNId = null;
    private String bgHId = null;
    private String srcId = null;
    /**
     * Milliseconds a press must last before onLongClick fires.
     */
    private long timerLongClickTimeout = 3000;
    private Timer timerLongClick = null;
    private TimerLongClickTimerTask timerTask = null;

    private final Paint paint = new Paint();
    /**
     * Button whose slide, through checkMovement, currently holds this one pressed; null when none
     * does.
     */
    private DigitalButtonNew movingButton = null;

    @Override
    public void onMove(int moveX, int moveY) {
        // Moves only the laid-out bounds by the drag delta; the layout params are written once, in
        // onMoveUp.
        layout(getLeft() + moveX, getTop() + moveY, getRight() + moveX, getBottom() + moveY);
    }

    @Override
    public void onMoveUp(int moveX, int moveY) {
        // Commits the final position as left and top margins, then reports it to the drag
        // listener; the cast throws ClassCastException unless the parent supplies
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        layoutParams.setMargins(getLeft() + moveX, getTop() + moveY, 0, 0);
        this.setLayoutParams(layoutParams);
        mOnDragTouchListener.updateViewPosition(this, getLeft() + moveX, getTop() + moveY);
    }

    public DigitalButtonNew(VirtualControllerNew vcn, int keycode, int layer, Context mContext, int fontSize) {
        super(vcn, mContext, keycode);
        this.layer = layer;
        this.mContext = mContext;
        this.fontSize = fontSize;
    }

    /**
     * 1 sends relative mouse motion, 2 and 3 report a normalised offset, and other values report
     * no movement; the value is also passed to listeners on release.
     */
    private int pressMoveAction = 0;

    public void setPressMoveAction(int action) {
        this.pressMoveAction = action;
    }

    private int pressMode = MODE_DEFAULT;
    /**
     * Latch for MODE_PRESS: true between the first up, which skips the release, and the next up,
     * which performs it; down events are ignored while it is true.
     */
    private boolean isInModeDownStatus = false;
    /**
     * Finger offset, in raw pixels, that maps to full deflection in updatePotion.
     */
    private int maxMoveRadius = 60;

    public void setPressMode(int mode) {
        this.pressMode = mode;
    }

    /**
     * Checks if this movement event is in the button range
     *
     * @param x movement locationX
     * @param y movement locationY
     * @return whether the point lies inside the button
     */

    boolean inRange(float x, float y) {

        // Bounds test in parent coordinates, because getX and getY give the view's position in its
        // parent; edge points are excluded since every comparison is strict.
        return getX() < x && getX() + getWidth() > x && getY() < y && getY() + getHeight() > y;
    }

    private int layer;

    /**
     * Distributes the movement event. Changed the status of the button,
     * but don't let the view draw. -.-
     *
     * @param x           movement locationX
     * @param y           movement locationY
     * @param eventButton which button received the movement event
     */
    public boolean checkMovement(float x, float y, DigitalButtonNew eventButton) {
        // 只处理同一层的按键
        if (eventButton.layer != layer) {
            return false;
        }
        // Mirrors eventButton's pressed state while the point is inside and no other button owns
        // this one, and releases it when its owner leaves the bounds. For example, A pressed and
        // slid onto idle B makes B pressed with movingButton A and fires B's onClick; sliding A
        // off B releases B and fires onRelease.
        boolean beforePressed = isPressed();
        if ((movingButton == null || eventButton == movingButton) && inRange(x, y)) {
            // 跟随触发按键的按下状态
            if (isPressed() != eventButton.isPressed()) {
                setPressed(eventButton.isPressed());
            }
        } else if (eventButton == movingButton) {
            setPressed(false);
        }
        // Callbacks fire only on a real state change, so repeated moves inside the bounds don't
        // resend clicks; the return value reports whether anything changed.
        if (beforePressed != isPressed()) {
            if (isPressed()) {
                movingButton = eventButton;
                onClickCallback();
            } else {
                movingButton = null;
                onReleaseCallback();
            }
            invalidate();
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param x
     * @param y
     */

    private void checkMovementForAllButtons(float x, float y) {
        List<VirtualControllerElementNew> buttons = virtualController.getElements();
        for (VirtualControllerElementNew button : buttons) {
            if (button != this) {
                if (button instanceof DigitalButtonNew) {
                    ((DigitalButtonNew) button).checkMovement(x, y, this);
                }
            }
        }
    }

    public void addDigitalButtonListener(DigitalButtonListener listener) {
        // Duplicates are not filtered, so a listener added twice is notified twice.
        listeners.add(listener);
    }

    public void setEditListener(OnEditClickListener listener) {
        this.mOnEditClickListener = listener;
    }

    @Override
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    // 名称显示的内容。
    public String getDesc() {
        return GamePadDataCenter.getInstance().isShowNameDesc() ? desc : text;
    }

    public void setIcon(String bg, String bgH, String icon) {
        // The ids are resolved only at draw time; empty ids and network ids are skipped there,
        // which leaves that layer undrawn.
        this.bgNId = bg;
        this.bgHId = bgH;
        this.srcId = icon;

        invalidate();
    }

    @Override
    protected void onElementDraw(Canvas canvas, int alpha) {
        canvas.drawColor(Color.TRANSPARENT);
        // text
        //按键上显示文字
        if (text != null && text.length() >= 4) {
            // The text size comes from the view width, using a smaller factor for longer labels:
            // 14 for four or more characters, 17 for three, 19 for two, and 25 for one, empty or
            // null.
            paint.setTextSize(getPercent(getWidth(), 14f));
        } else if (text != null && text.length() >= 3) {
            paint.setTextSize(getPercent(getWidth(), 17f));     // 字体默认大小计算
        } else if (text != null && text.length() >= 2) {
            paint.setTextSize(getPercent(getWidth(), 19f));
        } else {
            paint.setTextSize(getPercent(getWidth(), 25f));
        }

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(getDefaultStrokeWidth());
        paint.setColor(getDefaultColor());

        paint.setStyle(Paint.Style.FILL);
        Drawable pressedDraw = null;
        Drawable bgDraw = null;
        Drawable icon = null;

        //背景图片
        if (bgNId != null && bgNId.length() > 0 && !isFromNetWork(bgNId)) {
            // A load failure is printed and leaves the drawable null; a null background sends
            // drawing to the plain rectangle branch below.
            try {
                bgDraw = ResourceManager.getDrawable(bgNId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bgHId != null && bgHId.length() > 0 && !isFromNetWork(bgHId)) {
            try {
                pressedDraw = ResourceManager.getDrawable(bgHId);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (srcId != null && srcId.length() > 0 && !isFromNetWork(srcId)) {
            try {
                // Icon load failures are swallowed, and a null icon is simply not drawn.
                icon = ResourceManager.getDrawable(srcId);
            } catch (Exception e) {
            }
        }
        if (bShowHLBg) {
            // While highlighted, the pressed background replaces the normal one; if no pressed
            // background resolved, bgDraw becomes null and the rectangle branch runs even when a
            // normal background exists.
            bgDraw = pressedDraw;
        }
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();

        //显示icon
        if (bgDraw != null) {
            bgDraw.setAlpha(alpha);
            bgDraw.setBounds(0, 0, getWidth(), getHeight());
            bgDraw.draw(canvas);

            // Text takes precedence over the icon, which is drawn only when the text is null or
            // empty.
            if (text != null && text.length() > 0) {
                paint.setAlpha(alpha);
                // Shifting the baseline by half of bottom plus top from the font metrics centres
                // the glyphs vertically; e.g. top -30 and bottom 8 put the baseline 11 px below
                // the centre.
                canvas.drawText(text, getWidth() / 2, getHeight() / 2 - (fontMetrics.bottom + fontMetrics.top) / 2, paint);
            } else if (icon != null) {
                // Half-sizes come from the intrinsic width and height, so the icon keeps its shape.
                int iconWidth = icon.getIntrinsicWidth() / 2;
                int iconHeight = icon.getIntrinsicHeight() / 2;
                // The icon is centred at its intrinsic size, so it is not scaled to the button.
                icon.setBounds(getWidth() / 2 - iconWidth, getHeight() / 2 - iconHeight,
                        getWidth() / 2 + iconWidth, getHeight() / 2 + iconHeight);
                icon.draw(canvas);
            }

            if (GamePadDataCenter.getInstance().isShowNameDesc()) {
                if (desc != null && desc.length() != 0) {
                    paint.setAlpha(alpha);
                    // The description goes a quarter of the view width below the centred label.
                    canvas.drawText(desc, getWidth() / 2, getHeight() / 2 - (fontMetrics.bottom + fontMetrics.top) / 2 + getWidth() / 4, paint);
                }
            }
        } else {
            //边框
            canvas.drawRect(paint.getStrokeWidth(), paint.getStrokeWidth(), getWidth() - paint.getStrokeWidth(),
                    getHeight() - paint.getStrokeWidth(), paint);
            //文字
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The label is filled and also stroked at half the default stroke width, which
            // thickens the glyphs.
            paint.setStrokeWidth(getDefaultStrokeWidth() / 2);

            paint.setAlpha(alpha);
            canvas.drawText(text, getWidth() / 2, getHeight() / 2 - (fontMetrics.bottom + fontMetrics.top) / 2, paint);

            if (GamePadDataCenter.getInstance().isShowNameDesc()) {
                canvas.drawText(desc, getWidth() / 2, getHeight() / 2 - (fontMetrics.bottom + fontMetrics.top) / 2 + getWidth() / 4, paint);
            }
        }
    }

    // Handles short click.
    private void onClickCallback() {
        for (DigitalButtonListener srb : listeners) {
            srb.onClick();
        }
        // Each press starts a new one-shot Timer that fires onLongClick after
        // timerLongClickTimeout unless onReleaseCallback cancels it first; any earlier one is
        // cancelled here.
        if (timerLongClick != null) {
            timerLongClick.cancel();
        }
        timerLongClick = new Timer();
        timerTask = new TimerLongClickTimerTask();
        timerLongClick.schedule(timerTask, timerLongClickTimeout);
    }

    private void onMovement(int pressAction, float actionX, float actionY) {
        for (DigitalButtonListener sr : listeners) {
            sr.onMovement(pressAction, actionX, actionY);
        }
    }

    // Handles the case if the user pressed longer than a timer on the button.
    private void onLongClickCallback() {
        for (DigitalButtonListener srb : listeners) {
            srb.onLongClick();
        }
    }

    // Handles the case if the user releases the button.
    private void onReleaseCallback() {
        // Listeners are notified first; cancelling the Timer and task then stops a pending
        // onLongClick, but a long click already running on the timer thread is not interrupted.
        for (DigitalButtonListener srb : listeners) {
            srb.onRelease();
        }
        // kill the timer thread if still running
        if (timerLongClick != null) {
            timerLongClick.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * Handles the move and the touch events.
     *
     * @param e movement or touch event
     */
    @Override
    public boolean onElementTouchEvent(MotionEvent e) {
        float beforeX = getX();
        float afterX = e.getX();
        float beforeY = getY();
        float afterY = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                // A latched MODE_PRESS button ignores new downs; its release comes on the next up.
                if (pressMode == MODE_PRESS && isInModeDownStatus) {
                    return true;
                }
                // Positions are recorded before the drag listener can move the view, so the up
                // handler measures the whole drag.
                actionX = getX();
                actionY = getY();
                downx = e.getRawX();
                downY = e.getRawY();
                // Clears slide ownership so a direct touch overrides the state set by
                // checkMovement.
                movingButton = null;
                if (isAllowToMove()) {
                    mOnDragTouchListener.onTouch(this, e);
                }
                // 发送单次通知
                setPressed(true);
                boolean bEdit = VirtualEntityManager.getInstance().isInEditHandleMode();
                if (!bEdit) {
                    onClickCallback();
                }

                invalidate();
                // invalidate only schedules a redraw, so the highlight flag set after it still
                // shows in the next draw.
                bShowHLBg = true;
                return true;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:

            case MotionEvent.ACTION_UP:
                // An edit click needs a listener and a displacement under LEAST_DISTANCE on both
                // axes: moving 3 px right and 4 px down still counts, 5 px on either axis does
                // not. The check runs before the drag listener sees the up event.
                if (isAllowToMove()) {
                    if (mOnEditClickListener != null
                            && Math.abs(getX() - actionX) < LEAST_DISTANCE
                            && Math.abs(getY() - actionY) < LEAST_DISTANCE) {
                        mOnEditClickListener.onClick();
                    }
                }
                if (isAllowToMove()) {
                    mOnDragTouchListener.onTouch(this, e);
                }
                //取消 isPressed ，按钮不是被点击状态
                boolean bEdit1 = VirtualEntityManager.getInstance().isInEditHandleMode();
                // In edit mode no release callbacks are sent, matching the down handler that sent
                // no click, and the latch is left unchanged.
                if (bEdit1) {
                    showUpView();
                    return true;
                } else {
                    // MODE_DEFAULT releases on every up, while MODE_PRESS releases only on the
                    // second up; the toggle below arms or clears the latch. After the release,
                    // listeners also receive a zero movement.
                    if (pressMode == MODE_DEFAULT || (pressMode == MODE_PRESS && isInModeDownStatus)) {
                        onReleaseCallback();
                        onMovement(pressMoveAction, 0, 0);
                        showUpView();
                    }
                    isInModeDownStatus = !isInModeDownStatus;
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                if (isAllowToMove()) {
                    mOnDragTouchListener.onTouch(this, e);
                } else {
                    if (pressMoveAction == 1) {
                        // 相对移动鼠标
                        float x = e.getRawX() - downx;
                        float y = e.getRawY() - downY;
                        MouseSendEventManager.getInstance().sendMouseMoveRelative((int) x, (int) y);
                        downx = e.getRawX();
                        downY = e.getRawY();
                    } else if ((pressMoveAction == 2 ||
                            pressMoveAction == 3)) {
                        // Modes 2 and 3 keep the down point fixed, so they report the offset from
                        // where the finger landed.
                        updatePotion(e.getRawX(), e.getRawY());
                    }
                }
                return true;
        }
        return true;
    }

    private void updatePotion(float newX, float newY) {
        // Capping the distance at maxMoveRadius keeps each output within -1..1.
        double distance = getDistance(newX - downx, newY - downY);
        if (distance >= maxMoveRadius) {
            distance = maxMoveRadius;
        }
        double angle = getAngle(newX, newY);
        //sin ，cos
        float sin1 = (float) (distance * Math.sin(Math.toRadians(angle)) / maxMoveRadius);
        float cos2 = (float) (distance * Math.cos(Math.toRadians(angle)) / maxMoveRadius);
        onMovement(pressMoveAction, sin1, cos2);
    }

    // 角度取整
    private double getAngle(float newX, float newY) {
        // atan2 gets dx before dy, so the raw angle is measured from the screen-down axis. The
        // branches turn it into a bearing where 0 is straight up, positive is toward the right and
        // negative toward the left. The int cast truncates to whole degrees.
        int angle = (int) (Math.atan2(newX - downx, newY - downY) * 180 / Math.PI);
        if (angle >= 0 && angle <= 180) {
            angle = 180 - angle;
        } else if (angle <= 0 && angle >= -180) {
            angle = -180 - angle;
        }

        return angle;
    }

    private static double getDistance(float disX, float disY) {
        return Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * Runs on the Timer's own background thread, so onLongClick listeners are called off the UI
     * thread.
     */
    private class TimerLongClickTimerTask extends TimerTask {
        TimerLongClickTimerTask() {

        }

        @Override
        public void run() {
            onLongClickCallback();
        }
    }

    public interface OnRoundMenuUplistener {
        void onTouchUp(int mLastmXPercent);
    }

    boolean isPressed = false;
    private boolean bShowHLBg = false;

    /**
     * Clears the highlight flag and the pressed state, then redraws; called on each up in edit
     * mode and with each release outside it.
     */
    public void showUpView() {
        bShowHLBg = false;
        setPressed(false);
        invalidate();
    }
}

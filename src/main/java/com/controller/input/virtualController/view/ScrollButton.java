/*
 * Shows one touch button on the virtual controller and reports press, release and long-press to
 * its registered listeners. The long-press fires after a timeout. When the button may be moved,
 * its touches go to the drag listener so the user can reposition it. When it may not, sliding a
 * pressed finger passes the press to other ScrollButtons on the same layer:
 * checkMovementForAllButtons hands this button as the source to checkMovement on every other
 * ScrollButton, and movingButton records which source a receiver follows. onMove shifts the view
 * during a drag, and onMoveUp commits the final position. onElementDraw sizes the label by its
 * length and draws a background, a label or icon, and an optional description.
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
import com.controller.manager.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Scroll Button with gesture to move and customization like text, extra icon,
 * etc. 可滑动的按钮，可加载文字，额外图标，背景等
 */
public class ScrollButton extends VirtualControllerElementNew implements OnMoveDistanceListener {

    /**
     * Tap tolerance in pixels, checked per axis. An UP whose position differs from the DOWN
     * position by less than this on both X and Y counts as a tap for the edit listener.
     */
    public static final int LEAST_DISTANCE = 5;

    private List<DigitalButtonNew.DigitalButtonListener> listeners = new ArrayList<DigitalButtonNew.DigitalButtonListener>();
    /**
     * Called on such a tap, and only while the button is allowed to move.
     */
    private OnEditClickListener mOnEditClickListener;

    @Override
    public void onMove(int dx, int dy) {
        layout(getLeft() + dx, getTop() + dy, getRight() + dx, getBottom() + dy);
    }

    @Override
    public void onMoveUp(int dx, int dy) {
        // Writes the final left/top into the margins so the next layout pass keeps the button
        // where the drag ended, then reports the same coordinates to the drag listener. The cast
        // requires the parent to use MarginLayoutParams.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        marginLayoutParams.setMargins(getLeft() + dx, getTop() + dy, 0, 0);
        setLayoutParams(marginLayoutParams);
        mOnDragTouchListener.updateViewPosition(this,getLeft()+dx,getTop()+dy);
    }

    public interface DigitalButtonListener {
        /**
         * Call when digital button is in Press state 数字开关按钮处于按下状态时会被调用
         */
        void onClick();

        /**
         * Call when digital button is in release state 数字开关按钮处于松开状态时会被调用
         */
        void onRelease();

        /**
         * Call when digital button is in long press state 数字开关按钮处于长按状态时会被调用
         */
        void onLongClick();
    }

    private String text = "";
    private String bgNId = null;
    private String bgHId = null;
    private String srcId = null;

    /**
     * Milliseconds from a press to onLongClick. With 3000, listeners see a long click only if the
     * button stays pressed for three seconds.
     */
    private long timerLongClickTimeout = 3000L;
    private Timer timerLongClick = null;
    private TimerLongClickTimerTask longClickTimerTask = null;

    private final Paint paint = new Paint();
    /**
     * The source button whose press this button has taken over by a sliding touch, or null when
     * there is none. While it is set, presses coming from any other source are ignored.
     */
    private ScrollButton movingButton = null;

    /**
     * The button's position at DOWN, compared at UP to tell a tap from a drag.
     */
    private float actionX;
    private float actionY;

    boolean isPressed = false;

    private boolean bShowHLBg = false;

    /**
     * A press is handed over only between buttons with the same layer value.
     */
    private int layer;

    public ScrollButton(VirtualControllerNew vc, int id ,int layer,Context context, int fontSize) {
        super(vc,context,id);
        this.layer = layer;
        mContext = context;
        this.fontSize = fontSize;
    }

    /**
     * scroll in view range? 判断滚动视图是否在范围内
     *
     * @param x .
     * @param y .
     * @return .
     */
    boolean inRange(float x, float y) {
        // x and y are in parent coordinates and the bounds are strict. With getX 100 and width 50,
        // x = 100 and x = 150 are outside, while 101 is inside.
        return getX() < x && getX() + getWidth() > x && getY() < y
                && getY() + getHeight() > y;
    }

    /**
     * Another button move into its view. Handle the move to check whether the
     * button is pressed.
     * 检查另一个按钮是否检查进入自身视图，并处理按钮被按下的状态
     *
     * @param x           touched location
     * @param y           touched location
     * @param movedButton another ScrollButton that can be moved by touch
     *                    另一个可拖动的滚动按钮
     * @return true if this button's state be changed 如果该按钮的状态被改变，则返回true
     */
    public boolean checkMovement(float x, float y,
                                 ScrollButton movedButton) {
        // A source on another layer never changes this button.
        if(movedButton.layer != layer){
            return false;
        }
        boolean oldPressed = isPressed();

        // This button copies the source's pressed state only when it is free or already follows
        // that source, and the point lies inside it. Leaving the area while following that source
        // releases it.
        if ((movingButton == null || movedButton == movingButton) && inRange(x, y)) {
            if (isPressed() != movedButton.isPressed()) {
                setPressed(movedButton.isPressed());
            }
        } else if (movedButton == movingButton) {
            setPressed(false);
        }

        // view state changed: means buttonClicked or Released
        if (oldPressed != isPressed()) {
            if (isPressed()) {
                movingButton = movedButton;
                onClickCallback();
            } else {
                movingButton = null;
                onReleaseCallback();
            }
            invalidate();
            return true;
        }else return false;
    }

    /**
     * check the movement for all other Scrollable buttons
     * 检查所有其他滚动按钮的移动状态
     */
    private void checkMovementForAllButtons(float x, float y) {
        // Each receiver gets this button as the source and tests x, y against its own bounds.
        for (VirtualControllerElementNew v : virtualController.getElements()) {
            if (v != this && v instanceof ScrollButton)
                ((ScrollButton) v).checkMovement(x, y, this);
        }
    }

    /**
     * Add Touch listener for this button 为按钮添加触控监听器
     *
     * @param listener
     */
    public void addDigitalButtonListener(DigitalButtonNew.DigitalButtonListener listener) {
        listeners.add(listener);
    }


    public void setEditListener(OnEditClickListener mOnEditClickListener){
        this.mOnEditClickListener = mOnEditClickListener;
    }

    @Override
    public void setText(String msk) {
        this.text = msk;
        invalidate();
    }

    public String getText() {
        return text;
    }

    /**
     * change button's background resource 设置按钮的背景资源等
     *
     * @param backgroundNId normal background resId
     * @param backgroundHId hightlight background resId
     * @param srcId         icon resId
     */
    public void setIcon(String backgroundNId, String backgroundHId, String srcId) {
        this.bgNId = backgroundNId;
        this.bgHId = backgroundHId;
        this.srcId = srcId;
        invalidate();
    }

    @Override
    protected void onElementDraw(Canvas canvas, int alpha) {
        canvas.drawColor(Color.TRANSPARENT);
        // resize the text size
        if (text != null && text.length() >= 4)
            paint.setTextSize(getPercent(getWidth(), 14));
        else if (text != null && text.length() >= 3)
            paint.setTextSize(getPercent(getWidth(), 17));
        else if (text != null && text.length() >= 2)
            paint.setTextSize(getPercent(getWidth(), 19));
        else
            paint.setTextSize(getPercent(getWidth(), 25));

        // The text sizes above are percentages of the width. With a width of 200, four or more
        // characters give 28 px, three give 34, two give 38, and one or none give 50.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(getDefaultStrokeWidth());
        paint.setColor(getDefaultColor());
        paint.setStyle(Paint.Style.FILL);

        // Ids containing an http or https URL are not loaded here, and a failed lookup also leaves
        // the drawable null.
        Drawable bgN = null;
        if (bgNId != null && bgNId.length() > 0) {
            if (!isFromNetWork(bgNId)) {
                try {
                    bgN = ResourceManager.getDrawable(bgNId);
                } catch (Exception e) {
                    // unknown resource: no normal background
                }
            }
        }

        Drawable bgH = null;
        if (bgHId != null && bgHId.length() > 0) {
            if (!isFromNetWork(bgHId)) {
                try {
                    bgH = ResourceManager.getDrawable(bgHId);
                } catch (Exception e) {
                    // unknown resource: no highlight background
                }
            }
        }

        Drawable src = null;
        if (srcId != null && srcId.length() > 0) {
            if (!isFromNetWork(srcId)) {
                src = ResourceManager.getDrawable(srcId);
            }
        }
        // draw background image
        if (bShowHLBg) {
            // While pressed, the highlight drawable replaces the normal one. If there is no
            // highlight id, a pressed button therefore falls through to the plain rectangle
            // branch.
            bgN = bgH;
        }
        // Centers the text vertically with baseline = height/2 − (bottom+top)/2, where top is
        // negative. For height 100, top −40 and bottom 10, the baseline is at 65.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        if (bgN != null) {
            bgN.setAlpha(alpha);
            bgN.setBounds(0, 0, getWidth(), getHeight());
            bgN.draw(canvas);
            // Text takes priority, so the icon is drawn only when the label is empty.
            if (text != null && text.length() > 0) {
                paint.setAlpha(alpha);
                canvas.drawText(text, getWidth()/2, getHeight()/2 - (fm.bottom + fm.top)/2, paint);
            } else if (src != null) {
                // The icon is centered at its intrinsic size. With a view width of 100 and an icon
                // width of 40, it spans 30 to 70.
                int icon_width_half = src.getIntrinsicWidth() / 2;
                int icon_height_half = src.getIntrinsicHeight() / 2;
                src.setBounds(getWidth() / 2 - icon_width_half, getHeight() / 2
                                - icon_height_half, getWidth() / 2 + icon_width_half,
                        getHeight() / 2 + icon_height_half);
                src.draw(canvas);
            }
            // The description goes a quarter of the view width below the centered label, and only
            // when the global name-description setting is on.
            if (GamePadDataCenter.getInstance().isShowNameDesc() && desc!= null && desc.length()!=0) {
                paint.setAlpha(alpha);
                canvas.drawText(desc, getWidth()/2, getHeight()/2 - (fm.bottom + fm.top)/2 + getWidth()/4, paint);
            }
        } else {
            // Without a background, fills a rectangle inset by one stroke width using the default
            // color. The label is then drawn at 50% of the width and 63% of the height.
            canvas.drawRect(paint.getStrokeWidth(), paint.getStrokeWidth(),
                    getWidth() - paint.getStrokeWidth(),
                    getHeight() - paint.getStrokeWidth(), paint);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(getDefaultStrokeWidth() / 2);
            paint.setAlpha(alpha);
            canvas.drawText(text, getPercent(getWidth(), 50),
                    getPercent(getHeight(), 63), paint);
            if (GamePadDataCenter.getInstance().isShowNameDesc() && desc != null) {
                canvas.drawText(desc, getWidth()/2, getHeight()/2 - (fm.bottom + fm.top)/2 + getWidth()/4, paint);
            }
        }
    }

    /**
     * Callback send when the Button is pressed 当按钮被按下时的回调函数
     */
    private void onClickCallback() {
        // Listeners are told first. Then any earlier timer is cancelled and a new one started, so
        // repeated presses restart the countdown instead of stacking long clicks.
        for (DigitalButtonNew.DigitalButtonListener listener : listeners) {
            listener.onClick();
        }
        if (timerLongClick != null)
            timerLongClick.cancel();
        timerLongClick = new Timer();
        longClickTimerTask = new TimerLongClickTimerTask();
        timerLongClick.schedule(longClickTimerTask, timerLongClickTimeout);
    }

    /**
     * Callback send when the Button is LongClicked 当按钮被长按时的回调函数
     */
    private void onLongClickCallback() {
        for (DigitalButtonNew.DigitalButtonListener listener : listeners) {
            listener.onLongClick();
        }
    }

    /**
     * Callback send when the Button is released 当按钮被释放时的回调函数
     */
    private void onReleaseCallback() {
        for (DigitalButtonNew.DigitalButtonListener listener : listeners) {
            listener.onRelease();
        }
        // Cancelling both the timer and the task keeps onLongClick from firing once the button is
        // released.
        if (timerLongClick != null)
            timerLongClick.cancel();
        if (longClickTimerTask != null)
            longClickTimerTask.cancel();
    }

    /**
     * Handle the touch event 处理触控事件
     */
    @Override
    public boolean onElementTouchEvent(MotionEvent event) {
        // Converts the touch to parent coordinates, the same space inRange uses.
        float x = getX() + event.getX();
        float y = getY() + event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the position at DOWN so the UP branch can tell whether the button was
                // dragged.
                actionX = getX();
                actionY = getY();
                // Released the Button panel that last touched
                movingButton = null;
                if(isAllowToMove()) {
                    mOnDragTouchListener.onTouch(this, event);
                }
                setPressed(true);
                // In edit-handle mode the button still shows as pressed, but listeners get no
                // click and no long-click timer starts.
                if(!VirtualEntityManager.getInstance().isInEditHandleMode()) {
                    onClickCallback();
                }
                invalidate();
                bShowHLBg = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: moving 3 px right and 4 px down still counts as an edit tap, but a move
                // of 5 px on either axis does not.
                if(isAllowToMove() && mOnEditClickListener != null && Math.abs(getX() - actionX) < LEAST_DISTANCE && Math.abs(getY() - actionY) < LEAST_DISTANCE){
                    mOnEditClickListener.onClick();
                }
                setPressed(false);
                // Mirrors DOWN, so edit-handle mode sends no release either.
                if(!VirtualEntityManager.getInstance().isInEditHandleMode()) {
                    onReleaseCallback();
                }
                if(isAllowToMove()) {
                    mOnDragTouchListener.onTouch(this, event);
                }
                // Check if any other button need to change its button state
                // push state, trigger etc， if no, just make UP
                checkMovementForAllButtons(x, y);
                invalidate();
                bShowHLBg = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A movable button is dragged instead; only fixed buttons pass their press to
                // neighbours during MOVE.
                if(isAllowToMove()) {
                    mOnDragTouchListener.onTouch(this, event);
                }else {
                    checkMovementForAllButtons(x, y);
                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    // long click function
    private class TimerLongClickTimerTask extends TimerTask {
        @Override
        public void run() {
            // java.util.Timer runs this on its own background thread, so onLongClick listeners are
            // called off the UI thread.
            onLongClickCallback();
        }
    }
}

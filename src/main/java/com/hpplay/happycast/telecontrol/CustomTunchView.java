/*
 * Turns a touch pad into a four-way remote with a center OK key. Four curved sectors run from a
 * center square out to the view's edges, and each is stored as a Region that every touch is
 * hit-tested against. The geometry is rebuilt in onMeasure and again in onDraw, and touches use
 * whichever build ran last. A down event reports the touched area to the listener and starts a 100
 * ms repeat loop that sends the down point's direction key while touchState stays 1. The up event
 * reports the area again and sends one key only if no repeat fired.
 */
package com.hpplay.happycast.telecontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.hpplay.happycast.util.DensityUtil;
import com.hpplay.happycast.util.LogUtil;
import com.hpplay.happycast.telecontrol.manager.TelecontrolManager;

/**
 * 自定义的遥控控制策略
 */
public class CustomTunchView extends RelativeLayout {

    /**
     * 按下时x坐标
     */
    private float downX = 0;
    /**
     * 按下时y坐标
     */
    private float downY = 0;
    /**
     * 长按检测使用的x坐标
     */
    private float lastX = 0;
    /**
     * 长按检测使用的y坐标
     */
    private float lastY = 0;
    /**
     * Set by the repeat loop once it has sent a key for the current press; ACTION_DOWN clears it
     * and ACTION_UP reads it so the final key is not sent twice.
     */
    boolean isLongPressed = false;
    boolean isEnabled = false;
    /**
     * 是否发生正在移动
     */
    private boolean isMoved;
    /**
     *中心点x坐标
     */
    private int centerX;
    /**
     * 中心点y坐标
     */
    private int centerY;
    /**
     * 上下左右，外接矩形
     */
    private RectF topRect, bottomRect, leftRect, rightRect;
    /**
     * 按下时间
     */
    private long lastDownTime;
    /**
     * Scratch path: each sector method replaces it with a new Path and sets it back to null when
     * done.
     */
    private Path path = null;//直接创建一个Path路径
    /**
     * Hit areas for the four direction keys, filled by the sector methods; a point outside all
     * four counts as the center (OK).
     */
    private Region leftRegion = new Region();
    private Region topRegion = new Region();
    private Region rightRegion = new Region();
    private Region bottomRegion = new Region();
    private Paint paint = null;
    private boolean isDrawing = false;

    /**
     * Half-size of the central square in pixels; initialize sets it from 40 dp, and because it is
     * static the last view constructed sets it for every instance.
     */
    private static int iconSize = 100;

    /**
     * Opened under the name "telecontrol" in initialize; onTouchEvent reads its "moveaxle" value
     * on every event.
     */
    private SharedPreferences preferences;

    private int moveAxle;
    private TouchListener listener = null;

    /**
     * When true, onTouchEvent consumes each event without hit-testing, sending keys or notifying
     * the listener; set through setIsClick.
     */
    private boolean isClick;

    public CustomTunchView(Context context) {
        super(context);
        initialize(context);
    }

    public CustomTunchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    //按住不放时，每100毫秒重复发送所在区域的方向键
    private void scheduleLongPressCheck() {
        // Each tick checks touchState and posts the next tick only while it is still 1, so
        // clearing it on UP or CANCEL ends the chain within 100 ms. The hit test uses lastX/lastY,
        // which only ACTION_DOWN sets, so repeats follow the first touch point, and a hold in the
        // center sends nothing. Example: holding the left sector for 350 ms fires ticks at 100,
        // 200 and 300 ms and sends three left keys; the tick at 400 ms sees touchState 0 and
        // stops.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (touchState > 0) {
                    Log.i("remote_touch", "onLongClick");
                    if (!isMoved) {
                        // The order left, bottom, right, top decides which key a point on a shared
                        // border gets.
                        if (leftRegion.contains((int) lastX, (int) lastY)) {
                            telecontrol.pressLeft();
                            isLongPressed = true;
                            Log.i("remote_touch", "<--------");
                        } else if (bottomRegion.contains((int) lastX, (int) lastY)) {
                            telecontrol.pressDown();
                            isLongPressed = true;
                            Log.i("remote_touch", "|");
                            Log.i("remote_touch", "|");
                            Log.i("remote_touch", "|");
                            Log.i("remote_touch", "|");
                            Log.i("remote_touch", "|");
                            Log.i("remote_touch", "\u261f");
                        } else if (rightRegion.contains((int) lastX, (int) lastY)) {
                            telecontrol.pressRight();
                            isLongPressed = true;
                            Log.i("remote_touch", "-------->");
                        } else if (topRegion.contains((int) lastX, (int) lastY)) {
                            telecontrol.pressUp();
                            isLongPressed = true;
                            Log.i("remote_touch", "\u2949");
                            Log.i("remote_touch", "|");
                            Log.i("remote_touch", "|");
                            Log.i("remote_touch", "|");
                            Log.i("remote_touch", "|");
                            Log.i("remote_touch", "|");
                        }
                    }
                    scheduleLongPressCheck();
                }
            }
        }, 100);
    }

    /**
     * 绘制底部扇形
     * @param centerX 中心点X坐标
     * @param centerY 中心点Y坐标
     */
    private void drawBottomSector(int centerX, int centerY, Paint paint, Canvas c, RectF rectf) {
        // Outline runs from the center square's lower-left corner along a curve bowing toward a
        // control point 180 px below center, to its lower-right corner, then to the bottom-right
        // (2·centerX, 2·centerY) and bottom-left corners. Example with centerX 540, centerY 960,
        // iconSize 120: (420,1080) curves to (660,1080), then the path goes to (1080,1920) and
        // (0,1920).
        path = new Path();
        path.moveTo(centerX - iconSize, centerY + iconSize);
        path.quadTo(centerX, centerY + 180, centerX + iconSize, centerY + iconSize);
        path.lineTo(centerX * 2, centerY * 2);
        path.lineTo(0, centerY * 2);
        path.lineTo(centerX - iconSize, centerY + iconSize);
        path.close();
        // The path's bounds become the clip for setPath, so the Region holds exactly the filled
        // shape; the passed rectangle is overwritten as output.
        path.computeBounds(rectf, true);
        bottomRegion.setPath(
                path,
                new Region((int) rectf.left, (int) rectf.top, (int) rectf.right,
                        (int) rectf.bottom));
        // A null canvas, as passed from onMeasure, rebuilds only the Region and draws nothing.
        if (null != c) {
            c.drawPath(path, paint);
        }
        path = null;
    }

    /**
     * Shared by both constructors; it must run before any measure, draw or touch, since it creates
     * the paint, bound rectangles, handler and preferences those steps use.
     */
    private void initialize(Context context) {
        preferences = context.getSharedPreferences("telecontrol", 0);
        paint = new Paint();
        path = new Path();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        topRect = new RectF();
        bottomRect = new RectF();
        leftRect = new RectF();
        rightRect = new RectF();
        // A RelativeLayout skips onDraw by default; this enables it so the sectors are rebuilt on
        // each draw.
        setWillNotDraw(false);
        iconSize=DensityUtil.dip2px(getContext(),40);
        // Bound to the Looper of the constructing thread, so the repeat ticks run on that same
        // thread.
        handler = new Handler();
    }

    /**
     * 绘制右面区域
     * @param centerX 中心点X坐标
     * @param centerY 中心点Y坐标
     */
    private void drawRightSector(int centerX, int centerY, Paint paint, Canvas c, RectF rectf) {
        // Right-hand mirror of the bottom sector: the curve bows toward centerX + 180 from the
        // square's lower-right to its upper-right corner, then the path goes to the top-right
        // (2·centerX, 0) and bottom-right corners.
        path = new Path();
        path.moveTo(centerX + iconSize, centerY + iconSize);
        path.quadTo(centerX + 180, centerY, centerX + iconSize, centerY - iconSize);
        path.lineTo(centerX * 2, 0);
        path.lineTo(centerX * 2, centerY * 2);
        path.lineTo(centerX + iconSize, centerY + iconSize);
        path.close();
        path.computeBounds(rectf, true);
        rightRegion.setPath(
                path,
                new Region((int) rectf.left, (int) rectf.top, (int) rectf.right,
                        (int) rectf.bottom));
        if (null != c) {
            c.drawPath(path, paint);
        }
        path = null;
    }

    /**
     * 绘制顶部区域
     * @param centerX 中心点X坐标
     * @param centerY 中心点Y坐标
     */
    private void drawTopSector(int centerX, int centerY, Paint paint, Canvas c, RectF rectf) {
        path = new Path();
        path.moveTo(centerX + iconSize, centerY - iconSize);
        // Curve bows toward centerY − 180 across the top of the square, then the path goes to the
        // top-left corner and to (centerX << 1, 0), which is centerX * 2.
        path.quadTo(centerX, centerY - 180, centerX - iconSize , centerY - iconSize );
        path.lineTo(0, 0);
        path.lineTo(centerX << 1, 0);
        path.lineTo(centerX + iconSize, centerY - iconSize);
        path.close();
        path.computeBounds(rectf, true);
        topRegion.setPath(
                path,
                new Region((int) rectf.left, (int) rectf.top, (int) rectf.right,
                        (int) rectf.bottom));
        if (null != c) {
            c.drawPath(path, paint);
        }
        path = null;
    }

    /**
     * 绘制左边区域
     * @param centerX 中心点X坐标
     * @param centerY 中心点Y坐标
     */
    private void drawLeftSector(int centerX, int centerY, Paint paint, Canvas c, RectF rectf) {
        path = new Path();
        path.moveTo(centerX - iconSize , centerY - iconSize);
        // Curve bows toward centerX − 180 down the square's left side, then the path goes to the
        // bottom-left and top-left corners.
        path.quadTo(centerX - 180, centerY, centerX - iconSize, centerY + iconSize);
        path.lineTo(0, centerY * 2);
        path.lineTo(0, 0);
        path.lineTo(centerX - iconSize, centerY - iconSize);
        path.close();
        path.computeBounds(rectf, true);
        leftRegion.setPath(
                path,
                new Region((int) rectf.left, (int) rectf.top, (int) rectf.right,
                        (int) rectf.bottom));
        if (null != c) {
            c.drawPath(path, paint);
        }
        path = null;
    }

    private TelecontrolManager telecontrol;
    private Handler handler;
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onTouchEvent dereferences telecontrol on its first lines, so the view must be attached
        // before it handles any touch.
        telecontrol = TelecontrolManager.getInstance();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        int i;
        int j;
        // The center comes from the laid-out size without the iconSize shift that onMeasure
        // applies, so after a draw the hit Regions match this unshifted center; a 1080×1920 view
        // gives i=540, j=960.
        i = (getRight() - getLeft()) / 2;
        j = (getBottom() - getTop()) / 2;

        LogUtil.d("CustomTunchView", i + "----onDraw-----" + j);
        Paint paint = new Paint();
        // Color 0 is fully transparent, so the outlines leave nothing visible while the calls
        // still rebuild all four Regions.
        paint.setColor(0);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        drawBottomSector(i, j, paint, canvas, bottomRect);
        drawLeftSector(i, j, paint, canvas, leftRect);
        drawRightSector(i, j, paint, canvas, rightRect);
        drawTopSector(i, j, paint, canvas, topRect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // centerY is moved up by iconSize: with a 1920 px height and iconSize 120 it is 960 − 120
        // = 840. These Regions stand until the next onDraw rebuilds them around the unshifted
        // center.
        centerX = MeasureSpec.getSize(widthMeasureSpec) >> 1;
        centerY = (MeasureSpec.getSize(heightMeasureSpec) >> 1)-iconSize;
        if (null == path) {
            path = new Path();
        }
        drawBottomSector(centerX, centerY, paint, null, bottomRect);
        drawLeftSector(centerX, centerY, paint, null, leftRect);
        drawRightSector(centerX, centerY, paint, null, rightRect);
        drawTopSector(centerX, centerY, paint, null, topRect);
    }

    private int touchState = 0;//0无效，1按下
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        moveAxle = preferences.getInt("moveaxle",150);
        LogUtil.d("CustomTunchView","onTouchEvent  ~~~~~~~~~~~~~~~~~~~~~~~"+telecontrol.getStatus());
        if (isClick) {
            return true;
        }
        switch (event.getAction()) {
            // Down records the point, arms the repeat loop and tells the listener which area was
            // touched; it sends no key, so a quick tap sends its key on UP.
            case MotionEvent.ACTION_DOWN:
                isMoved = false;
                downX = event.getX();
                downY = event.getY();
                lastX = event.getX();
                lastY = event.getY();
                lastDownTime = SystemClock.elapsedRealtime();
                isLongPressed = false;
                LogUtil.d("CustomTunchView","ACTION_DOWN  "+downX+"~~~~~~~~~"+downY);
                // Must be 1 before scheduling, since the first tick 100 ms later checks it.
                touchState = 1;
                scheduleLongPressCheck();
                if (!isMoved) {
                    if (leftRegion.contains((int) downX, (int) downY)) {
                        if (listener != null) {
                            listener.onLeft();
                        }
                    } else if (bottomRegion.contains((int) downX, (int) downY)) {
                        if (listener != null) {
                            listener.onBottom();
                        }
                    } else if (rightRegion.contains((int) downX, (int) downY)) {
                        if (listener != null) {
                            listener.onRight();
                        }
                    } else if (topRegion.contains((int) downX, (int) downY)) {
                        if (listener != null) {
                            listener.onTop();
                        }
                    }else{
                        if (listener != null) {
                            listener.onCenter();
                        }
                    }
                }
                break;

            // A held press sends repeats; the final key here is sent only if no repeat was sent,
            // so a long hold of n × 100 ms sends about n keys.
            case MotionEvent.ACTION_UP:
                // Release is hit-tested at the lift-off point, while repeats used the down point.
                // The center branch sends OK whether or not repeats fired.
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Clearing touchState here ends the repeat chain at its next tick.
                touchState = 0;
                LogUtil.d("CustomTunchView","ACTION_UP  "+x+"~~~~~~~~~"+y);
                if (!isMoved) {
                    if (leftRegion.contains(x, y)) {
                        if (listener != null) {
                            listener.onLeft();
                        }
                        if (!isLongPressed) telecontrol.pressLeft();
                    } else if (bottomRegion.contains(x, y)) {
                        if (listener != null) {
                            listener.onBottom();
                        }
                        if (!isLongPressed) telecontrol.pressDown();
                    } else if (rightRegion.contains(x, y)) {
                        if (listener != null) {
                            listener.onRight();
                        }
                        if (!isLongPressed) telecontrol.pressRight();
                    } else if (topRegion.contains(x, y)) {
                        if (listener != null) {
                            listener.onTop();
                        }
                        if (!isLongPressed) telecontrol.pressUp();
                    } else{
                        if (listener != null) {
                            listener.onCenter();
                        }
                        telecontrol.pressOk();
                    }

                }
                // onTouchEnd follows every UP, after any key has been sent.
                if (listener != null) {
                    listener.onTouchEnd();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                touchState = 0;
                break;
        }
        // Always consumes the event so later MOVE and UP events reach this view. ACTION_CANCEL
        // resets touchState, so the repeats stop.
        return true;
    }

    /**
     * 功能：方向键监听接口
     */
    public interface TouchListener {

        void onTop();

        void onBottom();

        void onRight();

        void onLeft();

        void onCenter();

        void onTouchEnd();
    }

    /**
     * Holds a single listener; a new one replaces the old, and null turns callbacks off.
     */
    public void setDirecTouchListener(TouchListener listener) {
        this.listener = listener;
    }

    public void setIsClick(boolean isClick){
        this.isClick=isClick;
    }

}

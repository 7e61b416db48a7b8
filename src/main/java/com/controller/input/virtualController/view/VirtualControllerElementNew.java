/*
 * Provides the shared base for the on-screen virtual controller's buttons, sticks and keys, each
 * of which is a View placed by RelativeLayout margins. Subclasses draw the element and handle
 * play-time touches, while this base routes touches according to the owning controller's mode. In
 * Active mode, touches go to the subclass, except on the right stick background, which drags the
 * right stick to the finger. In any other mode, a press records the touch point and size and
 * enters Move. Later moves then reposition or resize the view, and release returns to Normal.
 * Layout can be saved to and restored from JSON.
 */
package com.controller.input.virtualController.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.controller.data.GamePadDataCenter;
import com.controller.input.virtualController.entity.VirtualEntityManager;
import com.hpplay.sdk.source.build.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply onElementDraw and onElementTouchEvent, and the view must sit in a
 * RelativeLayout, because every layout method here casts getLayoutParams to
 * RelativeLayout.LayoutParams.
 */
public abstract class VirtualControllerElementNew extends View {

    /**
     * Element ids are compared against elementId to pick special handling; they are not
     * contiguous, for example ESC is 30 while the keyboard letters run 31–34 and then 46–50.
     */
    public static final int EID_DPAD = 1;
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_PRESS = 2;
    public static final int EID_LT = 2;
    public static final int EID_RT = 3;
    public static final int EID_LB = 4;
    public static final int EID_RB = 5;
    public static final int EID_A = 6;
    public static final int EID_B = 7;
    public static final int EID_X = 8;
    public static final int EID_Y = 9;
    public static final int EID_BACK = 10;
    public static final int EID_START = 11;
    public static final int EID_LS = 12;
    public static final int EID_RS = 13;
    public static final int EID_LSB = 14;
    public static final int EID_RSB = 15;
    public static final int EID_HELP = 16;
    public static final int EID_ANALOG_STICK_BG_RIGHT = 17;
    public static final int EID_ANALOG_STICK_BG_LEFT = 18;
    public static final int EID_ESC = 30;
    public static final int EID_NUM_1 = 21;
    public static final int EID_NUM_2 = 22;
    public static final int EID_NUM_3 = 23;
    public static final int EID_NUM_4 = 24;
    public static final int EID_NUM_5 = 25;
    public static final int EID_NUM_6 = 26;
    public static final int EID_MOUSE_LEFT = 27;
    public static final int EID_SPACE = 28;
    public static final int EID_MOUSE_RIGHT = 29;
    public static final int EID_KEYBOARD_W = 31;
    public static final int EID_KEYBOARD_A = 32;
    public static final int EID_KEYBOARD_D = 33;
    public static final int EID_KEYBOARD_S = 34;
    public static final int EID_SWITCHMOUSEMODE = 35;
    public static final int EID_KEYBOARD_Q = 46;
    public static final int EID_KEYBOARD_E = 47;
    public static final int EID_KEYBOARD_R = 48;
    public static final int EID_KEYBOARD_F = 49;
    public static final int EID_KEYBOARD_B = 50;
    public static final int EID_KEYBOARD_ENTER = 51;

    public static final int LEAST_DISTANCE = 5;

    /**
     * Drawable resource ids; the right joystick background appears twice, at index 0 and index 6.
     */
    public static final int drawables[] = {
            R.drawable.controller_joystick_bg_right_uia,
            R.drawable.button_bg,
            R.drawable.button_hl_bg,
            R.drawable.controller_down_highlight_uia,
            R.drawable.controller_down_uia,
            R.drawable.controller_joystick_bg_left_uia,
            R.drawable.controller_joystick_bg_right_uia,
            R.drawable.controller_joystick_bg_uia,
            R.drawable.controller_joystick_bg_uib,
            R.drawable.controller_joystick_fg_left_uia,
            R.drawable.controller_joystick_fg_right_uia,
            R.drawable.controller_joystick_fg_uib,
            R.drawable.controller_l1_highlight_uia,
            R.drawable.controller_l1_uia,
            R.drawable.controller_l2_highlight_uia,
            R.drawable.controller_l2_uia,
            R.drawable.controller_left_gameid_7,
            R.drawable.controller_left_highlight_uia,
            R.drawable.controller_left_uia,
            R.drawable.controller_r1_highlight_uia,
            R.drawable.controller_r1_uia,
            R.drawable.controller_r2_highlight_uia,
            R.drawable.controller_r2_uia,
            R.drawable.controller_right_gameid_7,
            R.drawable.controller_right_highlight_uia,
            R.drawable.controller_right_uia,
            R.drawable.controller_select_highlight_uia,
            R.drawable.controller_select_uia,
            R.drawable.controller_start_highlight_uia,
            R.drawable.controller_start_uia,
            R.drawable.controller_up_highlight_uia,
            R.drawable.controller_up_uia,
            R.drawable.left,
            R.drawable.mouse,
            R.drawable.right,
            R.drawable.wheel_hl,
            R.drawable.wheel,
    };

    public static interface OnEditClickListener {

        void onClick();

    }



    public float actionX;
    public float actionY;

    public int id;

    /**
     * Width and height captured at the moment of a press in non-Active mode; resizeElement grows
     * or shrinks from these values rather than from the current size.
     */
    protected int startSize_x,startSize_y;
    protected static boolean _PRINT_DEBUG_INFORMATION = true;
    private static final String TAG = "VirtualControllerElemen";
    /**
     * Converts the data center's percentage into a 0–255 alpha with integer math, e.g. 50 gives
     * 50*255/100 = 127.
     */
    private int viewAlpah = GamePadDataCenter.getInstance().getVirtualAlpah()*255/100;
    public OnDragTouchListener mOnDragTouchListener;
    public String desc = "";
    private final Paint paint = new Paint();
    private int normalColor = Color.WHITE;
    protected int pressedColor = 0xF00000FF;

    private int configNormalColor = 0xF0FF0000;
    private int configSelectedColor = 0xF000FF00;
    protected Context mContext;
    private Mode currentMode = Mode.Normal;

    /**
     * These strings match the names of the button_hl_bg and button_bg entries in drawables.
     */
    public String  defaultHId = "button_hl_bg",defaultNId = "button_bg";
    /**
     * Press point in view-local coordinates, used as the drag anchor for move and resize.
     */
    float position_pressed_x = 0, position_pressed_y = 0;

    /**
     * Owning controller, queried for its mode and for the sibling element list that the stick
     * backgrounds search.
     */
    protected VirtualControllerNew virtualController;
    public void setOnDragTouchListener(OnDragTouchListener mOnDragTouchListener) {
        this.mOnDragTouchListener = mOnDragTouchListener;
    }
    /**
     * Dragging is allowed only when a drag listener has been set and the entity manager reports
     * edit-handle mode; either missing gives false.
     */
    public boolean isAllowToMove() {
        return mOnDragTouchListener != null && VirtualEntityManager.getInstance().isInEditHandleMode();
    }
    /**
     * Fixed at construction, this picks per-element behaviour such as the stick-background cases
     * in onTouchEvent.
     */
    protected final int elementId;

    protected VirtualControllerElementNew(VirtualControllerNew virtualController, Context context, int elementId) {
        super(context);
        this.virtualController = virtualController;
        this.elementId = elementId;
    }

    protected int fontSize;

    /**
     * Takes an already scaled 0–255 value, not a percentage like the initial value, and redraws so
     * onElementDraw receives it.
     */
    public void setAlpah(int viewAlpah)
    {
        this.viewAlpah = viewAlpah;
        invalidate();
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
        invalidate();
    }

    public void setText(String vtext)
    {

    }

    /**
     * Called as moveElement(pressX, pressY, eventX, eventY), so the new left is the current x plus
     * the finger's offset from the anchor. For example, x 100, anchor 30 and finger 50 give 120.
     * Negative results clamp to 0, and right and bottom margins are zeroed so only left and top
     * place the view.
     */
    protected void moveElement(int startX, int startY, int deltaX, int deltaY) {

        int targetX = (int) getX() + deltaX - startX;
        int targetY = (int) getY() + deltaY - startY;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.leftMargin = targetX > 0 ? targetX : 0;
        params.topMargin = targetY > 0 ? targetY : 0;
        params.rightMargin = 0;
        params.bottomMargin = 0;
        requestLayout();
    }

    /**
     * Used on a stick element by its background. On down, the stick's top-left corner is placed at
     * the given raw screen coordinates, clamped to 0. Down, move and up events are then replayed
     * through this view's own onTouchEvent, and on up the stick hides itself.
     */
    protected void moveElementByXY(MotionEvent event,int mDeltaX,int mDeltaY) {
        if(event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.leftMargin = mDeltaX > 0 ? mDeltaX : 0;
            params.topMargin = mDeltaY > 0 ? mDeltaY : 0;
            params.rightMargin = 0;
            params.bottomMargin = 0;
            requestLayout();
        }
        if(event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE ||event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            onTouchEvent(event);
            if(event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP){
                setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the anchor as updateX/updateY and the current finger position as startX/startY. The
     * new height is finger + (startSize_y - anchor), e.g. size 200, anchor 180 and finger 220 give
     * 240, so the view grows by the drag distance. Each side has a floor of 20 pixels.
     */
    protected void resizeElement(int updateX, int updateY, int startX, int startY) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

        int height = startY + (startSize_y - updateY);
        int width = startX + (startSize_x - updateX);

        params.height = height > 20 ? height : 20;
        params.width = width > 20 ? width : 20;

        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Active is play mode; every other mode takes the edit branch below.
        if (virtualController.getControllerMode() == VirtualControllerNew.ControllerMode.Active) {
            // The right stick background never calls onElementTouchEvent in Active mode; it
            // forwards each event with raw screen coordinates to every EID_RS element and consumes
            // it.
            if(this.elementId == EID_ANALOG_STICK_BG_RIGHT) {
                float deltaX = event.getRawX();
                float deltaY = event.getRawY();
                // Touches on the right stick background drag the right stick to the touch point
                for(VirtualControllerElementNew vce : virtualController.getElements()){
                    if(vce.elementId == EID_RS && this.elementId == EID_ANALOG_STICK_BG_RIGHT){
                        event.getX(event.getActionIndex());
                        vce.moveElementByXY(event, (int)deltaX, (int)deltaY);
                    }
                }

                return true;
            } else if(event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                return false;
            }
            return onElementTouchEvent(event);
        } else {
            switch (event.getActionMasked()) {
                // Unlisted actions fall through to the OUTSIDE case and are consumed.
                default:
                case MotionEvent.ACTION_OUTSIDE:
                    return true;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_DOWN:

                    position_pressed_x = event.getX();
                    position_pressed_y = event.getY();

                    // Snapshot taken before any resize so resizeElement has a fixed base for the
                    // whole gesture.
                    startSize_x = getWidth();
                    startSize_y = getHeight();

                    // Any press while editing enters Move; Resize is reached only through
                    // actionEnableResize, for example from the configuration dialog.
                    actionEnableMove();
                    // While a stick background is held in edit mode, its matching stick elements
                    // are shown; the UP branch hides them again.
                    if(this.elementId == EID_ANALOG_STICK_BG_RIGHT){
                        for(VirtualControllerElementNew vce : virtualController.getElements()) {
                            if(vce.elementId == EID_RS){
                                vce.setVisibility(VISIBLE);
                            }
                        }
                    }

                    if(this.elementId == EID_ANALOG_STICK_BG_LEFT){
                        for(VirtualControllerElementNew vce : virtualController.getElements()) {
                            if(vce.elementId == EID_LS){
                                vce.setVisibility(VISIBLE);
                            }
                        }
                    }

                    return true;


                case MotionEvent.ACTION_MOVE:
                    // In Normal mode moves are consumed but nothing changes, which is the state
                    // after actionCancel.
                    switch (currentMode) {
                        case Normal:
                            break;
                        case Move:
                            moveElement((int)position_pressed_x, (int)position_pressed_y, (int)event.getX(), (int)event.getY());
                            break;
                        case Resize:
                            resizeElement((int)position_pressed_x, (int)position_pressed_y, (int)event.getX(), (int)event.getY());
                            break;
                    }
                    return true;

                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    // Resetting to Normal also invalidates, which removes the selection overlay
                    // drawn in onDraw.
                    actionCancel();

                    if(this.elementId == EID_ANALOG_STICK_BG_RIGHT){
                        for(VirtualControllerElementNew vce : virtualController.getElements()) {
                            if(vce.elementId == EID_RS){
                                vce.setVisibility(GONE);
                            }
                        }
                    }

                    if(this.elementId == EID_ANALOG_STICK_BG_LEFT){
                        for(VirtualControllerElementNew vce : virtualController.getElements()) {
                            if(vce.elementId == EID_LS){
                                vce.setVisibility(GONE);
                            }
                        }
                    }

                    return true;
            }
        }
    }

    protected void actionEnableMove() {
        currentMode = Mode.Move;
    }

    protected void actionEnableResize() {
        currentMode = Mode.Resize;
    }

    protected void actionCancel() {
        currentMode = Mode.Normal;
        invalidate();
    }

    /**
     * Configuration mode uses a fixed highlight colour; other modes use the colour set through
     * setColors, white by default.
     */
    protected int getDefaultColor() {
        if (virtualController.getControllerMode() == VirtualControllerNew.ControllerMode.Configuration)
            return configNormalColor;
        return normalColor;
    }

    /**
     * Scales with the display, about 0.4% of screen height, e.g. 1080 pixels gives 4.
     */
    protected int getDefaultStrokeWidth() {
        return (int) (getResources().getDisplayMetrics().heightPixels * 0.004f);
    }

    /**
     * Item indices 0, 1 and 2 map to Move, Resize and Cancel, and any other index also cancels.
     * Any exception while building or showing the dialog is printed and swallowed, so no mode
     * change happens.
     */
    protected void showConfigurationDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Configuration");
            builder.setItems(new CharSequence[]{"Move", "Resize", "Cancel"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            actionEnableMove();
                            break;

                        case 1:
                            actionEnableResize();
                            break;

                        case 2:
                        default:
                            actionCancel();
                            break;
                    }
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the view's bounds in screen coordinates, e.g. a view at (100, 50) with size 80x40
     * gives (100, 50, 180, 90).
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());

    }

    @Override
    protected void onDraw(Canvas canvas) {
        onElementDraw(canvas,viewAlpah);

        // Drawn after the subclass content, so in Move or Resize mode the fill covers the element.
        // The stroke width only sets the inset from each edge, since the style is FILL.
        if (currentMode != Mode.Normal) {
            paint.setColor(configSelectedColor);
            paint.setStrokeWidth(getDefaultStrokeWidth());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(paint.getStrokeWidth(),
                    paint.getStrokeWidth(),
                    getWidth() - paint.getStrokeWidth(),
                    getHeight() - paint.getStrokeWidth(),
                    paint);
        }

        super.onDraw(canvas);
    }

    protected abstract void onElementDraw(Canvas canvas, int viewAlpah);
    public abstract boolean onElementTouchEvent(MotionEvent broadcast);

    /**
     * normalColor feeds getDefaultColor outside Configuration mode; pressedColor is left for
     * subclasses to read.
     */
    public void setColors(int normal, int pressed) {
        normalColor = normal;
        pressedColor = pressed;
        invalidate();
    }

    /**
     * Returns the shorter side, e.g. 300x200 gives 200, so round content drawn from it fits in a
     * non-square view.
     */
    protected final int getCorrectWidth(){
        if(getWidth() > getHeight())
            return getHeight();
        else
            return getWidth();
    }

    /**
     * Only margins and the size fields are saved; width or height may be a layout constant such as
     * MATCH_PARENT, stored as its negative value.
     */
    public JSONObject getConfiguration() throws JSONException {
        JSONObject configurationData = new JSONObject();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

        configurationData.put("LEFT", params.leftMargin);
        configurationData.put("TOP", params.topMargin);

        configurationData.put("WIDTH", params.width);
        configurationData.put("HEIGHT", params.height);

        return configurationData;
    }

    /**
     * getInt throws JSONException when a key is missing; fields read before the missing key are
     * already applied, and no layout is requested.
     */
    public void loadConfiguration(JSONObject jsonObject) throws JSONException {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

        params.leftMargin = jsonObject.getInt("LEFT");
        params.topMargin = jsonObject.getInt("TOP");

        params.width = jsonObject.getInt("WIDTH");
        params.height = jsonObject.getInt("HEIGHT");

        requestLayout();
    }

    //按百分比换算实际位置
    protected final float getPercent(float cuocy,float distanceY){
        // The first argument is a percentage of the second, e.g. getPercent(25, 800) returns 200.
        return cuocy/100.0f*distanceY;
    }

    /**
     * Checks for either scheme anywhere in the string, not only at the start; null gives false.
     */
    protected boolean isFromNetWork(String url){
                if(url == null)
                    return false;
                if (url.contains("http://") || url.contains("https://"))
                    return true;
                return false;
    }

    /**
     * Edit-time state of this element: Normal means no overlay and no tracking, while Move and
     * Resize pick the action applied on each ACTION_MOVE.
     */
    private enum Mode {
        Normal,
        Resize,
        Move,
    }


}

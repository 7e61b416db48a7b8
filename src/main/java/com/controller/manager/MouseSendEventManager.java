/*
 * Converts screen-space mouse and touch input into scaled coordinates and sends them through one
 * GamePadInput owned by a process-wide singleton. Callers set the full-screen size, the
 * full-screen flag and a Context. Each method that sends a coordinate first calls checkoutMaxSize,
 * which takes the target area as the full size or as the largest box of a fixed ratio inside it.
 * Positions and deltas are then scaled so the target width or height maps to MOUSE_COEFFICIENT,
 * and the action index picks the button reported.
 */
package com.controller.manager;

import android.content.Context;

import com.controller.input.virtualController.entity.VirtualEntityManager;
import com.controller.utils.SyUtils;
import com.draletro.core.api.APIFactory;
import com.draletro.play.api.PlayQualityLevel;
import com.draletro.play.gamepadcontroller.GamePadInput;

public class MouseSendEventManager {
    private Context mContext;
    private static final String TAG = "MouseSendEventManager";
    public static final byte BUTTON_LEFT = 0x01;
    public static final byte BUTTON_MIDDLE = 0x02;
    public static final byte BUTTON_RIGHT = 0x03;
    private GamePadInput mGamePadInput;
    /**
     * Base mouse sensitivity; replaced by the game's configured value whenever that is nonzero,
     * otherwise the last value (initially 0.1) is kept.
     */
    private float sensitivity = 0.1f;
    private float adjustSensitivity = 1.0f;
    /**
     * Scale factor: a coordinate equal to the target width or height maps to this value.
     */
    private static final int MOUSE_COEFFICIENT = 65535;

    // 最大显示区域
    private int maxViewHeight;
    private int maxViewWidth;

    // 目标显示区域
    private int targetViewHeight;
    private int targetViewWidth;


    // item的索引
    private int actionIndex = 0;

    // 是否是全屏
    private boolean isFullScreeen;

    /**
     * 获取灵敏度系数
     */
    public float getAdjustSensitivity() {
        return adjustSensitivity;
    }

    /**
     * 设置上下文
     */
    public void setContext(Context context) {
        this.mContext = context;

    }

    /**
     * 重置灵敏度系数
     */
    public void setAdjustSensitivity(float adjustSensitivity) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setAdjustSensitivity" + adjustSensitivity);
        this.adjustSensitivity = adjustSensitivity;
    }


    /**
     * 设置索引
     */
    public void setActionIndex(int actionIndex) {
        this.actionIndex = actionIndex;
    }


    /**
     * 设置是否全屏
     */
    public void setFullScreeen(boolean isFullScreeen) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setFullScreeen" + isFullScreeen);
        this.isFullScreeen = isFullScreeen;
    }


    /**
     * 计算目标显示区域
     */
    public void checkoutMaxSize() {
        // Full screen uses the whole area from setFullScreeenSize; otherwise the area is fitted to
        // the ratio for the 720p quality level, and both sizes fall to 0 while no Context is set.
        if (isFullScreeen) {
            targetViewHeight = maxViewHeight;
            targetViewWidth = maxViewWidth;

        } else {
            double timesNumber = SyUtils.getAspectRatio(PlayQualityLevel.P720);
            targetViewHeight = getTargetViewHeight(timesNumber);
            targetViewWidth = getTargetViewWidth(timesNumber);
        }
    }

    public static MouseSendEventManager getInstance() {
        if (sSendEventController == null) {
            synchronized (MouseSendEventManager.class) {
                if (sSendEventController == null) {
                    sSendEventController = new MouseSendEventManager();
                }
            }
        }
        return sSendEventController;
    }

    /**
     * Reset to null by clear, so the next getInstance builds a new manager with a new GamePadInput
     * and default settings.
     */
    public static MouseSendEventManager sSendEventController;

    private MouseSendEventManager() {
        mGamePadInput = new GamePadInput();
    }



    /**
     * 发送相对坐标
     */
    public void sendMouseMoveRelative(int dx, int dy) {
        int sX = 0;
        int sY = 0;
        // A zero game sensitivity counts as unset, so the previous value stays in use.
        if (VirtualEntityManager.getInstance().game_mouse_sensitivity != 0) {
            sensitivity = VirtualEntityManager.getInstance().game_mouse_sensitivity;
        }
        // 计算 视频显示区域 W & H
        checkoutMaxSize();
        if (targetViewWidth > 0) {
            // Example: adjustSensitivity 1, sensitivity 0.1, dx 100 and a target width of 2000
            // give 0.1 * 100 * 65535 / 2000 = 327.675, rounded to 328. A zero target size leaves
            // the delta at 0.
            sX = (short) Math.round(adjustSensitivity * sensitivity * (dx) * MOUSE_COEFFICIENT / targetViewWidth);
        }
        if (targetViewHeight > 0) {
            sY = (short) Math.round(adjustSensitivity * sensitivity * (dy) * MOUSE_COEFFICIENT / targetViewHeight);
        }
        if (mGamePadInput != null) {
            mGamePadInput.sendMouseMove((short) sX, (short) sY);
        }
    }

    public int getTargetViewHeight(double multiple) {
        if (mContext == null) {
            return 0;
        }
        int x = 0;
        // Picks the limiting side: if the area is wider than the ratio allows, height is kept and
        // width is cut. With a multiple of 2, an area of 2400x1080 gives 2160x1080, since 2400 >
        // 2160; 1600x1080 gives 1600x800.
        if (maxViewWidth > maxViewHeight * multiple) {
            x = maxViewHeight;

        } else {
            x = (int) (maxViewWidth / multiple);
        }
        return x;
    }

    public int getTargetViewWidth(double multiple) {
        if (mContext == null) {
            return 0;
        }
        if (maxViewWidth > maxViewHeight * multiple) {
            return (int) (maxViewHeight * multiple);
        } else {
            return maxViewWidth;
        }
    }


    /**
     * 在指定位置按下鼠标按键
     */
    public void sendMouseDown(int x, int y) {
        int sX = 0;
        int sY = 0;
        int left = 0;
        int top = 0;

        // The size is refreshed before the clamp, so x is clamped against the current width. The
        // y value is not clamped.
        checkoutMaxSize();
        x = x >= targetViewWidth ? targetViewWidth : x;
        x = x <= 0 ? 0 : x;
        if (targetViewWidth > 0) {
            // The product and division are integer, so the fraction is truncated before
            // Math.round: x 1000 on a width of 2000 gives 65535000 / 2000 = 32767.
            sX = (short) Math.round((x - left) * MOUSE_COEFFICIENT / targetViewWidth);
        }
        if (targetViewHeight > 0) {
            sY = (short) Math.round((y - top) * MOUSE_COEFFICIENT / targetViewHeight);
        }

        if (mGamePadInput != null) {
            mGamePadInput.sendMousePositionDown(getMouseButtonIndex(), (short) sX, (short) sY);
        }
    }


    /**
     * 按下鼠标按键
     */
    public void sendMouseClickDown() {
        if (mGamePadInput != null) {
            mGamePadInput.sendMouseButtonDown(getMouseButtonIndex());
        }
    }

    /**
     * 抬起鼠标按键
     */
    public void sendMouseClickUp() {

        if (mGamePadInput != null) {

            mGamePadInput.sendMouseButtonUp(getMouseButtonIndex());
        }
    }


    /**
     * 在指定位置抬起鼠标按键
     */
    public void sendMouseUP(int x, int y) {
        int sX = 0;
        int sY = 0;
        int left = 0;
        int top = 0;

        checkoutMaxSize();
        x = x >= targetViewWidth ? targetViewWidth : x;
        x = x <= 0 ? 0 : x;
        if (targetViewWidth > 0) {
            sX = (short) Math.round((x - left) * MOUSE_COEFFICIENT / targetViewWidth);
        }
        if (targetViewHeight > 0) {
            sY = (short) Math.round((y - top) * MOUSE_COEFFICIENT / targetViewHeight);
        }


        if (mGamePadInput != null) {
            mGamePadInput.sendMousePositionUp(getMouseButtonIndex(), (short) sX, (short) sY);
        }
    }



    /**
     * 发送移动
     */
    public void sendMouseMoveAbsolute(int x, int y) {
        // The size is refreshed before clamping here, as in sendMouseDown and sendMouseUP.
        checkoutMaxSize();
        x = x >= targetViewWidth ? targetViewWidth : x;
        int sX = 0;
        int sY = 0;
        if (targetViewWidth > 0) {
            x = x <= 0 ? 0 : x;
            sX = (short) Math.round(x * MOUSE_COEFFICIENT / targetViewWidth);
        }
        if (targetViewHeight > 0) {
            sY = (short) Math.round(y * MOUSE_COEFFICIENT / targetViewHeight);
        }

        if (mGamePadInput != null) {
            mGamePadInput.sendMouseMoveAbsolute((short) sX, (short) sY);
        }
    }

    /**
     * down 点击
     *
     * @param activeId ：被被按下后分配给它的ID
     * @param mX       ：按下触点的x坐标
     * @param mZ       ：按下触点的Z(y)坐标
     */
    public void sendTouchEvent_Down(int activeId, float mX, float mZ) {
        if (mGamePadInput == null) {
            return;
        }
        checkoutMaxSize();
        byte id;
        // Pointer IDs get the high bit set via toLsPointerId; unlike the move and up paths, the
        // down position is neither range-checked nor clamped.
        id = toLsPointerId(activeId);
        // 8: 触摸按下
        mGamePadInput.sendTouchEventAbsolute(id, (byte) 8, toLsX(mX), toLsY(mZ));

    }

    public void sendTouchEvent_Move(int activeId, float mX, float mZ) {
        if (mGamePadInput == null) {
            return;
        }
        checkoutMaxSize();
        byte id;
        // Moves outside the target area are dropped rather than clamped, so the last in-range
        // position is the final one sent before the release.
        if (0 <= mX && mX <= targetViewWidth && 0 <= mZ && mZ <= targetViewHeight) {
            id = toLsPointerId(activeId);
            // 10: 触摸移动
            mGamePadInput.sendTouchEventAbsolute(id, (byte) 10, toLsX(mX), toLsY(mZ));
        }
    }

    /**
     * @param activeId ：被被按下后分配给它的ID
     * @param mX       ：抬起的x坐标
     * @param mZ       ：抬起的Z坐标
     */
    public void sendTouchEvent_UP(int activeId, float mX, float mZ) {
        if (mGamePadInput == null) {
            return;
        }
        checkoutMaxSize();
        byte id;
        // Release coordinates are clamped into the target area so the pointer lifts at an in-range
        // position.
        mX = toRound(mX, 0f, targetViewWidth);
        mZ = toRound(mZ, 0f, targetViewHeight);
        id = toLsPointerId(activeId);
        // 9: 触摸抬起
        mGamePadInput.sendTouchEventAbsolute(id, (byte) 9, toLsX(mX), toLsY(mZ));
    }

    private short toLsX(float mX) {
        // Float division without rounding; the cast truncates, so 500 on a width of 2000 gives
        // 16383.75, sent as 16383.
        return (short) ((mX * MOUSE_COEFFICIENT / (targetViewWidth)));
    }

    private short toLsY(float mZ) {
        return (short) ((mZ * MOUSE_COEFFICIENT / (targetViewHeight)));

    }

    public static byte toLsPointerId(int id) {
        // Sets bit 7 on the low byte of the ID: id 2 becomes 0x82, which as a signed byte is -126.
        // Higher bits of the int are dropped by the cast.
        return (byte) (0x80 | (byte) id);
    }

    public static float toRound(float value, float min, float max) {
        value = value <= min ? min : value;
        value = value >= max ? max : value;
        return value;
    }

    /**
     * 获取鼠标按键索引
     */
    private byte getMouseButtonIndex() {
        // 0 maps to left, 1 to right, and 2 or any other value to middle.
        if (actionIndex == 1) {
            return BUTTON_RIGHT;
        } else if (actionIndex == 0) {
            return BUTTON_LEFT;
        } else if (actionIndex == 2) {
            return BUTTON_MIDDLE;
        }
        return BUTTON_MIDDLE;
    }


    public void clear() {
        // Dropping the static reference makes getInstance create a fresh manager; this instance
        // only has its Context and button index reset, while sizes and sensitivities remain.
        mContext = null;
        sSendEventController = null;
        actionIndex = 0;
    }

    public void setFullScreeenSize(int width, int height) {
        // These are the bounds checkoutMaxSize fits against; until they are set they are 0 and no
        // coordinate is scaled.
        maxViewWidth = width;
        maxViewHeight = height;
    }
}

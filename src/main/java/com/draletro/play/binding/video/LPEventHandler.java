/*
 * Turns Android touch, mouse, gamepad and keyboard input on the stream view into commands sent
 * through PlayerManager's input sender, plus local actions such as volume changes, play-status
 * notifications and hold timers. Touch and generic motion events go through handleMotionEvent,
 * which tries the gamepad mapper, an optional external dispatcher, mouse handling and then
 * per-index touch slots; captured pointer events from setMouseCapture go straight to
 * handleMouseEvent. Key events go through handleKeyDown and handleKeyUp, which try the shortcut
 * matcher, gamepad mapping, configured key mappings and then keyboard translation, while the evdev
 * callbacks forward directly. toggleFlag, flipped after a delay by a Ctrl+Shift+Z release, gates
 * motion and translated key forwarding; button, modifier and held-key state set on down is cleared
 * only by the matching up events.
 */
package com.draletro.play.binding.video;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.common.timeout.TimeoutCallback;
import com.draletro.core.common.timeout.TimeoutKeyGenerator;
import com.draletro.core.common.timeout.TimeoutManager;
import com.draletro.core.controlstreamer.ControlDataEncoder;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.datacenter.entity.GamePadAllEntity;
import com.draletro.core.gameFlow.GameFlowManager;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.core.input.TouchDispatcher;
import com.draletro.core.receiver.InputEventLog;
import com.draletro.core.utils.ScreenUtils2;
import com.draletro.play.binding.input.GamepadMapManager;
import com.draletro.play.binding.input.InputDeviceHelper;
import com.draletro.play.binding.input.KeyShortcutMatcher;
import com.draletro.play.binding.input.KeyboardTranslator;
import com.draletro.play.binding.input.MouseEventDetector;
import com.draletro.play.binding.input.TouchContext;
import com.draletro.play.binding.input.capture.CaptureProvider;
import com.draletro.play.binding.input.evdev.EvdevListener;
import com.draletro.play.manager.volume.VolumeManager;
import com.draletro.play.ui.InputCallbacks;
import com.draletro.play.utils.AppExecutors;
import com.draletro.player.PlayerManager;

import java.util.ArrayList;

/**
 * Listens on a view for touch and generic motion and also receives key and evdev callbacks;
 * setStreamView and setCaptureListener should be called first, because mouse motion returns early
 * while the view is null and the capture toggle does nothing to capture while the listener is
 * null.
 */
public class LPEventHandler implements View.OnGenericMotionListener, View.OnTouchListener, EvdevListener, InputCallbacks {

    private SurfaceView streamView;
    /**
     * True while input is forwarded; comboReleaseTask flips it, disabling pointer capture on the
     * way from true to false and enabling it on the way back. While false, handleMotionEvent
     * returns false and translated keyboard keys are not sent.
     */
    private boolean toggleFlag = true;
    private Context appContext;
    private CaptureProvider captureListener;
    private TouchDispatcher externalInputHandler;
    /**
     * Uptime in ms of the last ACTION_POINTER_DOWN that brought the pointer count to three; an
     * ACTION_UP within 300 ms of it is swallowed.
     */
    private long lastTripleTouchTime = 0;
    /**
     * One slot per pointer index: indexes 0 and 1 map to a slot, higher indexes get null from
     * getTouchSlot. Entries may be null, which releaseAllTouches skips.
     */
    private final TouchContext[] touchSlots = new TouchContext[2];

    /**
     * 记录上一次按键状态
     **/

    private int lastButtonState = 0;
    private float lastX = 0;
    private float lastY = 0;
    /**
     * Amplified deltas used only when the pointer is near a screen edge; each keeps its value from
     * the previous call when the matching delta is zero.
     */
    private float scrollX;
    private float scrollY;
    /**
     * True until the first uncaptured relative-mode event records the baseline in lastX/lastY;
     * nothing in this class sets it back to true.
     */
    private boolean firstMove = true;
    /**
     * Set when a configured mapping list is sent for a key down and cleared on key up, so
     * auto-repeated downs do not resend the mapping.
     */
    private boolean comboActive;
    /**
     * Modifier bits tracked from modifier key events: 1 Shift, 2 Ctrl, 4 Alt, the same layout
     * modifierBits uses.
     */
    private int modifierState = 0;
    /**
     * Set when Ctrl+Shift+Z goes down; the next event passing through handleModifierKey schedules
     * comboReleaseTask and clears it.
     */
    private boolean comboPending = false;
    private static final int COMBO_RELEASE_DELAY_MS = 250;
    private boolean startHeld = false;
    private boolean selectHeld = false;
    /**
     * Hold durations in ms after which the Start and Select timers dispatch their status events
     * unless the button is released first.
     */
    long startHoldTimeoutMs = 1000;
    long selectHoldTimeoutMs = 2000;
    /**
     * One-shot guards so a held key's auto-repeated downs act only once; handleKeyUp clears all
     * four on any key release.
     */
    private boolean f8Pressed = false;
    private boolean hashPressed = false;
    private boolean startPressed = false;
    private boolean selectPressed = false;

    private KeyShortcutMatcher shortcutMatcher = new KeyShortcutMatcher();

    public LPEventHandler(Context context) {
        this.appContext = context;
    }

    /**
     * Flips forwarding and pointer capture together; toggleFlag changes even when no capture
     * listener is set.
     */
    private final Runnable comboReleaseTask = new Runnable() {
        @Override
        public void run() {
            // Toggles pointer capture on and off
            if (toggleFlag) {
                if (captureListener != null) {
                    captureListener.disableCapture();
                }
            } else {
                if (captureListener != null) {
                    captureListener.enableCapture();

                }
            }
            toggleFlag = !toggleFlag;
        }
    };

    /**
     * Builds the modifier byte from the event's own meta state, e.g. Shift+Ctrl gives 0x1 | 0x2 =
     * 0x3; other modifiers are not encoded.
     */
    private static byte modifierBits(KeyEvent event) {
        byte mods = 0;
        if (event.isShiftPressed()) {
            mods |= 0x1;
        }

        if (event.isCtrlPressed()) {
            mods |= 0x2;
        }

        if (event.isAltPressed()) {
            mods |= 0x4;
        }

        return mods;
    }

    /**
     * Euclidean distance between pointers 0 and 1, e.g. (0,0) and (3,4) give 5; the event must
     * hold at least two pointers.
     */
    private double pointerDistance(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    private TouchContext getTouchSlot(int eventIndex) {
        if (eventIndex < touchSlots.length) {
            return touchSlots[eventIndex];
        } else {
            // 超出触点槽数量就忽略
            return null;
        }
    }

    // Cancels every active touch slot
    public void releaseAllTouches() {
        if (touchSlots == null) {
            return;
        }
        for (TouchContext touchSlot : touchSlots) {
            if (touchSlot != null) {
                touchSlot.cancelTouch();
            }
        }
    }

    public void setStreamView(SurfaceView mStreamView) {
        this.streamView = mStreamView;
    }

    /**
     * With relative true, dx/dy are movement deltas scaled from screen pixels to video pixels;
     * with relative false, dx/dy are absolute view coordinates normalized to 0..65535. x and y are
     * used only for the edge checks of the relative branch. The early return also covers a view
     * not yet laid out, keeping the divisions below off a zero size.
     */
    private void sendMouseMotion(float x, float y, float dx, float dy, boolean relative) {

        if (streamView == null || streamView.getWidth() == 0 || streamView.getHeight() == 0) {
            VIULogger.e("LPEventHandler", "streamView null");
            return;
        }

        // Ratio example: a 1920-pixel-wide video on a 2400-pixel-wide screen gives 0.8, so a 10
        // pixel move is sent as 8.
        if (relative) {
            //horizontal & vertical Ratio
            double hSlideRatio = DataCenter.getInstance().getStreamInfo().videoWidth
                    / (double) ScreenUtils2.getScreenWidth(DataCenter.getInstance().getConfig().context);
            double vSlideRatio = DataCenter.getInstance().getStreamInfo().videoHeight
                    / (double) ScreenUtils2.getScreenHeight(DataCenter.getInstance().getConfig().context);
            if (dx != 0) {
                scrollX = 2 * dx;
                // Doubles the delta and pushes small magnitudes out to at least 50: dx 10 gives
                // 20, raised to 50; dx -30 gives -60, which is kept.
                if ((scrollX > 0 && scrollX < 50) || (scrollX < 0 && scrollX > -50)) {

                    if (scrollX > 0)
                        scrollX = 50;
                    else
                        scrollX = -50;
                }
            }
            if (dy != 0) {
                scrollY = 2 * dy;
            }

            // Near the horizontal edge the amplified scrollX replaces dx, near the vertical edge
            // scrollY replaces dy; elsewhere the plain deltas are sent. The short casts truncate
            // toward zero.
            if (ScreenUtils2.isNearHorizontalEdge((int) x, DataCenter.getInstance().getConfig().context)) {
                PlayerManager.getInstance().getInputSender().sendMouseMove((short) (scrollX * hSlideRatio), (short) (dy * vSlideRatio));
            } else if (ScreenUtils2.isNearVerticalEdge((int) y, DataCenter.getInstance().getConfig().context)) {
                PlayerManager.getInstance().getInputSender().sendMouseMove((short) (dx * hSlideRatio), (short) (scrollY * vSlideRatio));
            } else {
                PlayerManager.getInstance().getInputSender().sendMouseMove((short) (dx * hSlideRatio), (short) (dy * vSlideRatio));
            }

        } else {

            // Scales to 16 bits: x 270 on a 1080-wide view gives round(16383.75) = 16384; results
            // above 32767 wrap to negative shorts when cast, so the upper half of the range is
            // carried in the same 16 bits.
            short normalizedX = (short) Math.round(dx * 65535 / streamView.getWidth());
            short normalizedY = (short) Math.round(dy * 65535 / streamView.getHeight());

            PlayerManager.getInstance().getInputSender().sendMousePosition(normalizedX, normalizedY);

        }
    }

    /**
     * Sends scroll, button changes and motion for one mouse event; captureFlag is true for
     * pointer-capture events, whose X/Y hold relative movement under Android pointer capture.
     * Always returns true, so the event is consumed even while input is disabled.
     */
    private boolean handleMouseEvent(MotionEvent event, boolean captureFlag) {

        /**
         *  软键盘操作不使能后，无法使用系统派发鼠标事件
         */
        if (DataCenter.getInstance().getConfig().inputDisabled) {
            return true;
        }

        // Bits that differ from the previous event; e.g. previous PRIMARY and now
        // PRIMARY|SECONDARY leave only SECONDARY, so one right-button down is sent and the held
        // left button is not resent.
        int changedButtons = event.getButtonState() ^ lastButtonState;

        // The vertical scroll axis is truncated to a byte, so 1.0 sends 1 and 0.5 sends 0. Scroll
        // events still fall through to the button and motion steps below, while hover enter and
        // exit return before lastButtonState is updated.
        if (event.getActionMasked() == MotionEvent.ACTION_SCROLL) {
            //界面支持平板外接鼠标进行滚轮操作
            byte verticalAmount = (byte) event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            PlayerManager.getInstance().getInputSender().sendMouseScroll(verticalAmount);
        } else if (event.getActionMasked() == MotionEvent.ACTION_HOVER_ENTER ||
                event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
            // Handle hover enter and exit events as a no-op
            return true;
        }

        //判断当前的鼠标左键状态
        if ((changedButtons & MotionEvent.BUTTON_PRIMARY) != 0) {
            // Android buttons map to host indexes 1 left, 3 right, 2 middle, 4 back and 5 forward.
            if ((event.getButtonState() & MotionEvent.BUTTON_PRIMARY) != 0) {
                PlayerManager.getInstance().getInputSender().sendMouseButtonDown((byte) 1);
            } else {
                PlayerManager.getInstance().getInputSender().sendMouseButtonUp((byte) 1);
            }
        }

        //判断当前的鼠标右键状态
        if ((changedButtons & MotionEvent.BUTTON_SECONDARY) != 0) {
            if ((event.getButtonState() & MotionEvent.BUTTON_SECONDARY) != 0) {
                PlayerManager.getInstance().getInputSender().sendMouseButtonDown((byte) 3);
            } else {
                PlayerManager.getInstance().getInputSender().sendMouseButtonUp((byte) 3);
            }
        }

        //判断当前的鼠标中键状态
        if ((changedButtons & MotionEvent.BUTTON_TERTIARY) != 0) {
            if ((event.getButtonState() & MotionEvent.BUTTON_TERTIARY) != 0) {
                PlayerManager.getInstance().getInputSender().sendMouseButtonDown((byte) 2);
            } else {
                PlayerManager.getInstance().getInputSender().sendMouseButtonUp((byte) 2);
            }
        }

        //判断当前的鼠标后退键状态
        if ((changedButtons & MotionEvent.BUTTON_BACK) != 0) {
            if ((event.getButtonState() & MotionEvent.BUTTON_BACK) != 0) {
                PlayerManager.getInstance().getInputSender().sendMouseButtonDown((byte) 4);
            } else {
                PlayerManager.getInstance().getInputSender().sendMouseButtonUp((byte) 4);
            }
        }

        //判断当前的前进键状态
        if ((changedButtons & MotionEvent.BUTTON_FORWARD) != 0) {
            if ((event.getButtonState() & MotionEvent.BUTTON_FORWARD) != 0) {
                PlayerManager.getInstance().getInputSender().sendMouseButtonDown((byte) 5);
            } else {
                PlayerManager.getInstance().getInputSender().sendMouseButtonUp((byte) 5);
            }
        }

        float x;
        float y;
        // Absolute mode: the view coordinates are passed as dx/dy with relative false, so
        // sendMouseMotion normalizes them to the 16-bit range.
        if (!DataCenter.getInstance().getConfig().relativeMouse && !captureFlag) {
            x = event.getX();
            y = event.getY();
            sendMouseMotion(x, y, (int) (event.getX()), (int) (event.getY()), false);
        } else {
            // Only these actions produce relative motion; up, scroll and other actions change
            // button state only.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                    || event.getActionMasked() == MotionEvent.ACTION_MOVE
                    || event.getActionMasked() == MotionEvent.ACTION_HOVER_MOVE
                    || event.getActionMasked() == MotionEvent.ACTION_HOVER_ENTER
                    || event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
                float dx;
                float dy;
                if (!captureFlag) {
                    // The first uncaptured event only records a baseline; later ones send the
                    // difference from the previous position, e.g. x going from 100 to 112 sends dx
                    // 12 before scaling.
                    if (firstMove) {
                        lastX = event.getX();
                        lastY = event.getY();
                        firstMove = false;
                    } else {

                        dx = event.getX() - lastX;
                        dy = event.getY() - lastY;
                        x = event.getX();
                        y = event.getY();
                        sendMouseMotion(x, y, (int) (dx), (int) (dy), true);
                        lastX = event.getX();
                        lastY = event.getY();

                    }
                } else {

                    // Captured coordinates are already deltas; the fixed position (100, 100) is
                    // passed only for the edge checks.
                    x = (int) event.getX();
                    y = (int) event.getY();
                    sendMouseMotion(100, 100, (int) (x), (int) (y), true);
                }

            }
        }

        // Saved after all comparisons so the next event's XOR is taken against this event's
        // buttons.
        lastButtonState = event.getButtonState();
        return true;
    }

    /**
     * Routes an event in priority order: forwarding off, gamepad mapping for joystick sources, the
     * external dispatcher when set, then pointer sources as mouse or touch. Returning false leaves
     * the event to the view or system; any exception is logged and the event reported as handled.
     */
    private boolean handleMotionEvent(MotionEvent event) {
        try {
            if (!toggleFlag) {
                return false;
            }
            //手柄事件处理
            if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0
                    && GamepadMapManager.getInstance().onMotionEvent(event)) {
                return true;
            }
            // Once an external dispatcher is installed its answer is final for every remaining
            // event, so the mouse and touch-slot handling below is skipped.
            if (externalInputHandler != null) {
                if (externalInputHandler.dispatchMotionEvent(event)) {
                    return true;
                }
                return false;
            }

            //只处理指针类设备
            if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) == 0 &&
                    event.getSource() != InputDevice.SOURCE_MOUSE_RELATIVE) {
                return false;
            }

            // Mouse events are consumed here and never reach the touch slots.
            if (MouseEventDetector.isMouseEvent(event)) {
                handleMouseEvent(event, false);
                return true;
            }

            int actionIndex = event.getActionIndex();
            int eventX = (int) event.getX(actionIndex);
            int eventY = (int) event.getY(actionIndex);

            // A third finger going down records the time and cancels slot 0, ending the
            // single-touch gesture in progress; the three-finger event itself is consumed.
            if ((event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) && event.getPointerCount() == 3) {
                lastTripleTouchTime = SystemClock.uptimeMillis();
                if (touchSlots.length <= 0) {
                    return true;
                }


                touchSlots[0].cancelTouch();


                return true;
            }

            // The pointer index selects the slot, so an index of 2 or more makes the event return
            // false.
            TouchContext touchSlot = getTouchSlot(actionIndex);
            if (touchSlot == null) {
                return false;
            }

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchSlot.touchDownEvent(eventX, eventY);
                    return true;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger is not sent as a touch down; only its distance from the
                    // first is computed.
                    if (event.getPointerCount() == 2) {
                        pointerDistance(event);
                    } else {
                        touchSlot.touchDownEvent(eventX, eventY);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // Suppresses the last finger's up within 300 ms of a three-finger touch:
                    // triple touch at 1000 and up at 1250 gives 250, swallowed; up at 1400 gives
                    // 400, forwarded.
                    if (event.getPointerCount() == 1) {
                        // Ignore the up event that closely follows a three-finger touch
                        long timeDelta = SystemClock.uptimeMillis() - lastTripleTouchTime;
                        if (timeDelta < 300) {
                            return true;
                        }
                    }
                    touchSlot.touchUpEvent(eventX, eventY);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Moves are forwarded only with a single pointer; multi-finger moves are
                    // consumed and nothing is sent.
                    if (event.getPointerCount() != 1) {
                        return true;
                    } else {
                        touchSlot.touchMoveEvent(eventX, eventY);
                        return true;
                    }

                case MotionEvent.ACTION_POINTER_UP:
                    touchSlot.touchUpEvent(eventX, eventY);
                    return true;
                default:
                    return false;
            }

        } catch (Exception e) {
            VIULogger.water(Log.ERROR, "LPEventHandler", "handleMotionEvent error: " + e.getMessage());
            return true;
        }
    }

    public void setExternalInputHandler(TouchDispatcher externalInputHandler) {
        this.externalInputHandler = externalInputHandler;
    }

    public void setCaptureListener(CaptureProvider captureListener) {
        this.captureListener = captureListener;
    }

    /**
     * Pointer capture needs API 26 (O) or later; earlier versions only log. Captured events bypass
     * handleMotionEvent, so toggleFlag, joystick and external routing do not apply to them. With
     * no stream view set, nothing changes.
     */
    public void setMouseCapture(boolean hasMouseCapture) {
        if (hasMouseCapture) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VIULogger.water(9, "LPEventHandler", "hide systemMouse");
                if (streamView != null) {
                    streamView.requestPointerCapture();
                    streamView.setOnCapturedPointerListener(new View.OnCapturedPointerListener() {
                        @Override
                        public boolean onCapturedPointer(View view, MotionEvent motionEvent) {
                            handleMouseEvent(motionEvent, true);
                            return true;
                        }
                    });
                }
            } else {
                VIULogger.water(9, "LPEventHandler", "systemVersion is too low to support this function");
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (streamView != null)
                    streamView.releasePointerCapture();
            } else {
                VIULogger.water(9, "LPEventHandler", "systemVersion is too low to support this function");
            }
        }
    }

    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        return handleMotionEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return handleMotionEvent(event);
    }

    private byte getModifierByte() {
        return (byte) this.modifierState;
    }

    /**
     * Updates modifierState from Ctrl, Shift and Alt keys and detects the Ctrl+Shift+Z toggle.
     * Returns true when the key is taken by the combo and must not be sent; modifier keys return
     * false and are still forwarded unless a combo is pending.
     */
    private boolean handleModifierKey(int androidKeyCode, boolean pressed) {
        int modBit = 0;
        switch (androidKeyCode) {
            case KeyEvent.KEYCODE_CTRL_LEFT:
            case KeyEvent.KEYCODE_CTRL_RIGHT:
                modBit = 2; // Ctrl
                break;
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                modBit = 1; // Shift
                break;
            case KeyEvent.KEYCODE_ALT_LEFT:
            case KeyEvent.KEYCODE_ALT_RIGHT:
                modBit = 4; // Alt
                break;
            default:
                modBit = 0;
                break;
        }
        if (pressed) {
            modifierState |= modBit;
        } else {
            modifierState &= ~modBit;
        }
        // 检测是否按下了键盘 Z 键
        if (androidKeyCode == KeyEvent.KEYCODE_Z) {
            // 检查 Ctrl 和 Shift 是否被按下
            boolean ctrl = (modifierState & (1 << 1)) != 0;
            // Bit 1 is Ctrl and bit 0 is Shift, the same values the switch above sets.
            boolean shift = (modifierState & (1 << 0)) != 0;
            if (ctrl && shift) {
                // The Z down is swallowed and only its release schedules the toggle, so the host
                // never receives the Z.
                if (pressed) {
                    // Mark combo and wait for key up
                    comboPending = true;
                    // don't toggle yet
                    return true;
                } else {
                    // Key up:
                    AppExecutors.mainThread().executeDelayed(comboReleaseTask, COMBO_RELEASE_DELAY_MS);
                    comboPending = false;
                    return true;
                }
            }
        }
        // Also if combo was pending earlier and any other key event arrives:
        if (comboPending) {
            // If Shift or Ctrl was released before Z, the Z up misses the check above and lands
            // here; it still schedules the toggle and is swallowed, as is any other key that
            // arrives first.
            AppExecutors.mainThread().executeDelayed(comboReleaseTask, COMBO_RELEASE_DELAY_MS);
            comboPending = false;
            return true;
        }

        return false;
    }

    /**
     * Handles a key press in stages: virtual hard keys are rejected, volume keys adjust local
     * volume and continue, shortcuts end processing, gamepad devices go to the mapper, and other
     * keys go to configured mappings or keyboard translation. Keys that get past those stages then
     * meet the playing-state checks for Back, status combinations and hold timers; the result is
     * true except for Menu while playing, and false when not playing even if a key was sent.
     */
    @Override
    public boolean handleKeyDown(KeyEvent event) {

        try {
            // Keys flagged as virtual hard keys return false at once, leaving them to the system.
            if ((event.getFlags() & KeyEvent.FLAG_VIRTUAL_HARD_KEY) != 0) {
                return false;
            }
            // Volume keys change local volume and then continue, so they may also be mapped or
            // forwarded.
            if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
                VolumeManager.getInstance(appContext).volumeDown();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
                VolumeManager.getInstance(appContext).volumeUp();
            }
            // A matched shortcut consumes the press before any mapping or playing-state handling,
            // so it starts no hold timer and dispatches no status event.
            if (shortcutMatcher.matchKeyDown(event)) {
                return true;
            }
            boolean keyMappingForbidden = true;
            // Gamepad keys skip the keyboard path when the mapper consumes them; keys it rejects,
            // and keys from non-gamepad devices, fall through as keyboard input.
            if (InputDeviceHelper.isGamepadDevice(event.getDevice())) {
                keyMappingForbidden = false;
                if (DataCenter.getInstance().getConfig().newKeyMap)
                    keyMappingForbidden = !GamepadMapManager.getInstance().onKeyDownNewMap(event);
                else
                    keyMappingForbidden = !GamepadMapManager.getInstance().onKeyDown(event);
            }

            if (keyMappingForbidden) {

                /**
                 *  软键盘操作不使能后无法使用键盘每一个按键输入和派发
                 */
                if (DataCenter.getInstance().getConfig().inputDisabled) {
                    return true;
                }
                InputEventLog.log("LPEventHandler", "handleKeyDown,input_KeyBoard cmd " + event.getKeyCode());
                ArrayList<GamePadAllEntity.KeyMapNewBean.MapListBean> findList = GamepadMapManager.getInstance().findMappings(event.getKeyCode());
                InputEventLog.log("LPEventHandler", "handleKeyDown,find input_cmd " + event.getKeyCode() + ",matching" + (findList == null ? "" : findList.toString()));
                // With no configured mapping, mode 2 sends the raw Android key code and skips
                // translation, combo detection and the toggleFlag gate; other modes translate the
                // code first.
                if (findList == null || findList.size() == 0) {
                    short direct = -1;
                    if (DataCenter.getInstance().getConfig().getKeyboardMode() == 2) {
                        direct = (short) event.getKeyCode();
                    } else {

                        /**
                         * 考虑A-Z与键码的映射
                         */
                        direct = KeyboardTranslator.translate(event.getKeyCode());
                        if (direct == 0) {
                            direct = KeyboardTranslator.translateWithEvent(event.getKeyCode(), event);
                        }
                        // If the key is not mappable to a virtual key code,
                        // ignore the event rather than sending a 0 VK code to the host.
                        if (direct == 0) {
                            return false;
                        }
                        // Modifier handling runs after translation, so a key that translates to 0
                        // never reaches combo detection.
                        if (handleModifierKey(event.getKeyCode(), true)) {
                            return true;
                        }
                        // While forwarding is toggled off, translated keys return unhandled,
                        // though their modifier state has already been tracked.
                        if (!toggleFlag) {
                            return false;
                        }
                    }
                    // Sync Caps Lock / Num Lock state first
                    int metaState = event.getMetaState();
                    // Lock state is sent before the key so the host has the current Caps Lock and
                    // Num Lock state when the press arrives; nothing extra is sent when the
                    // encoder returns null.
                    byte[] lockState = ControlDataEncoder.encodeLockState(
                            (metaState & KeyEvent.META_CAPS_LOCK_ON) == KeyEvent.META_CAPS_LOCK_ON,
                            (metaState & KeyEvent.META_NUM_LOCK_ON) == KeyEvent.META_NUM_LOCK_ON);

                    if (lockState != null) {

                        PlayerManager.getInstance().getInputSender().sendControlData(lockState);
                    }
                    PlayerManager.getInstance().getInputSender().sendKeyboardInput(direct, (byte) 3, modifierBits(event));
                } else {
                    // A mapping list is sent on the first down only; comboActive stays set until
                    // handleKeyUp sends the matching release.
                    if (!comboActive) {
                        comboActive = true;
                        GamepadMapManager.getInstance().sendMappings(findList, true);
                    }
                }
            }

            if (GameFlowManager.getInstance().isPlaying()) {

                // Back is consumed only when the source carries the full gamepad or joystick bits;
                // from other sources it returns false so the system handles it.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    int source = event.getSource();
                    if ((source & InputDevice.SOURCE_GAMEPAD) != InputDevice.SOURCE_GAMEPAD
                            && (source & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK) {
                        VIULogger.w("LPEventHandler", "HandleKey 2 down key event " + event.getKeyCode());
                        return false;
                    }
                    return true;
                }

                if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_START) {
                    startHeld = true;
                }
                // startHeld is set by the Start button and selectHeld by either Alt key; both are
                // cleared in handleKeyUp, so each combination needs the first key held while the
                // second goes down.
                if (startHeld && event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_X) {
                    APPListenerHelper.getInstance().dispatchOnPlayStatusListener(2019, 0, 0, 0, "START AND X PRESSDOWN");
                }

                if (event.getKeyCode() == KeyEvent.KEYCODE_ALT_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_ALT_RIGHT) {
                    selectHeld = true;
                }
                if (selectHeld && event.getKeyCode() == KeyEvent.KEYCODE_F12) {
                    APPListenerHelper.getInstance().dispatchOnPlayStatusListener(2090, 0, 0, 0, "START AND X PRESSDOWN");
                }

                if (selectHeld && event.getKeyCode() == KeyEvent.KEYCODE_F10) {
                    APPListenerHelper.getInstance().dispatchOnPlayStatusListener(2091, 0, 0, 0, "START AND X PRESSDOWN");
                }


                event.getDownTime();
                // Hold timers start on the first down only; auto-repeat downs are ignored until a
                // key up clears the flags.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_START && !startPressed) {

                    startPressed = true;
                    startStartTimeout();
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_SELECT && !selectPressed) {

                    selectPressed = true;
                    startSelectTimeout();
                }

                if (event.getKeyCode() == KeyEvent.KEYCODE_F8 && !f8Pressed) {
                    f8Pressed = true;
                    APPListenerHelper.getInstance().dispatchOnPlayStatusListener(2021, 0, 0, 0, "F8 PRESSDOWN");
                }

                if (event.getKeyCode() == KeyEvent.KEYCODE_POUND && !hashPressed) {

                    hashPressed = true;
                    APPListenerHelper.getInstance().dispatchOnPlayStatusListener(2019, 0, 0, 0, "# PRESSDOWN");
                }

                int keyCode = event.getKeyCode();

                // While playing, every key that reaches here is consumed except Menu.
                return keyCode != KeyEvent.KEYCODE_MENU;
            } else {
                return false;
            }

        } catch (Exception e) {
            // Errors are logged and the key is reported as handled, so the system does not also
            // act on it.
            VIULogger.water(Log.ERROR, "LPEventHandler", "handleKeyDown error: " + e.getMessage());
            return true;
        }


    }

    /**
     * Handles a key release in the same stages as handleKeyDown; unlike it, the result does not
     * depend on the game playing, and each path past the Menu and virtual-key checks that does not
     * return early reports the key as handled.
     */
    @Override
    public boolean handleKeyUp(KeyEvent event) {

        try {
            // Any key release re-arms all four one-shot guards, not only the released key's.
            f8Pressed = false;
            hashPressed = false;
            startPressed = false;
            selectPressed = false;

            if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_SELECT) {

                // Releasing before the hold time cancels the pending timer: with
                // startHoldTimeoutMs 1000, a Start release at 600 ms comes before it fires, one at
                // 1200 ms comes after. Cancelling needs the key generator to return the same key
                // as when the timer started.
                TimeoutManager.getInstance().cancelTimeout(getSelectTimeoutKey());
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_START) {

                TimeoutManager.getInstance().cancelTimeout(getStartTimeoutKey());
            }

            // Menu and virtual hard keys return after the flags and timers are reset, so their
            // release still clears held state.
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                return false;
            }
            if ((event.getFlags() & KeyEvent.FLAG_VIRTUAL_HARD_KEY) != 0) {
                return false;
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_START) {
                startHeld = false;
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_ALT_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_ALT_RIGHT) {
                selectHeld = false;
            }

            /** 解析按键组合 **/
            if (shortcutMatcher.matchKeyUp(event)) return true;

            boolean keyMappingForbidden = true;
            if (InputDeviceHelper.isGamepadDevice(event.getDevice())) {
                keyMappingForbidden = false;
                if (DataCenter.getInstance().getConfig().newKeyMap)
                    keyMappingForbidden = !GamepadMapManager.getInstance().onKeyUpNewMap(event);
                else
                    keyMappingForbidden = !GamepadMapManager.getInstance().onKeyUp(event);
            }

            if (keyMappingForbidden) {

                /**
                 *  软键盘操作不使能后无法使用键盘每一个按键输入和派发
                 */
                if (DataCenter.getInstance().getConfig().inputDisabled) {
                    return true;

                }
                InputEventLog.log("LPEventHandler", "handleKeyUp,input_KeyBoard cmd " + event.getKeyCode());
                ArrayList<GamePadAllEntity.KeyMapNewBean.MapListBean> findList = GamepadMapManager.getInstance().findMappings(event.getKeyCode());

                if (findList == null || findList.size() == 0) {
                    short direct = -1;

                    // Mode 2 releases the raw key code with action 4, matching the raw press sent
                    // with action 3 in handleKeyDown.
                    if (DataCenter.getInstance().getConfig().getKeyboardMode() == 2) {
                        direct = (short) event.getKeyCode();
                        PlayerManager.getInstance().getInputSender().sendKeyboardInput(direct, (byte) 4, modifierBits(event));
                    } else {
                        direct = KeyboardTranslator.translate(event.getKeyCode());
                        if (direct == 0) {
                            direct = KeyboardTranslator.translateWithEvent(event.getKeyCode(), event);
                        }
                        // If the key is not mappable to a virtual key code,
                        // ignore the event rather than sending a 0 VK code to the host.
                        if (direct == 0) {
                            return false;
                        }
                        if (handleModifierKey(event.getKeyCode(), false)) {
                            return true;
                        }
                        if (!toggleFlag) {
                            return false;
                        }

                        // For keys needing Shift on release, the release carries Shift bit 1, and
                        // a second release for code 0x8010 follows with the event's own modifiers.
                        byte mods = modifierBits(event);
                        if (KeyboardTranslator.needsShiftOnRelease(event.getKeyCode())) {
                            mods = (byte) (mods | 1);
                        }

                        PlayerManager.getInstance().getInputSender().sendKeyboardInput(direct, (byte) 4, mods);
                        if (KeyboardTranslator.needsShiftOnRelease(event.getKeyCode())) {
                            PlayerManager.getInstance().getInputSender().sendKeyboardInput((short) 0x8010,
                                    (byte) 4, modifierBits(event));
                        }

                    }

                } else {
                    // Sends the release for the whole mapping list and re-arms comboActive for the
                    // next press.
                    comboActive = false;
                    GamepadMapManager.getInstance().sendMappings(findList, false);
                }
            }


        } catch (Exception e) {
            VIULogger.water(Log.ERROR, "LPEventHandler", "handleKeyUp error: " + e.getMessage());
            return true;
        }
        // Reached by each path that did not return early, including gamepad keys the mapper
        // consumed.
        return true;
    }

    /**
     * Evdev key path: no KeyEvent exists, so modifiers come from modifierState as tracked by
     * handleModifierKey instead of the event's meta state. Keys that translate to 0 are dropped
     * before they can change modifier or combo state. Unlike handleKeyDown it ignores toggleFlag,
     * input disabling and configured mappings.
     */
    @Override
    public void keyboardEvent(boolean keyDown, short keyCode) {
        // Make sure it's a key we know about before doing anything else
        short keyMap = KeyboardTranslator.translate(keyCode);
        if (keyMap == 0) {
            return;
        }
        if (handleModifierKey(keyCode, keyDown)) {
            return;
        }
        // Action byte 3 marks a press and 4 a release, the same values the KeyEvent paths use.
        if (keyDown) {
            PlayerManager.getInstance().getInputSender().sendKeyboardInput(keyMap,
                    (byte) 3, getModifierByte());
        } else {
            PlayerManager.getInstance().getInputSender().sendKeyboardInput(keyMap,
                    (byte) 4, getModifierByte());
        }
    }

    /**
     * Evdev relative motion is sent unscaled, unlike the relative branch of sendMouseMotion; ints
     * outside the short range wrap when cast.
     */
    @Override
    public void mouseMove(int deltaX, int deltaY) {
        PlayerManager.getInstance().getInputSender().sendMouseMove((short) deltaX, (short) deltaY);
    }

    /**
     * Indexes 1 to 5 are forwarded unchanged, so they are read in the same numbering
     * handleMouseEvent sends (1 left, 3 right, 2 middle); other indexes are logged and dropped.
     */
    @Override
    public void mouseButtonEvent(int buttonIndex, boolean buttonDown) {
        int translatedIndex = 0;
        switch (buttonIndex) {
            case 1:
                translatedIndex = 1;
                break;
            case 2:
                translatedIndex = 2;
                break;
            case 3:
                translatedIndex = 3;
                break;
            case 4:
                translatedIndex = 4;
                break;
            case 5:
                translatedIndex = 5;
                break;
            default:
                VIULogger.water(Log.ERROR, "LPEventHandler", "Unhandled button: " + buttonIndex);
                return;
        }
        if (buttonDown) {
            PlayerManager.getInstance().getInputSender().sendMouseButtonDown((byte) translatedIndex);
        } else {
            PlayerManager.getInstance().getInputSender().sendMouseButtonUp((byte) translatedIndex);
        }
    }

    /**
     * The amount goes straight through, without the byte truncation of the scroll axis that
     * handleMouseEvent applies.
     */
    @Override
    public void mouseScroll(byte amount) {
        PlayerManager.getInstance().getInputSender().sendMouseScroll(amount);
    }


    /**
     * Builds the key shared by startSelectTimeout and the cancel in handleKeyUp; both calls must
     * produce the same key for the cancel to reach the running timer.
     */
    String getSelectTimeoutKey() {
        return TimeoutKeyGenerator.generate(LPEventHandler.class.getName() + "select");
    }

    String getStartTimeoutKey() {
        return TimeoutKeyGenerator.generate(LPEventHandler.class.getName() + "start");
    }

    /**
     * Dispatches a status event after selectHoldTimeoutMs (2000 ms) unless handleKeyUp cancels it
     * on Select release; handleKeyDown starts it only on the first Select down while playing.
     */
    public void startSelectTimeout() {

        TimeoutManager.getInstance().startTimeout(getSelectTimeoutKey(), selectHoldTimeoutMs, new TimeoutCallback() {
            @Override
            public void onTimeout(String key, long timeout) {
                APPListenerHelper.getInstance().dispatchOnPlayStatusListener(2062, 0, 0, 0,
                        "Select BUTTON  time out");
            }
        });

    }

    /**
     * Works as startSelectTimeout does, for Start, using startHoldTimeoutMs (1000 ms) and its own
     * key.
     */
    public void startStartTimeout() {

        TimeoutManager.getInstance().startTimeout(getStartTimeoutKey(), startHoldTimeoutMs, new TimeoutCallback() {
            @Override
            public void onTimeout(String key, long timeout) {
                APPListenerHelper.getInstance().dispatchOnPlayStatusListener(2014, 0, 0, 0,
                        "Start BUTTON 3s time out");
            }
        });
    }
}

/* Stand-in for a type of the Tencent Cloud Render SDK that the tree's files lack (not the vendor's code), written from its
 * callers: the render view hands it the key, generic-motion and captured-mouse events of a keyboard, gamepad or mouse, and it
 * passes them to the session's Keyboard (Windows virtual-key codes), Gamepad (button bits, sticks, triggers) and Mouse. */
package com.tencent.tcr.sdk.api.view;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.tcr.sdk.api.Gamepad;
import com.tencent.tcr.sdk.api.Mouse;
import com.tencent.tcr.sdk.api.TcrSession;

import java.util.HashMap;
import java.util.Map;

/**
 * In this stub, key, joystick and mouse events become calls on the session's Gamepad, Keyboard and
 * Mouse. A key code found in GAMEPAD_MAP goes to the gamepad only when the event comes from a
 * gamepad or joystick source; otherwise KEYBOARD_MAP decides, so a d-pad key from a keyboard
 * becomes a Windows arrow key. Joystick moves send both sticks, scaled to ±32767 with the Y axes
 * negated, and both triggers, scaled to 0..255. Mouse events send either the wheel or the
 * position, then one key change for each mapped button whose bit differs from the state kept in
 * mMouseButtons.
 */
public class InputDeviceEventHandler {
    /** Android mouse button to the session's mouse key. */
    public static final Map<Integer, Mouse.KeyType> MOUSE_MAP = new HashMap<>();
    /** Android key code to Windows virtual-key code. */
    public static final Map<Integer, Integer> KEYBOARD_MAP = new HashMap<>();
    /** Android gamepad key code to the gamepad's button bit. */
    public static final Map<Integer, Integer> GAMEPAD_MAP = new HashMap<>();

    static {
        MOUSE_MAP.put(MotionEvent.BUTTON_PRIMARY, Mouse.KeyType.LEFT);
        MOUSE_MAP.put(MotionEvent.BUTTON_SECONDARY, Mouse.KeyType.RIGHT);
        MOUSE_MAP.put(MotionEvent.BUTTON_TERTIARY, Mouse.KeyType.MIDDLE);
        MOUSE_MAP.put(MotionEvent.BUTTON_FORWARD, Mouse.KeyType.FORWARD);
        MOUSE_MAP.put(MotionEvent.BUTTON_BACK, Mouse.KeyType.BACKWARD);

        for (int i = 0; i < 26; i++) {
            KEYBOARD_MAP.put(KeyEvent.KEYCODE_A + i, WindowsKeyEvent.KEYBOARD_KEYCODE_A + i);
        }
        for (int i = 0; i < 10; i++) {
            KEYBOARD_MAP.put(KeyEvent.KEYCODE_0 + i, WindowsKeyEvent.KEYBOARD_KEYCODE_0 + i);
            KEYBOARD_MAP.put(KeyEvent.KEYCODE_NUMPAD_0 + i, WindowsKeyEvent.KEYBOARD_KEYCODE_NUM_PAD_0 + i);
        }
        for (int i = 0; i < 12; i++) {
            KEYBOARD_MAP.put(KeyEvent.KEYCODE_F1 + i, WindowsKeyEvent.KEYBOARD_KEYCODE_F1 + i);
        }
        int[][] keys = {
                {KeyEvent.KEYCODE_DEL, WindowsKeyEvent.KEYBOARD_KEYCODE_BACKSPACE},
                {KeyEvent.KEYCODE_TAB, WindowsKeyEvent.KEYBOARD_KEYCODE_TAB},
                {KeyEvent.KEYCODE_ENTER, WindowsKeyEvent.KEYBOARD_KEYCODE_ENTER},
                {KeyEvent.KEYCODE_SHIFT_LEFT, WindowsKeyEvent.KEYBOARD_KEYCODE_SHIFT},
                {KeyEvent.KEYCODE_SHIFT_RIGHT, WindowsKeyEvent.KEYBOARD_KEYCODE_SHIFT},
                {KeyEvent.KEYCODE_CTRL_LEFT, WindowsKeyEvent.KEYBOARD_KEYCODE_CTRL},
                {KeyEvent.KEYCODE_CTRL_RIGHT, WindowsKeyEvent.KEYBOARD_KEYCODE_CTRL},
                {KeyEvent.KEYCODE_ALT_LEFT, WindowsKeyEvent.KEYBOARD_KEYCODE_ALT},
                {KeyEvent.KEYCODE_ALT_RIGHT, WindowsKeyEvent.KEYBOARD_KEYCODE_ALT},
                {KeyEvent.KEYCODE_CAPS_LOCK, WindowsKeyEvent.KEYBOARD_KEYCODE_CAPS_LOCK},
                {KeyEvent.KEYCODE_ESCAPE, WindowsKeyEvent.KEYBOARD_KEYCODE_ESCAPE},
                {KeyEvent.KEYCODE_SPACE, WindowsKeyEvent.KEYBOARD_KEYCODE_SPACE},
                {KeyEvent.KEYCODE_PAGE_UP, WindowsKeyEvent.KEYBOARD_KEYCODE_PAGE_UP},
                {KeyEvent.KEYCODE_PAGE_DOWN, WindowsKeyEvent.KEYBOARD_KEYCODE_PAGE_DOWN},
                {KeyEvent.KEYCODE_MOVE_END, WindowsKeyEvent.KEYBOARD_KEYCODE_END},
                {KeyEvent.KEYCODE_MOVE_HOME, WindowsKeyEvent.KEYBOARD_KEYCODE_HOME},
                {KeyEvent.KEYCODE_DPAD_LEFT, WindowsKeyEvent.KEYBOARD_KEYCODE_DPAD_LEFT},
                {KeyEvent.KEYCODE_DPAD_UP, WindowsKeyEvent.KEYBOARD_KEYCODE_DPAD_UP},
                {KeyEvent.KEYCODE_DPAD_RIGHT, WindowsKeyEvent.KEYBOARD_KEYCODE_DPAD_RIGHT},
                {KeyEvent.KEYCODE_DPAD_DOWN, WindowsKeyEvent.KEYBOARD_KEYCODE_DPAD_DOWN},
                {KeyEvent.KEYCODE_INSERT, WindowsKeyEvent.KEYBOARD_KEYCODE_INSERT},
                {KeyEvent.KEYCODE_FORWARD_DEL, WindowsKeyEvent.KEYBOARD_KEYCODE_DEL},
                {KeyEvent.KEYCODE_NUM_LOCK, WindowsKeyEvent.KEYBOARD_KEYCODE_NUM_LOCK},
                {KeyEvent.KEYCODE_SEMICOLON, WindowsKeyEvent.KEYBOARD_KEYCODE_SEMICOLON},
                {KeyEvent.KEYCODE_EQUALS, WindowsKeyEvent.KEYBOARD_KEYCODE_EQUALS},
                {KeyEvent.KEYCODE_COMMA, WindowsKeyEvent.KEYBOARD_KEYCODE_COMMA},
                {KeyEvent.KEYCODE_MINUS, WindowsKeyEvent.KEYBOARD_KEYCODE_MINUS},
                {KeyEvent.KEYCODE_PERIOD, WindowsKeyEvent.KEYBOARD_KEYCODE_DOT},
                {KeyEvent.KEYCODE_NUMPAD_MULTIPLY, WindowsKeyEvent.KEYBOARD_KEYCODE_NUM_PAD_MULTIPLY},
                {KeyEvent.KEYCODE_NUMPAD_ADD, WindowsKeyEvent.KEYBOARD_KEYCODE_NUM_PAD_ADD},
                {KeyEvent.KEYCODE_NUMPAD_ENTER, WindowsKeyEvent.KEYBOARD_KEYCODE_NUM_PAD_ENTER},
                {KeyEvent.KEYCODE_NUMPAD_SUBTRACT, WindowsKeyEvent.KEYBOARD_KEYCODE_NUM_PAD_SUBTRACT},
                {KeyEvent.KEYCODE_NUMPAD_DOT, WindowsKeyEvent.KEYBOARD_KEYCODE_NUM_PAD_DOT},
                {KeyEvent.KEYCODE_NUMPAD_DIVIDE, WindowsKeyEvent.KEYBOARD_KEYCODE_NUM_PAD_DIVIDE},
        };
        for (int[] key : keys) {
            KEYBOARD_MAP.put(key[0], key[1]);
        }

        int[][] buttons = {
                {KeyEvent.KEYCODE_DPAD_UP, WindowsKeyEvent.XBOX_KEYCODE_UP},
                {KeyEvent.KEYCODE_DPAD_DOWN, WindowsKeyEvent.XBOX_KEYCODE_DOWN},
                {KeyEvent.KEYCODE_DPAD_LEFT, WindowsKeyEvent.XBOX_KEYCODE_LEFT},
                {KeyEvent.KEYCODE_DPAD_RIGHT, WindowsKeyEvent.XBOX_KEYCODE_RIGHT},
                {KeyEvent.KEYCODE_BUTTON_START, WindowsKeyEvent.XBOX_KEYCODE_START},
                {KeyEvent.KEYCODE_BUTTON_SELECT, WindowsKeyEvent.XBOX_KEYCODE_SELECT},
                {KeyEvent.KEYCODE_BUTTON_THUMBR, WindowsKeyEvent.XBOX_KEYCODE_R3},
                {KeyEvent.KEYCODE_BUTTON_THUMBL, WindowsKeyEvent.XBOX_KEYCODE_L3},
                {KeyEvent.KEYCODE_BUTTON_L1, WindowsKeyEvent.XBOX_KEYCODE_L1},
                {KeyEvent.KEYCODE_BUTTON_R1, WindowsKeyEvent.XBOX_KEYCODE_R1},
                {KeyEvent.KEYCODE_BUTTON_A, WindowsKeyEvent.XBOX_KEYCODE_A},
                {KeyEvent.KEYCODE_BUTTON_B, WindowsKeyEvent.XBOX_KEYCODE_B},
                {KeyEvent.KEYCODE_BUTTON_X, WindowsKeyEvent.XBOX_KEYCODE_X},
                {KeyEvent.KEYCODE_BUTTON_Y, WindowsKeyEvent.XBOX_KEYCODE_Y},
        };
        for (int[] button : buttons) {
            GAMEPAD_MAP.put(button[0], button[1]);
        }
    }

    private final TcrSession mSession;
    private PcTouchListener mPcTouchListener;
    private int mMouseButtons;

    public InputDeviceEventHandler(TcrSession session) {
        mSession = session;
    }

    public void setPcTouchListener(PcTouchListener listener) {
        mPcTouchListener = listener;
    }

    /** A gamepad's keys go to the gamepad, other mapped keys to the keyboard; unmapped keys are not taken. */
    public boolean handleKeyEvent(KeyEvent event) {
        int action = event.getAction();
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            return false;
        }
        boolean down = action == KeyEvent.ACTION_DOWN;
        Integer button = GAMEPAD_MAP.get(event.getKeyCode());
        if (button != null && isGamepad(event.getSource())) {
            mSession.getGamepad().onGamepadKey(button, down);
            return true;
        }
        Integer key = KEYBOARD_MAP.get(event.getKeyCode());
        if (key == null) {
            return false;
        }
        mSession.getKeyboard().onKeyboard(key, down);
        return true;
    }

    /** A joystick's sticks and triggers, and a mouse's wheel and moves. */
    public boolean handleGenericMotionEvent(MotionEvent event) {
        if (event.isFromSource(InputDevice.SOURCE_JOYSTICK) && event.getAction() == MotionEvent.ACTION_MOVE) {
            Gamepad gamepad = mSession.getGamepad();
            gamepad.onGamepadStick(Gamepad.KeyType.LS, axis(event, MotionEvent.AXIS_X), -axis(event, MotionEvent.AXIS_Y));
            gamepad.onGamepadStick(Gamepad.KeyType.RS, axis(event, MotionEvent.AXIS_Z), -axis(event, MotionEvent.AXIS_RZ));
            int lt = Math.round(event.getAxisValue(MotionEvent.AXIS_LTRIGGER) * 255);
            int rt = Math.round(event.getAxisValue(MotionEvent.AXIS_RTRIGGER) * 255);
            gamepad.onGamepadTrigger(Gamepad.KeyType.LT, lt, lt > 0);
            gamepad.onGamepadTrigger(Gamepad.KeyType.RT, rt, rt > 0);
            return true;
        }
        if (event.isFromSource(InputDevice.SOURCE_MOUSE)) {
            return handleMouseInputEvent(event);
        }
        return false;
    }

    /** A mouse's position, buttons pressed or released since the last event, and wheel. */
    public boolean handleMouseInputEvent(MotionEvent event) {
        Mouse mouse = mSession.getMouse();
        if (event.getAction() == MotionEvent.ACTION_SCROLL) {
            mouse.onMouseScroll(event.getAxisValue(MotionEvent.AXIS_VSCROLL));
            return true;
        }
        mouse.onMouseMoveTo((int) event.getX(), (int) event.getY());
        int buttons = event.getButtonState();
        for (Map.Entry<Integer, Mouse.KeyType> entry : MOUSE_MAP.entrySet()) {
            int bit = entry.getKey();
            // For example, with mMouseButtons at 0, a primary press gives a state of 1, so only
            // LEFT differs and is sent as down; the release gives 0, and LEFT is sent as up.
            // Scroll events return before this point and leave the kept state unchanged.
            if ((buttons & bit) != (mMouseButtons & bit)) {
                mouse.onMouseKey(entry.getValue(), (buttons & bit) != 0);
            }
        }
        mMouseButtons = buttons;
        return true;
    }

    private static boolean isGamepad(int source) {
        return (source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (source & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
    }

    /** A stick axis from -1..1 to the gamepad's -32767..32767. */
    private static int axis(MotionEvent event, int axis) {
        return Math.round(event.getAxisValue(axis) * 32767);
    }
}

/*
 * Keeps one pad state for the desktop, changed by key events, motion events and key-map outputs.
 * After each change it sends the whole state through GamePadInput, so the desktop always receives
 * the complete state rather than single button changes. The methods that change state are
 * synchronized on the instance, so events from different threads cannot interleave their updates.
 * The NewMap key handlers look the key up in the key map first and fall back to plain pad buttons
 * when it has no entry.
 */
package com.draletro.play.binding.input;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.draletro.core.datacenter.entity.GamePadAllEntity;
import com.draletro.play.gamepadcontroller.GamePadInput;
import com.draletro.player.PlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A physical game pad on the desktop: keeps the pad's state (button bits, triggers, sticks) from
 * its key and motion events and sends it whole on every change. With the game's key map (the
 * server's "key_map_new"), a pad key may instead stand for desktop keys, mouse buttons or other
 * pad buttons.
 */
public class GamepadMapManager {
    /**
     * One bit per button in the 16-bit button word; the d-pad and hat directions share the lowest
     * four bits.
     */
    public static final int UP_FLAG = 0x0001;
    public static final int DOWN_FLAG = 0x0002;
    public static final int LEFT_FLAG = 0x0004;
    public static final int RIGHT_FLAG = 0x0008;
    public static final int PLAY_FLAG = 0x0010;
    public static final int BACK_FLAG = 0x0020;
    public static final int LS_CLK_FLAG = 0x0040;
    public static final int RS_CLK_FLAG = 0x0080;
    public static final int LB_FLAG = 0x0100;
    public static final int RB_FLAG = 0x0200;
    public static final int A_FLAG = 0x1000;
    public static final int B_FLAG = 0x2000;
    public static final int X_FLAG = 0x4000;
    public static final int Y_FLAG = 0x8000;

    /** output types of a key map entry. */
    static final int OUTPUT_KEYBOARD = 1;
    static final int OUTPUT_GAMEPAD = 2;
    static final int OUTPUT_MOUSE = 3;

    private static final GamepadMapManager INSTANCE = new GamepadMapManager();

    private final GamePadInput input = new GamePadInput();
    /**
     * Null until setKeyMap is called; without it, findMappings returns null and the NewMap
     * handlers act as plain pad buttons.
     */
    private GamePadAllEntity keyMap;
    private int buttonFlags;
    private byte leftTrigger;
    private byte rightTrigger;
    private short leftStickX;
    private short leftStickY;
    private short rightStickX;
    private short rightStickY;
    private int hatFlags;

    public static GamepadMapManager getInstance() {
        return INSTANCE;
    }

    /** The game's key map, from the session's pad config. */
    public synchronized void setKeyMap(GamePadAllEntity keyMap) {
        this.keyMap = keyMap;
    }

    /**
     * START and MENU both press PLAY, and SELECT and BACK both press BACK; 0 means the key is not
     * a pad button.
     */
    static int buttonFlag(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A: return A_FLAG;
            case KeyEvent.KEYCODE_BUTTON_B: return B_FLAG;
            case KeyEvent.KEYCODE_BUTTON_X: return X_FLAG;
            case KeyEvent.KEYCODE_BUTTON_Y: return Y_FLAG;
            case KeyEvent.KEYCODE_BUTTON_L1: return LB_FLAG;
            case KeyEvent.KEYCODE_BUTTON_R1: return RB_FLAG;
            case KeyEvent.KEYCODE_BUTTON_THUMBL: return LS_CLK_FLAG;
            case KeyEvent.KEYCODE_BUTTON_THUMBR: return RS_CLK_FLAG;
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_MENU: return PLAY_FLAG;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
            case KeyEvent.KEYCODE_BACK: return BACK_FLAG;
            case KeyEvent.KEYCODE_DPAD_UP: return UP_FLAG;
            case KeyEvent.KEYCODE_DPAD_DOWN: return DOWN_FLAG;
            case KeyEvent.KEYCODE_DPAD_LEFT: return LEFT_FLAG;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return RIGHT_FLAG;
            default: return 0;
        }
    }

    private synchronized boolean onKey(int keyCode, boolean down) {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            // Digital triggers press fully (0xFF) or release to 0; motion events may later set
            // them to partial values.
            leftTrigger = down ? (byte) 0xFF : 0;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            rightTrigger = down ? (byte) 0xFF : 0;
        } else {
            int flag = buttonFlag(keyCode);
            if (flag == 0) {
                // An unknown key changes nothing and returns false, leaving the event to other
                // handlers.
                return false;
            }
            // Example: with A held (0x1000), pressing B gives 0x3000, and releasing A then gives
            // 0x2000.
            buttonFlags = down ? buttonFlags | flag : buttonFlags & ~flag;
        }
        send();
        return true;
    }

    public boolean onKeyDown(KeyEvent event) {
        return onKey(event.getKeyCode(), true);
    }

    public boolean onKeyUp(KeyEvent event) {
        return onKey(event.getKeyCode(), false);
    }

    /** A key of the game's key map sends its mapping; other keys act as pad buttons. */
    public boolean onKeyDownNewMap(KeyEvent event) {
        List<GamePadAllEntity.KeyMapNewBean.MapListBean> mappings = findMappings(event.getKeyCode());
        if (mappings != null && !mappings.isEmpty()) {
            // Held keys repeat their down event; only the first sends the mapping, and the repeats
            // are just consumed.
            if (event.getRepeatCount() == 0) {
                sendMappings(mappings, true);
            }
            return true;
        }
        return onKeyDown(event);
    }

    public boolean onKeyUpNewMap(KeyEvent event) {
        List<GamePadAllEntity.KeyMapNewBean.MapListBean> mappings = findMappings(event.getKeyCode());
        if (mappings != null && !mappings.isEmpty()) {
            sendMappings(mappings, false);
            return true;
        }
        return onKeyUp(event);
    }

    private static short axis(MotionEvent event, int axis) {
        float v = event.getAxisValue(axis);
        // Positive values scale by 32767 and negative values by 32768, so -1.0 gives -32768 and
        // 1.0 gives 32767 without overflow.
        return (short) (v > 0 ? v * Short.MAX_VALUE : v * -Short.MIN_VALUE);
    }

    private static byte trigger(MotionEvent event, int axis, int alternative) {
        // Pads report each trigger on one of two axes, so the larger is used, held to 0..1 and
        // scaled to 0..255; for example 0.5 gives 128, kept as its low 8 bits in the byte.
        float v = Math.max(event.getAxisValue(axis), event.getAxisValue(alternative));
        return (byte) Math.round(Math.max(0f, Math.min(1f, v)) * 0xFF);
    }

    /** Sticks, triggers and the hat of a pad's motion event. */
    public synchronized boolean onMotionEvent(MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK
                || event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        leftStickX = axis(event, MotionEvent.AXIS_X);
        // Android's Y axis grows downward, so the value is negated; clamping to -32767 first keeps
        // -(-32768) from wrapping back to -32768.
        leftStickY = (short) -Math.max(-Short.MAX_VALUE, axis(event, MotionEvent.AXIS_Y));
        rightStickX = axis(event, MotionEvent.AXIS_Z);
        rightStickY = (short) -Math.max(-Short.MAX_VALUE, axis(event, MotionEvent.AXIS_RZ));
        leftTrigger = trigger(event, MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_BRAKE);
        rightTrigger = trigger(event, MotionEvent.AXIS_RTRIGGER, MotionEvent.AXIS_GAS);
        float hatX = event.getAxisValue(MotionEvent.AXIS_HAT_X);
        float hatY = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
        int hat = 0;
        // Hat directions count only beyond half deflection.
        if (hatX < -0.5f) hat |= LEFT_FLAG;
        if (hatX > 0.5f) hat |= RIGHT_FLAG;
        if (hatY < -0.5f) hat |= UP_FLAG;
        if (hatY > 0.5f) hat |= DOWN_FLAG;
        // Clears the bits that the previous motion event set from the hat before adding the new
        // ones, so centring the hat releases them; hatFlags remembers the new bits for the next
        // event.
        buttonFlags = (buttonFlags & ~hatFlags) | hat;
        hatFlags = hat;
        send();
        return true;
    }

    private void send() {
        // The cast keeps all sixteen flag bits; Y_FLAG makes the short negative, which does not
        // change its bits.
        input.sendControllerInput((short) buttonFlags, leftTrigger, rightTrigger,
                leftStickX, leftStickY, rightStickX, rightStickY);
    }

    /** The key map entries whose input is that key code; null without a key map. */
    public synchronized ArrayList<GamePadAllEntity.KeyMapNewBean.MapListBean> findMappings(int keyCode) {
        if (keyMap == null || keyMap.getKey_map_new() == null) {
            return null;
        }
        // An empty list means a key map exists but none of its entries takes this key; callers
        // treat it like null.
        ArrayList<GamePadAllEntity.KeyMapNewBean.MapListBean> found = new ArrayList<>();
        for (GamePadAllEntity.KeyMapNewBean bean : keyMap.getKey_map_new()) {
            if (bean.getMap_list() == null) {
                continue;
            }
            for (GamePadAllEntity.KeyMapNewBean.MapListBean entry : bean.getMap_list()) {
                // A key may appear in several entries, and all of them are returned.
                if (entry.getInput_cmd() != null && entry.getInput_cmd().contains(keyCode)) {
                    found.add(entry);
                }
            }
        }
        return found;
    }

    /** Presses (down) or releases every output of the entries. */
    public synchronized void sendMappings(List<GamePadAllEntity.KeyMapNewBean.MapListBean> mappings, boolean down) {
        if (mappings == null) {
            return;
        }
        boolean padChanged = false;
        for (GamePadAllEntity.KeyMapNewBean.MapListBean entry : mappings) {
            if (entry.getOutput() == null) {
                continue;
            }
            for (GamePadAllEntity.KeyMapNewBean.MapListBean.OutputBean out : entry.getOutput()) {
                if (out.getOutput_cmd() == null) {
                    continue;
                }
                for (GamePadAllEntity.KeyMapNewBean.MapListBean.OutputBean.OutputCmdBean cmd : out.getOutput_cmd()) {
                    if (cmd.getCmd() == null) {
                        continue;
                    }
                    for (Integer code : cmd.getCmd()) {
                        // Keyboard and mouse outputs go out at once for each code, while pad
                        // outputs only change buttonFlags.
                        switch (cmd.getOutput_type()) {
                            case OUTPUT_KEYBOARD:
                                PlayerManager.getInstance().getInputSender()
                                        .sendKeyboardInput(code.shortValue(), down ? (byte) 3 : (byte) 4, (byte) 0);
                                break;
                            case OUTPUT_MOUSE:
                                if (down) {
                                    PlayerManager.getInstance().getInputSender().sendMouseButtonDown(code.byteValue());
                                } else {
                                    PlayerManager.getInstance().getInputSender().sendMouseButtonUp(code.byteValue());
                                }
                                break;
                            case OUTPUT_GAMEPAD:
                                // Here the code is used as button bits; for example, 0x1000
                                // presses A.
                                buttonFlags = down ? buttonFlags | code : buttonFlags & ~code;
                                padChanged = true;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        // One send after all entries, so pad buttons mapped together reach the desktop in a single
        // state.
        if (padChanged) {
            send();
        }
    }
}

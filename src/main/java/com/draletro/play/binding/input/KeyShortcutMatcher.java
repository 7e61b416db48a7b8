package com.draletro.play.binding.input;

import android.util.SparseBooleanArray;
import android.view.KeyEvent;

import com.draletro.core.helper.APPListenerHelper;
import com.draletro.play.config.ErrorCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Key shortcuts that the SDK keeps for the app instead of sending them to the desktop: when the
 * last key of a shortcut goes down while the others are held, the shortcut's status goes to the
 * app's status listeners and the key is consumed (its release too).
 */
public class KeyShortcutMatcher {
    private static final class Shortcut {
        final int[] keys;
        final int status;

        Shortcut(int status, int... keys) {
            this.status = status;
            this.keys = keys;
        }
    }

    private final List<Shortcut> shortcuts = new ArrayList<>();
    private final SparseBooleanArray held = new SparseBooleanArray();
    private final SparseBooleanArray consumed = new SparseBooleanArray();

    public KeyShortcutMatcher() {
        // the pad's own shortcuts: Select+Y asks for the keyboard, Select+B leaves the pad's mouse mode
        shortcuts.add(new Shortcut(ErrorCode.STATUS_GAMEPAD_KEY_Y_KETBOARD, KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_Y));
        shortcuts.add(new Shortcut(ErrorCode.STATUS_GAMEPAD_MOUSE_EXIT, KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_B));
    }

    public boolean matchKeyDown(KeyEvent event) {
        int keyCode = event.getKeyCode();
        held.put(keyCode, true);
        for (Shortcut s : shortcuts) {
            if (s.keys[s.keys.length - 1] != keyCode) {
                continue;
            }
            boolean all = true;
            for (int k : s.keys) {
                all &= held.get(k);
            }
            if (all) {
                consumed.put(keyCode, true);
                if (event.getRepeatCount() == 0) {
                    APPListenerHelper.getInstance().dispatchOnPlayStatusListener(s.status, 0, 0, 0, "key shortcut");
                }
                return true;
            }
        }
        return false;
    }

    public boolean matchKeyUp(KeyEvent event) {
        int keyCode = event.getKeyCode();
        held.delete(keyCode);
        if (consumed.get(keyCode)) {
            consumed.delete(keyCode);
            return true;
        }
        return false;
    }
}

/*
 * Translates Android input into the numeric codes of the ASP protocol: key codes go through two
 * static lookup tables, and mouse buttons through bit and switch mappings. Alongside these pure
 * conversions, several checks inspect KeyEvents on API 29 and later and keep static state between
 * calls. That state is two latched flags for the left and right meta bits, a set of keys seen
 * going down, and the last event seen by the two combo checks. The state is static and never reset
 * here, so every caller shares it. The checks only answer correctly when each event is fed to them
 * once, in arrival order.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

class ASPEventsConverter {

    // Android 键值 -> ASP 键值
    private static final Map<Integer, Integer> keyCodeMap = new HashMap<Integer, Integer>() {{
        // Maps an Android key code to an ASP key code and is read by toAspKeyCode. Several keys
        // can share one target, for example 66 and 23 both give 28, so the table cannot be
        // inverted.
        put(111, 1);
        put(8, 2);
        put(9, 3);
        put(10, 4);
        put(11, 5);
        put(12, 6);
        put(13, 7);
        put(14, 8);
        put(15, 9);
        put(16, 10);
        put(7, 11);
        put(69, 12);
        put(70, 13);
        put(67, 14);
        put(61, 15);
        put(45, 16);
        put(51, 17);
        put(33, 18);
        put(46, 19);
        put(48, 20);
        put(53, 21);
        put(49, 22);
        put(37, 23);
        put(43, 24);
        put(44, 25);
        put(71, 26);
        put(72, 27);
        put(66, 28);
        put(23, 28);
        put(113, 29);
        put(29, 30);
        put(47, 31);
        put(32, 32);
        put(34, 33);
        put(35, 34);
        put(36, 35);
        put(38, 36);
        put(39, 37);
        put(40, 38);
        put(74, 39);
        put(75, 40);
        put(68, 41);
        put(59, 42);
        put(73, 43);
        put(54, 44);
        put(52, 45);
        put(31, 46);
        put(50, 47);
        put(30, 48);
        put(42, 49);
        put(41, 50);
        put(55, 51);
        put(56, 52);
        put(76, 53);
        put(60, 54);
        put(155, 55);
        put(57, 56);
        put(62, 57);
        put(115, 58);
        put(131, 59);
        put(132, 60);
        put(133, 61);
        put(134, 62);
        put(135, 63);
        put(136, 64);
        put(137, 65);
        put(138, 66);
        put(139, 67);
        put(140, 68);
        put(143, 69);
        put(116, 70);
        put(151, 71);
        put(152, 72);
        put(153, 73);
        put(156, 74);
        put(148, 75);
        put(149, 76);
        put(150, 77);
        put(157, 78);
        put(145, 79);
        put(146, 80);
        put(147, 81);
        put(144, 82);
        put(158, 83);
        put(211, 85);
        put(141, 87);
        put(142, 88);
        put(217, 115);
        put(214, 121);
        put(215, 112);
        put(213, 123);
        put(171, 125);
        put(159, 92);
        put(160, 284);
        put(114, 285);
        put(154, 309);
        put(120, 84);
        put(58, 312);
        put(122, 327);
        put(19, 328);
        put(92, 329);
        put(21, 331);
        put(22, 333);
        put(123, 335);
        put(20, 336);
        put(93, 337);
        put(124, 338);
        put(112, 339);
        put(164, 288);
        put(25, 302);
        put(24, 304);
        put(26, 350);
        put(161, 89);
        put(121, 326);
        put(212, 269);
        put(216, 125);
        put(117, 347);
        put(118, 348);
        put(82, 349);
        put(86, 360);
        put(278, 376);
        put(279, 101);
        put(277, 316);
        put(210, 289);
        put(223, 351);
        put(224, 355);
        put(64, 258);
        put(65, 364);
        put(174, 358);
        put(4, 362);
        put(125, 361);
        put(128, 291);
        put(129, 108);
        put(87, 281);
        put(85, 290);
        put(88, 272);
        put(130, 305);
        put(89, 280);
        put(5, 99);
        put(209, 257);
        put(3, 306);
        put(162, 374);
        put(163, 379);
        put(126, 296);
        put(127, 297);
        put(90, 308);
        put(27, 315);
        put(84, 357);
        put(220, 332);
        put(221, 340);
        put(79, 365);

        // 以下键映射为 0
        put(188, 0);
        // An explicit zero equals UNKNOWN_KEY_CODE, so these keys convert to the same value as
        // unmapped ones. The difference is that containsKey finds them, so no error is logged.
        put(189, 0);
        put(190, 0);
        put(191, 0);
        put(192, 0);
        put(193, 0);
        put(194, 0);
        put(195, 0);
        put(196, 0);
        put(197, 0);
        put(198, 0);
        put(199, 0);
        put(200, 0);
        put(201, 0);
        put(202, 0);
        put(203, 0);
        put(96, 0);
        put(97, 0);
        put(98, 0);
        put(99, 0);
        put(100, 0);
        put(101, 0);
        put(102, 0);
        put(103, 0);
        put(104, 0);
        put(105, 0);
        put(109, 0);
        put(108, 0);
        put(110, 0);
        put(106, 0);
        put(107, 0);
        put(172, 0);
        put(173, 0);
        put(170, 0);
        put(208, 0);
        put(166, 0);
        put(167, 0);
        put(207, 0);
        put(119, 0);
        put(17, 0);
        put(18, 0);
        put(187, 0);
        put(231, 0);
        put(218, 0);

    }};

    // 启用替代布局时优先使用的键值映射
    private static final Map<Integer, Integer> alternateKeyCodeMap = new HashMap<Integer, Integer>() {{
        // Holds exactly the same keys as keyCodeMap, with the same targets except five: 25 to 114,
        // 24 to 115, 187 to 120, 4 to 1 and 3 to 327, where keyCodeMap gives 302, 304, 0, 362 and
        // 306. Some of these reuse targets already taken: 4 and 111 both give 1, and 3 and 122
        // both give 327.
        put( 111, 1);
        put( 8, 2);
        put( 9, 3);
        put( 10, 4);
        put( 11, 5);
        put( 12, 6);
        put( 13, 7);
        put( 14, 8);
        put( 15, 9);
        put( 16, 10);
        put( 7, 11);
        put( 69, 12);
        put( 70, 13);
        put( 67, 14);
        put( 61, 15);
        put( 45, 16);
        put( 51, 17);
        put( 33, 18);
        put( 46, 19);
        put( 48, 20);
        put( 53, 21);
        put( 49, 22);
        put( 37, 23);
        put( 43, 24);
        put( 44, 25);
        put( 71, 26);
        put( 72, 27);
        put( 66, 28);
        put( 23, 28);
        put( 113, 29);
        put( 29, 30);
        put( 47, 31);
        put( 32, 32);
        put( 34, 33);
        put( 35, 34);
        put( 36, 35);
        put( 38, 36);
        put( 39, 37);
        put( 40, 38);
        put( 74, 39);
        put( 75, 40);
        put( 68, 41);
        put( 59, 42);
        put( 73, 43);
        put( 54, 44);
        put( 52, 45);
        put( 31, 46);
        put( 50, 47);
        put( 30, 48);
        put( 42, 49);
        put( 41, 50);
        put( 55, 51);
        put( 56, 52);
        put( 76, 53);
        put( 60, 54);
        put( 155, 55);
        put( 57, 56);
        put( 62, 57);
        put( 115, 58);
        put( 131, 59);
        put( 132, 60);
        put( 133, 61);
        put( 134, 62);
        put( 135, 63);
        put( 136, 64);
        put( 137, 65);
        put( 138, 66);
        put( 139, 67);
        put( 140, 68);
        put( 143, 69);
        put( 116, 70);
        put( 151, 71);
        put( 152, 72);
        put( 153, 73);
        put( 156, 74);
        put( 148, 75);
        put( 149, 76);
        put( 150, 77);
        put( 157, 78);
        put( 145, 79);
        put( 146, 80);
        put( 147, 81);
        put( 144, 82);
        put( 158, 83);
        put( 211, 85);
        put( 141, 87);
        put( 142, 88);
        put( 217, 115);
        put( 214, 121);
        put( 215, 112);
        put( 213, 123);
        put( 171, 125);
        put( 159, 92);
        put( 160, 284);
        put( 114, 285);
        put( 154, 309);
        put( 120, 84);
        put( 58, 312);
        put( 122, 327);
        put( 19, 328);
        put( 92, 329);
        put( 21, 331);
        put( 22, 333);
        put( 123, 335);
        put( 20, 336);
        put( 93, 337);
        put( 124, 338);
        put( 112, 339);
        put( 164, 288);
        put( 25, 114);
        put( 24, 115);
        put( 187, 120);
        put( 26, 350);
        put( 161, 89);
        put( 121, 326);
        put( 212, 269);
        put( 216, 125);
        put( 117, 347);
        put( 118, 348);
        put( 82, 349);
        put( 86, 360);
        put( 278, 376);
        put( 279, 101);
        put( 277, 316);
        put( 210, 289);
        put( 223, 351);
        put( 224, 355);
        put( 64, 258);
        put( 65, 364);
        put( 174, 358);
        put( 4, 1);
        put( 125, 361);
        put( 128, 291);
        put( 129, 108);
        put( 87, 281);
        put( 85, 290);
        put( 88, 272);
        put( 130, 305);
        put( 89, 280);
        put( 5, 99);
        put( 209, 257);
        put( 3, 327);
        put( 162, 374);
        put( 163, 379);
        put( 126, 296);
        put( 127, 297);
        put( 90, 308);
        put( 27, 315);
        put( 84, 357);
        put( 220, 332);
        put( 221, 340);
        put( 79, 365);

        // 以下键映射为 0
        put( 188, 0);
        // Same zero block as keyCodeMap minus 187, which this map sends to 120 above.
        put( 189, 0);
        put( 190, 0);
        put( 191, 0);
        put( 192, 0);
        put( 193, 0);
        put( 194, 0);
        put( 195, 0);
        put( 196, 0);
        put( 197, 0);
        put( 198, 0);
        put( 199, 0);
        put( 200, 0);
        put( 201, 0);
        put( 202, 0);
        put( 203, 0);
        put( 96, 0);
        put( 97, 0);
        put( 98, 0);
        put( 99, 0);
        put( 100, 0);
        put( 101, 0);
        put( 102, 0);
        put( 103, 0);
        put( 104, 0);
        put( 105, 0);
        put( 109, 0);
        put( 108, 0);
        put( 110, 0);
        put( 106, 0);
        put( 107, 0);
        put( 172, 0);
        put( 173, 0);
        put( 170, 0);
        put( 208, 0);
        put( 166, 0);
        put( 167, 0);
        put( 207, 0);
        put( 119, 0);
        put( 17, 0);
        put( 18, 0);
        put( 231, 0);
        put( 218, 0);

    }};

    /**
     * Latched true by isLeftAltReleased or isRightAltReleased while the meta bit they test is set,
     * and cleared by the first event that lacks it.
     */
    private static boolean rightAltDown = false;
    private static boolean leftAltDown = false;
    /**
     * Key codes that have had an ACTION_DOWN without a matching ACTION_UP, kept by
     * isUntrackedKeyUp. A key whose up event never arrives stays here until it is released again.
     */
    private static HashSet<Integer> pressedKeyCodes = new HashSet<>();
    /**
     * Returned by toAspKeyCode for keys missing from keyCodeMap. It is also the value of the
     * explicit zero entries, so callers cannot tell the two cases apart from the result.
     */
    public static final int UNKNOWN_KEY_CODE = 0;

    /**
     * Codes returned by toAspMouseButton through getValue. UP is 4 and DOWN is 5, and the switch
     * assigns them to the Android inputs 12 and 11 respectively.
     */
    private enum  MouseButton {
        ASP_MOUSE_BUTTON_NONE(0),
        ASP_MOUSE_BUTTON_LEFT(1),
        ASP_MOUSE_BUTTON_MIDDLE(2),
        ASP_MOUSE_BUTTON_RIGHT(3),
        ASP_MOUSE_BUTTON_UP(4),
        ASP_MOUSE_BUTTON_DOWN(5),
        ASP_MOUSE_BUTTON_END(6);
        private final int value;
        MouseButton(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    enum TouchAction {
        ASP_TOUCH_ACTION_DOWN(1),
        ASP_TOUCH_ACTION_UP(2),
        ASP_TOUCH_ACTION_MOVE(3),
        ASP_TOUCH_ACTION_POINTER_DOWN(4),
        ASP_TOUCH_ACTION_POINTER_UP(5);

        private final int value;
        TouchAction(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    };

    public enum  AspInputsLock {
        ASP_INPUTS_SCROLL_LOCK(1),
        ASP_INPUTS_NUM_LOCK(2),
        ASP_INPUTS_CAPS_LOCK(4);

        AspInputsLock(int value) {
        }
    }

    /**
     * Last event recorded by isVolumeDownReleaseCombo or isCtrlLeftReleaseCombo. Both methods read
     * and overwrite this one field, so when both run on the same event the second always returns
     * false: either it compares the event with itself, or it sees the right Ctrl event that the
     * first matched.
     */
    private static KeyEvent lastKeyEvent = null;

    /**
     * Checks containsKey before get, because get returns null for a missing key and unboxing that
     * null would throw. Unmapped codes are logged and become UNKNOWN_KEY_CODE. Example: 111 gives
     * 1, while 1000, which is absent from the table, logs an error and gives 0.
     */
    public static int toAspKeyCode(int key_code) {
        if (keyCodeMap.containsKey(key_code))
            return keyCodeMap.get(key_code);
        else {
            Log.e("ASPEventsConverter", "Unknown KeyCode in asp key layout map: keyCode = " + key_code);
            return UNKNOWN_KEY_CODE;
        }
    }

    /**
     * Rebuilds the mask bit by bit, because BUTTON_SECONDARY (2) must land on 0x04 and
     * BUTTON_TERTIARY (4) on 0x02. Example: a state of 3, primary plus secondary, becomes 0x01 |
     * 0x04 = 5. Any other Android bits, such as back or forward, are dropped, and 0 gives 0.
     */
    public static int convertButtonState(int androidButtonState) {
        int aspButtonState = 0;

        if ((androidButtonState & MotionEvent.BUTTON_PRIMARY) != 0) {
            aspButtonState |= 0x01;
        }

        if ((androidButtonState & MotionEvent.BUTTON_SECONDARY) != 0) {
            aspButtonState |= 0x04;
        }

        if ((androidButtonState & MotionEvent.BUTTON_TERTIARY) != 0) {
            aspButtonState |= 0x02;
        }

        return aspButtonState;
    }

    /**
     * Matches a single button value, not a mask, so a combined state such as 3 hits no case and
     * yields ASP_MOUSE_BUTTON_NONE (0). The inputs 11 and 12 are matched as plain numbers and give
     * DOWN (5) and UP (4). Primary gives 1, tertiary 2 and secondary 3.
     */
    public static int toAspMouseButton(int androidButton) {
        MouseButton button;
        switch (androidButton) {
            case MotionEvent.BUTTON_PRIMARY:
                button = MouseButton.ASP_MOUSE_BUTTON_LEFT;
                break;
            case MotionEvent.BUTTON_TERTIARY:
                button = MouseButton.ASP_MOUSE_BUTTON_MIDDLE;
                break;
            case MotionEvent.BUTTON_SECONDARY:
                button = MouseButton.ASP_MOUSE_BUTTON_RIGHT;
                break;
            case 11:
                button = MouseButton.ASP_MOUSE_BUTTON_DOWN;
                break;
            case 12:
                button = MouseButton.ASP_MOUSE_BUTTON_UP;
                break;
            default:
                button = MouseButton.ASP_MOUSE_BUTTON_NONE;
        }
        return button.getValue();
    }

    /**
     * Reports the release edge of the META_SHIFT_LEFT_ON bit. An event with the bit sets
     * leftAltDown and returns false, and the first later event without it clears the flag and
     * returns true. Example: the sequence with, with, without, without gives false, false, true,
     * false. Every event must pass through here, or an edge can be missed or reported on the wrong
     * event.
     */
    public static boolean isLeftAltReleased(KeyEvent event) {
        boolean altDown = (event.getMetaState() & KeyEvent.META_SHIFT_LEFT_ON) != 0;
        if (altDown) {
            leftAltDown = true;
        }
        else if (leftAltDown) {
            leftAltDown = false;
            return true;
        }
        return false;
    }

    /**
     * Same release-edge logic as isLeftAltReleased, tested on META_SHIFT_RIGHT_ON and tracked in
     * rightAltDown, so the two sides latch independently.
     */
    public static boolean isRightAltReleased(KeyEvent event) {
        boolean altDown = (event.getMetaState() & KeyEvent.META_SHIFT_RIGHT_ON) != 0;
        if (altDown) {
            rightAltDown = true;
        }
        else if (rightAltDown) {
            rightAltDown = false;
            return true;
        }
        return false;
    }

    /**
     * With the alternate layout on, alternateKeyCodeMap wins. Because it holds the same keys as
     * keyCodeMap, the fallback to toAspKeyCode then only runs, and logs, for keys neither table
     * knows. Example: key 4 gives 1 with the alternate layout and 362 without it.
     */
    public static int toAspKeyCodeForLayout(boolean alternateLayoutUsed, int keyCode) {

        int code;
        if (alternateLayoutUsed && alternateKeyCodeMap.containsKey(keyCode))
            code = alternateKeyCodeMap.get(keyCode);
        else
            code = toAspKeyCode(keyCode);
        return code;
    }

    /**
     * 检查上一个事件是否为右Ctrl键松开，且当前事件与其按下时间相同、键值不同
     * 否则记录当前事件
     * @param event 的KeyEvent事件
     * @return true or false
     */
    public static boolean isVolumeDownReleaseCombo(KeyEvent event) {
        // Below API 29, and on the very first call, nothing is compared: the event is only stored
        // and the result is false.
        if (Build.VERSION.SDK_INT >= 29 && lastKeyEvent != null) {
            // 与上一个事件按下时间相同的另一个键
            if (event.getDownTime() == lastKeyEvent.getDownTime() && event.getKeyCode() != lastKeyEvent.getKeyCode()) {
                // 上一个事件为右Ctrl键
                if (lastKeyEvent.getKeyCode() == KeyEvent.KEYCODE_CTRL_RIGHT
                        // 且为松开事件
                        && lastKeyEvent.getAction() == KeyEvent.ACTION_UP) {
                    // The true path returns before lastKeyEvent is overwritten. The right Ctrl
                    // release therefore stays stored, and any later event with the same down time
                    // and a different key also returns true.
                    return true;
                }
            }
        }
        lastKeyEvent = event;
        return false;
    }

    /**
     * 检查不符合规范的事件
     * UP -> DOWN -> UP
     * 正常是DOWN->UP的组合出现
     * 不符合规范的事件，直接忽略
     * @param event 的KeyEvent事件
     * @return true or false
     */
    public static boolean isUntrackedKeyUp(KeyEvent event) {
        // Below API 29 the set is never touched and every event passes as tracked.
        if (Build.VERSION.SDK_INT >= 29) {
            // 判断是否为松开事件
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // 松开的按键不在已压下的按键集合里
                if (pressedKeyCodes != null && !pressedKeyCodes.contains(event.getKeyCode())) {
                    // An up with no recorded down is reported, and the set is left as it is.
                    // Example: UP(A) first gives true; DOWN(A) then UP(A) gives false twice and
                    // leaves A out of the set.
                    return true;
                }
                else if (pressedKeyCodes != null && pressedKeyCodes.contains(event.getKeyCode())) {
                    // 移除已抬起的按键
                    pressedKeyCodes.remove(event.getKeyCode());
                }
            }
            // 判断是否为按下事件
            if (event.getAction() == KeyEvent.ACTION_DOWN) {// 添加按下的按键
                // Repeated downs of a held key add it only once, so a single up clears it.
                if (pressedKeyCodes != null && !pressedKeyCodes.contains(event.getKeyCode())) {
                    pressedKeyCodes.add(event.getKeyCode());
                }
            }

        }
        return false;
    }

    /**
     * 检查上一个事件是否为左Ctrl键松开，且当前事件与其按下时间相同、键值不同
     * 否则记录当前事件
     * @param event 的KeyEvent事件
     * @return true or false
     */
    public static boolean isCtrlLeftReleaseCombo(KeyEvent event) {
        // Mirrors isVolumeDownReleaseCombo for KEYCODE_CTRL_LEFT and shares its lastKeyEvent.
        // Below API 29, or on the first call, it only stores the event.
        if (Build.VERSION.SDK_INT >= 29 && lastKeyEvent != null) {
            // 与上一个事件按下时间相同的另一个键
            if (event.getDownTime() == lastKeyEvent.getDownTime() && event.getKeyCode() != lastKeyEvent.getKeyCode()) {
                // 上一个事件为左Ctrl键
                if (lastKeyEvent.getKeyCode() == KeyEvent.KEYCODE_CTRL_LEFT
                        // 且为松开事件
                        && lastKeyEvent.getAction() == KeyEvent.ACTION_UP) {
                    // As in the right Ctrl check, returning here keeps the stored left Ctrl
                    // release. Further events with the same down time and another key therefore
                    // keep matching.
                    return true;
                }
            }
        }
        lastKeyEvent = event;
        return false;
    }

    /**
     * Serializable holder of a down time, a button state and an action button, with no logic of
     * its own.
     */
    public static class MouseActionBean implements Serializable {
        public long downTime;
        public int buttonState;
        public int actionButton;
    }


}

/*
 * Defines integer input codes: single-bit button flags for an Xbox-style gamepad and virtual key
 * codes for keyboard keys, each named for its key. The class holds only public constants and no
 * state.
 */
package com.tencent.tcr.sdk.api.view;

public class WindowsKeyEvent {
    /* Gamepad */
    public final static int XBOX_KEYCODE_UP = 0x1;//向上
    /**
     * Each gamepad value is a distinct power of two, so held buttons combine with OR and are
     * tested with AND: UP with A is 0x1 | 0x1000 = 0x1001, and 0x1001 & XBOX_KEYCODE_A is nonzero.
     */
    public final static int XBOX_KEYCODE_DOWN = 0x2;//向下
    public final static int XBOX_KEYCODE_LEFT = 0x4;//向左
    public final static int XBOX_KEYCODE_RIGHT = 0x8;//向右
    /**
     * These values overlap the keyboard codes below: 0x10 is both START and SHIFT, and 0x20 is
     * both SELECT and SPACE, so an int alone does not show which group it came from.
     */
    public final static int XBOX_KEYCODE_START = 0x10; //XBOX 控制器开始键
    public final static int XBOX_KEYCODE_SELECT = 0x20; //XBOX 控制器选择键
    public final static int XBOX_KEYCODE_R3 = 0x40;//XBOX 控制器右摇杆按下
    public final static int XBOX_KEYCODE_L3 = 0x80;//XBOX 控制器左摇杆按下
    public final static int XBOX_KEYCODE_L1 = 0x100;//XBOX 控制器L1按钮
    public final static int XBOX_KEYCODE_R1 = 0x200;//XBOX 控制器R1按钮
    /**
     * The face buttons take bits 0x1000 to 0x8000, above the direction, stick and shoulder bits.
     */
    public final static int XBOX_KEYCODE_A = 0x1000; //XBOX 控制器A按钮
    public final static int XBOX_KEYCODE_B = 0x2000; //XBOX 控制器B按钮
    public final static int XBOX_KEYCODE_X = 0x4000; //XBOX 控制器X按钮
    public final static int XBOX_KEYCODE_Y = 0x8000; //XBOX 控制器Y按钮

    /* Virtual key code for keyboard event */
    public final static int KEYBOARD_KEYCODE_BACKSPACE = 0x08; //BackSpace
    /**
     * Keyboard codes are not single bits: SHIFT | SPACE is 0x10 | 0x20 = 0x30, the code for 0, so
     * OR-ing two of them cannot be taken apart again.
     */
    public final static int KEYBOARD_KEYCODE_TAB = 0x09; //Tab
    public final static int KEYBOARD_KEYCODE_ENTER = 0x0D; //Enter
    public final static int KEYBOARD_KEYCODE_SHIFT = 0x10; //Shift
    public final static int KEYBOARD_KEYCODE_CTRL = 0x11; //Win Ctrl
    public final static int KEYBOARD_KEYCODE_ALT = 0x12; //Alt
    public final static int KEYBOARD_KEYCODE_CAPS_LOCK = 0x14; //Caps Lock
    public final static int KEYBOARD_KEYCODE_ESCAPE = 0x1B; //Esc
    public final static int KEYBOARD_KEYCODE_SPACE = 0x20; //Space
    public final static int KEYBOARD_KEYCODE_PAGE_UP = 0x21; //Page Up
    public final static int KEYBOARD_KEYCODE_PAGE_DOWN = 0x22; //Page Down
    public final static int KEYBOARD_KEYCODE_END = 0x23; //End
    public final static int KEYBOARD_KEYCODE_HOME = 0x24; //Home
    /**
     * The arrow keys run from 0x25 to 0x28 in the order left, up, right, down.
     */
    public final static int KEYBOARD_KEYCODE_DPAD_LEFT = 0x25; //左方向键
    public final static int KEYBOARD_KEYCODE_DPAD_UP = 0x26; //上方向键
    public final static int KEYBOARD_KEYCODE_DPAD_RIGHT = 0x27; //右方向键
    public final static int KEYBOARD_KEYCODE_DPAD_DOWN = 0x28; //下方向键
    public final static int KEYBOARD_KEYCODE_INSERT = 0x2D; //Insert
    public final static int KEYBOARD_KEYCODE_DEL = 0x2E; //Delete
    /**
     * Digit codes equal the character codes of '0' to '9', so digit n is KEYBOARD_KEYCODE_0 + n;
     * for example, 5 gives 0x35.
     */
    public final static int KEYBOARD_KEYCODE_0 = 0x30; //数字键0
    public final static int KEYBOARD_KEYCODE_1 = 0x31; //数字键1
    public final static int KEYBOARD_KEYCODE_2 = 0x32; //数字键2
    public final static int KEYBOARD_KEYCODE_3 = 0x33; //数字键3
    public final static int KEYBOARD_KEYCODE_4 = 0x34; //数字键4
    public final static int KEYBOARD_KEYCODE_5 = 0x35; //数字键5
    public final static int KEYBOARD_KEYCODE_6 = 0x36; //数字键6
    public final static int KEYBOARD_KEYCODE_7 = 0x37; //数字键7
    public final static int KEYBOARD_KEYCODE_8 = 0x38; //数字键8
    public final static int KEYBOARD_KEYCODE_9 = 0x39; //数字键9
    /**
     * Letter codes equal the uppercase character codes, so 'G' is 0x47; a lowercase character code
     * does not match, since 'g' is 0x67, which here is NUM_PAD_7.
     */
    public final static int KEYBOARD_KEYCODE_A = 0x41; //A
    public final static int KEYBOARD_KEYCODE_B = 0x42; //B
    public final static int KEYBOARD_KEYCODE_C = 0x43; //C
    public final static int KEYBOARD_KEYCODE_D = 0x44; //D
    public final static int KEYBOARD_KEYCODE_E = 0x45; //E
    public final static int KEYBOARD_KEYCODE_F = 0x46; //F
    public final static int KEYBOARD_KEYCODE_G = 0x47; //G
    public final static int KEYBOARD_KEYCODE_H = 0x48; //H
    public final static int KEYBOARD_KEYCODE_I = 0x49; //I
    public final static int KEYBOARD_KEYCODE_J = 0x4A; //J
    public final static int KEYBOARD_KEYCODE_K = 0x4B; //K
    public final static int KEYBOARD_KEYCODE_L = 0x4C; //L
    public final static int KEYBOARD_KEYCODE_M = 0x4D; //M
    public final static int KEYBOARD_KEYCODE_N = 0x4E; //N
    public final static int KEYBOARD_KEYCODE_O = 0x4F; //O
    public final static int KEYBOARD_KEYCODE_P = 0x50; //P
    public final static int KEYBOARD_KEYCODE_Q = 0x51; //Q
    public final static int KEYBOARD_KEYCODE_R = 0x52; //R
    public final static int KEYBOARD_KEYCODE_S = 0x53; //S
    public final static int KEYBOARD_KEYCODE_T = 0x54; //T
    public final static int KEYBOARD_KEYCODE_U = 0x55; //U
    public final static int KEYBOARD_KEYCODE_V = 0x56; //V
    public final static int KEYBOARD_KEYCODE_W = 0x57; //W
    public final static int KEYBOARD_KEYCODE_X = 0x58; //X
    public final static int KEYBOARD_KEYCODE_Y = 0x59; //Y
    public final static int KEYBOARD_KEYCODE_Z = 0x5A; //Z
    /**
     * Number pad digits are 0x60 plus the digit, so NUM_PAD_8 is 0x68; the pad operators follow at
     * 0x6A to 0x6F.
     */
    public final static int KEYBOARD_KEYCODE_NUM_PAD_0 = 0x60; //数字键盘0
    public final static int KEYBOARD_KEYCODE_NUM_PAD_1 = 0x61; //数字键盘1
    public final static int KEYBOARD_KEYCODE_NUM_PAD_2 = 0x62; //数字键盘2
    public final static int KEYBOARD_KEYCODE_NUM_PAD_3 = 0x63; //数字键盘3
    public final static int KEYBOARD_KEYCODE_NUM_PAD_4 = 0x64; //数字键盘4
    public final static int KEYBOARD_KEYCODE_NUM_PAD_5 = 0x65; //数字键盘5
    public final static int KEYBOARD_KEYCODE_NUM_PAD_6 = 0x66; //数字键盘6
    public final static int KEYBOARD_KEYCODE_NUM_PAD_7 = 0x67; //数字键盘7
    public final static int KEYBOARD_KEYCODE_NUM_PAD_8 = 0x68; //数字键盘8
    public final static int KEYBOARD_KEYCODE_NUM_PAD_9 = 0x69; //数字键盘9
    public final static int KEYBOARD_KEYCODE_NUM_PAD_MULTIPLY = 0x6A; //数字键盘*
    public final static int KEYBOARD_KEYCODE_NUM_PAD_ADD = 0x6B; //数字键盘+
    public final static int KEYBOARD_KEYCODE_NUM_PAD_ENTER = 0x6C; //数字键盘Enter
    public final static int KEYBOARD_KEYCODE_NUM_PAD_SUBTRACT = 0x6D; //数字键盘-
    public final static int KEYBOARD_KEYCODE_NUM_PAD_DOT = 0x6E; //数字键盘.
    public final static int KEYBOARD_KEYCODE_NUM_PAD_DIVIDE = 0x6F; //数字键盘/
    /**
     * Function keys are 0x70 plus n minus 1, so F10 is 0x79 and F12 is 0x7B.
     */
    public final static int KEYBOARD_KEYCODE_F1 = 0x70; //F1
    public final static int KEYBOARD_KEYCODE_F2 = 0x71; //F2
    public final static int KEYBOARD_KEYCODE_F3 = 0x72; //F3
    public final static int KEYBOARD_KEYCODE_F4 = 0x73; //F4
    public final static int KEYBOARD_KEYCODE_F5 = 0x74; //F5
    public final static int KEYBOARD_KEYCODE_F6 = 0x75; //F6
    public final static int KEYBOARD_KEYCODE_F7 = 0x76; //F7
    public final static int KEYBOARD_KEYCODE_F8 = 0x77; //F8
    public final static int KEYBOARD_KEYCODE_F9 = 0x78; //F9
    public final static int KEYBOARD_KEYCODE_F10 = 0x79; //F10
    public final static int KEYBOARD_KEYCODE_F11 = 0x7A; //F11
    public final static int KEYBOARD_KEYCODE_F12 = 0x7B; //F12
    /**
     * Num Lock stands alone at 0x90, between the function keys and the punctuation block.
     */
    public final static int KEYBOARD_KEYCODE_NUM_LOCK = 0x90; // Number Lock
    /**
     * Each punctuation code stands for one physical key, and its comment lists the plain and
     * shifted characters on that key.
     */
    public final static int KEYBOARD_KEYCODE_SEMICOLON = 0xBA; //;:
    public final static int KEYBOARD_KEYCODE_EQUALS = 0xBB; // =+
    public final static int KEYBOARD_KEYCODE_COMMA = 0xBC; // ,<
    public final static int KEYBOARD_KEYCODE_MINUS = 0xBD; // -_
    public final static int KEYBOARD_KEYCODE_DOT = 0xBE; // .>
    public final static int KEYBOARD_KEYCODE_SLASH = 0xBF; // /?
    public final static int KEYBOARD_KEYCODE_GRAV = 0xC0; // `~
    /**
     * Brackets and backslash take 0xDB to 0xDD, after a gap following 0xC0.
     */
    public final static int KEYBOARD_KEYCODE_LEFT_BRACKET = 0xDB; // [{
    public final static int KEYBOARD_KEYCODE_BACKSLASH = 0xDC; // |\
    public final static int KEYBOARD_KEYCODE_RIGHT_BRACKET = 0xDD; // ]}
    /**
     * At 0xDE this is the highest keyboard code defined here.
     */
    public final static int KEYBOARD_KEYCODE_APOSTROPHE = 0xDE; // ''"
}

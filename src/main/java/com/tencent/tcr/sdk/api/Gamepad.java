package com.tencent.tcr.sdk.api;

import androidx.annotation.NonNull;

/**
 * 游戏手柄相关输入事件控制
 */
public interface Gamepad {
    /**
     * 连接游戏手柄
     */
    void connectGamepad();

    /**
     * 断开游戏手柄
     */
    void disconnectGamepad();

    /**
     * 操作游戏手柄键盘
     *
     * @param gamepadKeyCode KeyEvent对应的keyCode
     * @param isPress        是否按下
     */
    void onGamepadKey(int gamepadKeyCode, boolean isPress);

    /**
     * 手柄摇杆移动
     *
     * @param keyType 摇杆索引 LEFT RIGHT
     * @param x       摇杆的x值
     * @param y       摇杆的y值
     */
    void onGamepadStick(KeyType keyType, int x, int y);

    /**
     * 扳机移动
     *
     * @param keyType 键盘类型 LT RT
     * @param x       x值
     * @param y       y值
     */
    void onGamepadTrigger(KeyType keyType, int x, boolean y);

    /**
     * 手柄键盘类型
     */
    enum KeyType {
        /**
         * 摇杆左
         */
        LS {
            // Each key overrides toString, so its text form differs from name(). For example, LS
            // prints as "axisleft" while name() still returns "LS". Code that needs the text form
            // must call toString.
            @NonNull
            @Override
            public String toString() {
                return "axisleft";
            }
        },
        /**
         * 摇杆右
         */
        RS {
            @NonNull
            @Override
            public String toString() {
                return "axisright";
            }
        },
        /**
         * 扳机左
         */
        LT {
            // The trigger keys LT and RT print as short lower-case forms, unlike the stick keys
            // above.
            @NonNull
            @Override
            public String toString() {
                return "lt";
            }
        },
        /**
         * 扳机右
         */
        RT {
            @NonNull
            @Override
            public String toString() {
                return "rt";
            }
        }
    }
}

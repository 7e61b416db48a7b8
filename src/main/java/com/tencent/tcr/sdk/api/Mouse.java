/*
 * Defines mouse input for a session: button press and release, absolute and relative motion, wheel
 * scroll and cursor style. Each button and cursor-style constant overrides toString to return its
 * own string key, so the string form of a constant is never its Java name.
 */
package com.tencent.tcr.sdk.api;

import androidx.annotation.NonNull;

/**
 * 鼠标事件控制
 */
public interface Mouse {
    /**
     * 操作鼠标
     *
     * @param keyType 鼠标按键
     * @param isPress 是否按下
     */
    void onMouseKey(KeyType keyType, boolean isPress);

    /**
     * 鼠标绝对移动
     *
     * @param x   移动后的x坐标
     * @param y   移动后的y坐标
     */
    void onMouseMoveTo(int x, int y);

    /**
     * 鼠标相对移动
     *
     * @param x   当前移动基于上次手势的x坐标差量
     * @param y   当前移动基于上次手势的y坐标差量
     */
    void onMouseDeltaMove(int x, int y);

    /**
     * 鼠标滚轮事件
     *
     * @param hscroll 鼠标滚轮滚动的刻度 (向前为负值，向后为正值)
     */
    void onMouseScroll(float hscroll);

    /**
     * 设置鼠标光标样式
     *
     * @param style 鼠标光标样式:{@link CursorStyle}
     */
    void setMouseCursorStyle(@NonNull CursorStyle style);

    /**
     * 鼠标键类型
     */
    enum KeyType {
        /**
         * 鼠标左键
         */
        LEFT {
            @NonNull
            @Override
            public String toString() {
                // Code that needs the Java name must call name(); toString gives this key instead,
                // e.g. LEFT yields "mouseleft".
                return "mouseleft";
            }
        },
        /**
         * 鼠标右键
         */
        RIGHT {
            @NonNull
            @Override
            public String toString() {
                return "mouseright";
            }
        },
        /**
         * 鼠标中键
         */
        MIDDLE {
            // MIDDLE, FORWARD and BACKWARD follow the same pattern: a "mouse" prefix followed by
            // the lower-case button word.
            @NonNull
            @Override
            public String toString() {
                return "mousemiddle";
            }
        },
        /**
         * 鼠标前进键
         */
        FORWARD {
            @NonNull
            @Override
            public String toString() {
                return "mouseforward";
            }
        },
        /**
         * 鼠标后退键
         */
        BACKWARD {
            @NonNull
            @Override
            public String toString() {
                return "mousebackward";
            }
        }
    }

    /**
     * 鼠标光标样式
     */
    enum CursorStyle {
        /**
         * 普通模式
         */
        NORMAL {
            @NonNull
            @Override
            public String toString() {
                // NORMAL maps to "standard", so its key matches neither the constant name nor its
                // label.
                return "standard";
            }
        },
        /**
         * 大尺寸模式
         */
        HUGE {
            @NonNull
            @Override
            public String toString() {
                // HUGE's key is "default_huge"; renaming a constant does not change what toString
                // returns, but editing this string does.
                return "default_huge";
            }
        }
    }
}

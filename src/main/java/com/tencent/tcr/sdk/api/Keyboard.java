package com.tencent.tcr.sdk.api;

import androidx.annotation.NonNull;

/**
 * 键盘事件控制
 */
public interface Keyboard {
    /**
     * 操作键盘
     *
     * @param keyCode     KeyEvent对应的keyCode
     * @param isDown      是否按下
     * @param isExtendKey 是否是扩展按键
     */
    void onKeyboard(int keyCode, boolean isDown, boolean isExtendKey);

    /**
     * 操作键盘
     *
     * @param keyCode KeyEvent对应的keyCode
     * @param isDown  是否按下
     */
    void onKeyboard(int keyCode, boolean isDown);

    /**
     * 获取键盘大写锁定状态, 根据{@link AsyncCallback#onSuccess(Object)} 结果true/false 表明当前大写锁定 开/关 状态
     * 一般用于恢复键盘状态使用
     */
    void checkKeyboardCapsLock(@NonNull AsyncCallback<String> callback);

    /**
     * 恢复键盘大写锁定按键状态到关闭
     */
    void resetKeyboardCapsLock();

    /**
     * 重置KeyboardState
     */
    void resetKeyboard();
}

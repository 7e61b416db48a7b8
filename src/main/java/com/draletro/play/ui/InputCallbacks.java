/*
 * Key down and key up handlers; returning true marks the event as consumed.
 */
package com.draletro.play.ui;

import android.view.KeyEvent;

public interface InputCallbacks {

    /* 处理按键按下事件 */
    boolean handleKeyDown(KeyEvent event);

    /* 处理按键抬起事件 */
    boolean handleKeyUp(KeyEvent event);

}

/*
 * Callback contract for status text during an update and its completion.
 */
package com.hpplay.happycast.model.interfaces;

public interface UpdateStatusListener {

    /*
        更新过程中状态更新回调
     */
    void update(String value);

    /*
        更新完成回调
     */
    void updateFinish();
}

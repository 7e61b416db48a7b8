/*
 * Listener interface with one method, which takes a NetStatusInfo object.
 */
package com.draletro.play.api;

import com.draletro.core.api.NetStatusInfo;

public interface OnPlayNetStatusListener {
    /**
     * 当获取到网络状态信息时被调用
     * @param netStatusInfo 网络状态信息
     */
    void onNetStatus(NetStatusInfo netStatusInfo);
}

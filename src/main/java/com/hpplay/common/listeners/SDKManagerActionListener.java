/*
 * Single callback carrying an action code, such as the two mirror constants declared here.
 */
package com.hpplay.common.listeners;

public interface SDKManagerActionListener {
    int ACTION_START_MIRROR = 101;
    int ACTION_CANCEL_MIRROR = 102;

    void onSDKManagerAction(int type);
}

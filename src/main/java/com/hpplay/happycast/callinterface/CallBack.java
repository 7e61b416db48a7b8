/*
 * Single no-argument hook for callers to implement and be notified.
 */
package com.hpplay.happycast.callinterface;

public interface CallBack {
    void onCallBack();
}

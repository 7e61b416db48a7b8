/*
 * Declares two callbacks for implementers: a remaining-time notice and a confirmation.
 */
package com.hpplay.common.listeners;

public interface CloudMirrorUIPlayListener {
    void remainderTimeNotice(int role, long remainderTime, String uid, String deviceId);

    void onConfirm(String type, String uid, String oldUid, String deviceId);
}

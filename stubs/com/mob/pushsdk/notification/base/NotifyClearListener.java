/* Stand-in for the MobTech MobPush SDK (not the vendor's code): told when a pinned notification is cleared. */
package com.mob.pushsdk.notification.base;

public interface NotifyClearListener {
    void onCleared(String code);
}

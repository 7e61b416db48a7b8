/*
 * Gives access to the module's default BusManager; the class itself cannot be instantiated.
 */
package com.jaltalor.platform.sdk.event;

import com.jaltalor.platform.sdk.bus.BusManager;

/**
 * 模块的消息总线（与 {@link BusManager} 是同一条总线）
 */
public final class EventCenter {
    private EventCenter() {
    }

    public static BusManager getInstance() {
        return BusManager.getDefault();
    }
}

/*
 * Empty marker event class; its only payload is its type.
 */
package com.hpplay.event;

public class ShowDevicesEvent {
    // 去展开设备列表的信号
}

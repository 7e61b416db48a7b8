package com.hpplay.event;

/**
 * 关闭设备列表页的event
 */
public class DismissDevicesEvent {
}

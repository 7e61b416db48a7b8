/*
 * Public-field holder for advertisement values; BleScanner's manufacturer parser sets only
 * localName.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ble;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 解析蓝牙广播数据
 */
public class ParsedAdvertisement {
    public List<UUID> serviceUuids = new ArrayList<UUID>();
    public byte flags;
    public char appearance;
    public String localName;
}

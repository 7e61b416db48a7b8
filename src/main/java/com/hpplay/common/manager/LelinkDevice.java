/*
 * Groups found Lelink service entries under one device type code.
 */
package com.hpplay.common.manager;

import com.hpplay.common.MyLelinkServiceInfo;

import java.util.List;

/**
 * 用于封装搜索到的Lelink 服务
 */
public class LelinkDevice {
    public int deviceType;
    public List<MyLelinkServiceInfo> lelinkServiceInfos;

}

/*
 * Keeps one process-wide, unsynchronized list of Lelink devices with add-or-replace, clear and
 * read access. getServices returns the live list itself, so callers see and can alter later
 * changes.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.device3;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备注册管理器
 * 用于管理和维护已注册的服务设备列表
 *
 */
public class ServiceRegistry {
    // 存储已注册设备的列表
    private static List<LelinkServiceInfo> services = new ArrayList<>();

    /**
     * 添加或更新设备信息
     *
     * @param serviceInfo 服务设备信息
     */
    public static void addService(LelinkServiceInfo serviceInfo) {
        // Matching uses equals, so LelinkServiceInfo's equals decides what counts as the same
        // device. A match is replaced in place and keeps its position; otherwise the entry is
        // appended.
        int index = services.indexOf(serviceInfo);
        if (index == -1) {
            services.add(serviceInfo);
        }else {
            services.set(index,serviceInfo);
        }
    }

    /**
     * 清空设备列表
     */
    public static void clearServices() {
        services.clear();
    }

    /**
     * 获取所有已注册的设备列表
     *
     * @return 返回设备列表
     */
    public static List<LelinkServiceInfo> getServices() {
        return services;
    }
}

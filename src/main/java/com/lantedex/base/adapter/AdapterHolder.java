/*
 * Static registry read by AdapterBase.innerLoad. ConcurrentHashMap allows access from several
 * threads but accepts no null keys or values.
 */
package com.lantedex.base.adapter;

import com.lantedex.api.UMTCustomInitManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已初始化的广告平台管理器，以广告平台 id 为键。
 */
public class AdapterHolder {
    public static final Map<Long, UMTCustomInitManager> adapters = new ConcurrentHashMap<>();
}

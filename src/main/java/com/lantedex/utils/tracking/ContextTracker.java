/*
 * Adds only getContext to Tracker; TrackingInitializer walks trackers through this type.
 */
package com.lantedex.utils.tracking;

import android.content.Context;

/**
 * 采集器对写入器暴露的部分：上下文与 Tracker 的批量、缓存、开关设置。
 */
public interface ContextTracker extends Tracker {
    Context getContext();
}

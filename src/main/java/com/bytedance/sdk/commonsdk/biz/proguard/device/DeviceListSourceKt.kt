package com.bytedance.sdk.commonsdk.biz.proguard.device

import com.hpplay.common.MyLelinkServiceInfo

fun mergeDevices(
    scanned: List<MyLelinkServiceInfo>,
    history: List<MyLelinkServiceInfo>
): List<MyLelinkServiceInfo> {
    // On duplicate keys the later history entry wins.
    val historyMap = history.associateBy { deviceKey(it) }

    // 扫描到的设备：合并已知
    val scannedList = scanned.map {
        val saved = historyMap[deviceKey(it)]
        // Flags are written onto the scanned items themselves, so the caller's objects change too.
        it.isLocalDevice = true
        it.isHistory = saved != null
        it.historyAlias = saved?.historyAlias
        it.lastUpdateTime = saved?.lastUpdateTime ?: 0
        it
    }

    // 历史记录设备但未被扫描到
    val scannedKeys = scanned.map { deviceKey(it) }.toSet()
    // The result lists every scanned device before any history-only one.
    val historyOnly = history.filterNot {
        scannedKeys.contains(deviceKey(it))
    }
    historyOnly.forEach {
        // History-only items are also changed in place.
        it.isLocalDevice = false
    }

    // 扫描到的设备存在history，需要优先显示这部分，通过lastUpdateTime排序
    val sortByHistory = Comparator<MyLelinkServiceInfo> { o1, o2 ->
        compareValues(o2.isHistory, o1.isHistory)  // 有 isHistory 的放前面
    }

    // 历史记录设备：在线优先
    val sortByOnline = Comparator<MyLelinkServiceInfo> { o1, o2 ->
        compareValues(o2.isOnline, o1.isOnline)  // 在线设备排前
    }

    // 排序规则：本地设备 (history) 优先 → 通过 lastUpdateTime 降序
    val sortedScanned = scannedList.sortedWith { o1, o2 ->
        sortByHistory.compare(o1, o2).let {
            // sortedWith is stable: scanned devices without history all have time 0, so they keep
            // scan order.
            if (it == 0) {
                // 同样 has history → 按更新时间降序
                compareValues(o2.lastUpdateTime, o1.lastUpdateTime)
            } else it
        }
    }

    // 排序规则：在线设备优先 → 通过 lastUpdateTime 降序
    val sortedHistory = historyOnly.sortedWith { o1, o2 ->
        sortByOnline.compare(o1, o2).let {
            if (it == 0) {
                // 同样在线状态 → 按更新时间降序
                compareValues(o2.lastUpdateTime, o1.lastUpdateTime)
            } else it
        }
    }

    // 返回合并后的列表
    return sortedScanned + sortedHistory
}

/** The same key as [MyLelinkServiceInfo.deviceKey], for callers that pass the device as an argument. */
fun deviceKey(info: MyLelinkServiceInfo): String = info.deviceKey()

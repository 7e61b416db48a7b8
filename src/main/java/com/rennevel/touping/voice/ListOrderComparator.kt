package com.rennevel.touping.voice

import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.DlnaDevice
import com.bytedance.sdk.commonsdk.biz.proguard.records.DeviceRecords.ListEntry

// On a tie, the device whose list entry has the higher order value sorts first.
internal class ListOrderComparator(
    comparator: Comparator<DlnaDevice>,
    list: List<ListEntry>
) : Comparator<DlnaDevice> {
    private val comparator = comparator
    private val list = list

    override fun compare(o1: DlnaDevice, o2: DlnaDevice): Int {
        val cmp = comparator.compare(o1, o2)
        if (cmp != 0) return cmp
        // Swapped operands give descending order, and only the first entry per key counts.
        // Unlisted devices count as 0, so orders 5 and 0 put the listed one first.
        return (list.firstOrNull { it.key == o2.readId() }?.order ?: 0L)
            .compareTo(list.firstOrNull { it.key == o1.readId() }?.order ?: 0L)
    }
}

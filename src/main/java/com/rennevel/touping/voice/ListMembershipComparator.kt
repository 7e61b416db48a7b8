package com.rennevel.touping.voice

import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.DlnaDevice
import com.bytedance.sdk.commonsdk.biz.proguard.records.DeviceRecords.ListEntry

// Devices that have an entry in the list sort first.
internal class ListMembershipComparator(list: List<ListEntry>) : Comparator<DlnaDevice> {
    private val list = list

    override fun compare(o1: DlnaDevice, o2: DlnaDevice): Int {
        // Operands are swapped so listed (true) sorts before unlisted; with an empty list, all
        // devices tie.
        return list.any { it.key == o2.readId() }.compareTo(
            list.any { it.key == o1.readId() }
        )
    }
}

/*
 * Decorates a DlnaDevice comparator and breaks its ties by whether readDiscoveryType() is
 * "lelink".
 */
package com.rennevel.touping.voice

import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.DlnaDevice

// On a tie, lelink devices sort first.
internal class LelinkPriorityComparator(comparator: Comparator<DlnaDevice>) :
    Comparator<DlnaDevice> {
    private val comparator = comparator

    override fun compare(o1: DlnaDevice, o2: DlnaDevice): Int {
        val byCriteria = comparator.compare(o1, o2)
        // The flags compare o2 against o1, so if only o1 is lelink, false.compareTo(true) is -1
        // and o1 sorts first.
        return if (byCriteria != 0) {
            byCriteria
        } else {
            (o2.readDiscoveryType() == "lelink").compareTo(o1.readDiscoveryType() == "lelink")
        }
    }
}

/*
 * Orders ReCastInfo by startTime descending, e.g. 300 before 100.
 */
package com.hpplay.common.manager

class ReCastCheckLayoutComparator : Comparator<ReCastInfo> {
    override fun compare(reCastInfo: ReCastInfo, t1: ReCastInfo) =
        compareValues(t1.startTime, reCastInfo.startTime)
}

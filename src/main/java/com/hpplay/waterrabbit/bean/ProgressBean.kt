/*
 * Holds one item's progress toward a total and derives a percentage.
 */
package com.hpplay.waterrabbit.bean

class ProgressBean(var id: String, var progress: Int, var total: Int) {
    /**
     * Float division, then truncation: 3 of 8 gives 37.5, which becomes 37.
     */
    val percent: Int
        get() = ((progress.toFloat()) / total * 100).toInt()
}

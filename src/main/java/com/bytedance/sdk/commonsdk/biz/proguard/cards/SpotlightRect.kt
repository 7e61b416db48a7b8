/*
 * Holds a rectangle as two integer corner points and derives its width and height by subtraction.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

data class SpotlightRect(val x1: Int, val y1: Int, val x2: Int, val y2: Int) {
    val height: Int
        get() = y2 - y1

    val width: Int
        get() = x2 - x1

    override fun toString(): String = "SpotlightRect(x1=$x1, y1=$y1, x2=$x2, y2=$y2)"

    companion object {
        fun createOrNull(x1: Int, y1: Int, x2: Int, y2: Int): SpotlightRect? {
            // Four zeros count as no rectangle, so this returns null.
            if (x1 == 0 && y1 == 0 && x2 == 0 && y2 == 0) return null
            return SpotlightRect(x1, y1, x2, y2)
        }
    }
}

/*
 * Adds a fixed gap after each RecyclerView item: below it for VERTICAL, to its right for
 * HORIZONTAL, or both for BOTH. For example, space 8 with BOTH gives bottom 8 and right 8.
 */
package com.hpplay.externalscreen.doc

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleItemDecoration(
    var space: Int,
    var orientation: Int = VERTICAL
) : RecyclerView.ItemDecoration() {
    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
        const val BOTH = 2
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Any other orientation value leaves the offsets as the superclass set them. The gap is
        // added after the last item too.
        when (orientation) {
            VERTICAL -> outRect.bottom = space
            HORIZONTAL -> outRect.right = space
            BOTH -> {
                outRect.bottom = space
                outRect.right = space
            }
        }
    }
}

/*
 * Holds a recast row's type, name and count text views, each found once by id; the count view uses
 * tvNum.
 */
package com.hpplay.common.manager

import android.view.View
import android.widget.TextView
import com.hpplay.common.R

internal class ReCastViewHolder(view: View) {
    val tvCastType: TextView = view.findViewById<View>(R.id.tvCastType) as TextView
    val tvCastName: TextView = view.findViewById<View>(R.id.tvCastName) as TextView
    val tvCastCount: TextView = view.findViewById<View>(R.id.tvNum) as TextView
}

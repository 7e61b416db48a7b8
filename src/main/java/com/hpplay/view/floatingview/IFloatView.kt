/*
 * A floating view must handle view clicks and accept a caller's touch listener.
 */
package com.hpplay.view.floatingview

import android.view.View

interface IFloatView {

    fun onViewClick(view: View)
    fun setTouchListener(listener: View.OnTouchListener)
}

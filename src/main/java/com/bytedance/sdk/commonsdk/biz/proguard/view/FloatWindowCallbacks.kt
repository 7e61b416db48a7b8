package com.bytedance.sdk.commonsdk.biz.proguard.view

import android.view.MotionEvent
import android.view.View

/** What happens to a floating window: its creation, showing, touches, drags, hiding and removal. */
interface FloatWindowCallbacks {
    /** The window was created ([isCreated]) or not, with the reason in [msg]. */
    fun createdResult(isCreated: Boolean, msg: String?, view: View?)

    /** The window was shown. */
    fun show(view: View)

    /** The window was hidden. */
    fun hide(view: View)

    /** The window was removed. */
    fun dismiss()

    /** A touch on the window. */
    fun touchEvent(view: View, event: MotionEvent)

    /** The window is being dragged. */
    fun drag(view: View, event: MotionEvent)

    /** A drag of the window ended. */
    fun dragEnd(view: View)
}

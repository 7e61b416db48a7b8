/*
 * Added and changed displays both trigger the same resolution reconcile on the manager, each
 * tagged with its own reason string; removed displays are ignored.
 */
package com.hpplay.chatui.cast

import android.hardware.display.DisplayManager

// Notifies LelinkMirrorManager when a display is added or changed.
internal class DisplayStateListener : DisplayManager.DisplayListener {
    override fun onDisplayAdded(displayId: Int) {
        LelinkMirrorManager.reconcileResolutionFrom(LelinkMirrorManager, "display+")
    }

    override fun onDisplayChanged(displayId: Int) {
        LelinkMirrorManager.reconcileResolutionFrom(LelinkMirrorManager, "display~")
    }

    override fun onDisplayRemoved(displayId: Int) {
    }
}

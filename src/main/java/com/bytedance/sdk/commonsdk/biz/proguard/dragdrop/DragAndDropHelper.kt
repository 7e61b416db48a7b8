/*
 * Six DragAndDropTarget extension functions, one for each drag-and-drop stage from start through
 * drop to end. Each has an empty body and ignores its event. @JvmStatic also exposes them as
 * static methods for Java.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dragdrop

import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropTarget

/**
 * No-op handlers for [DragAndDropTarget] events.
 */
object DragAndDropHelper{
    @JvmStatic
    fun DragAndDropTarget.onStarted(dragEvent: DragAndDropEvent) {
    }

    @JvmStatic
    fun DragAndDropTarget.onEntered(dragEvent: DragAndDropEvent) {
    }

    @JvmStatic
    fun DragAndDropTarget.onMoved(dragEvent: DragAndDropEvent) {
    }

    @JvmStatic
    fun DragAndDropTarget.onExited(dragEvent: DragAndDropEvent) {
    }

    @JvmStatic
    fun DragAndDropTarget.onDrop(dragEvent: DragAndDropEvent) {
    }

    @JvmStatic
    fun DragAndDropTarget.onEnded(dragEvent: DragAndDropEvent) {
    }
}

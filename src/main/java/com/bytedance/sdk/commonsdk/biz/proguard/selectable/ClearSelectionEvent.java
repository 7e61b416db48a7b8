package com.bytedance.sdk.commonsdk.biz.proguard.selectable;

/**
 * Asks every file list to drop its selection; the list that posted it ({@link #source}) keeps its
 * own.
 */
public class ClearSelectionEvent {
    public final Object source;

    public ClearSelectionEvent(Object source) {
        this.source = source;
    }
}

/*
 * Holds a snapshot of the selection for subscribers.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.selectable;

import com.zenbetro.filepicker.model.EssFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker page's whole selection after a change.
 */
public class SelectedFilesEvent {
    private final List<EssFile> files;

    public SelectedFilesEvent(List<EssFile> files) {
        // Copied so later edits to the page's list leave the posted event unchanged.
        this.files = new ArrayList<>(files);
    }

    public List<EssFile> getFiles() {
        return files;
    }
}

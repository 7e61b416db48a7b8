package com.bytedance.sdk.commonsdk.biz.proguard.selectable;

import com.zenbetro.filepicker.model.EssFile;

/**
 * What the file lists post when a file is checked or unchecked. It is a {@link FileSelectEvent},
 * so the picker page that subscribes to that type receives it.
 */
public class FileSelectedEvent extends FileSelectEvent {
    public FileSelectedEvent(EssFile file, boolean checked) {
        super(file, checked);
    }
}

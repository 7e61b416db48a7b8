package com.bytedance.sdk.commonsdk.biz.proguard.selectable;

import com.zenbetro.filepicker.model.EssFile;

/**
 * A file was checked or unchecked in a picker list; the picker page keeps the selection from these.
 */
public class FileSelectEvent {
    private final EssFile file;
    private final boolean checked;

    public FileSelectEvent(EssFile file, boolean checked) {
        this.file = file;
        this.checked = checked;
    }

    public EssFile getFile() {
        return file;
    }

    public boolean isChecked() {
        return checked;
    }
}

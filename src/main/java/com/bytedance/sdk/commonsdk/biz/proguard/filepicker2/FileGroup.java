/*
 * Pairs a title with a list of files; the list is kept and returned by reference, so a change made
 * through getFiles is seen by every holder.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.filepicker2;

import com.zenbetro.filepicker.model.EssFile;

import java.util.ArrayList;

public class FileGroup {

    private String title;

    private ArrayList<EssFile> files;

    public FileGroup(String title, ArrayList<EssFile> files) {
        this.title = title;
        this.files = files;
    }

    public ArrayList<EssFile> getFiles() {
        return files;
    }

    public String getTitle() {
        return title;
    }
}

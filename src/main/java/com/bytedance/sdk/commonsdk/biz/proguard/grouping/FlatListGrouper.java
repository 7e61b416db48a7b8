package com.bytedance.sdk.commonsdk.biz.proguard.grouping;

import com.bytedance.sdk.commonsdk.biz.proguard.filepicker2.FileGroup;
import com.zenbetro.filepicker.model.EssFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a flat file list (a search result or the list restored after one) into one untitled group,
 * so the grouped adapter shows it without headers.
 */
public final class FlatListGrouper {

    private FlatListGrouper() {
    }

    public static ArrayList<FileGroup> toGroups(List<EssFile> files) {
        ArrayList<FileGroup> groups = new ArrayList<>();
        groups.add(new FileGroup("", new ArrayList<>(files)));
        return groups;
    }
}

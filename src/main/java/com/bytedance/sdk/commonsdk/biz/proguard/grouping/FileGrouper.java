package com.bytedance.sdk.commonsdk.biz.proguard.grouping;

import com.bytedance.sdk.commonsdk.biz.proguard.filepicker2.FileGroup;
import com.zenbetro.filepicker.adapter.groupedadapter.GroupModel;
import com.zenbetro.filepicker.adapter.groupedadapter.entity.EssFileGroupEntity;
import com.zenbetro.filepicker.model.EssFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups a scanned file list for the picker as GroupModel splits it (files changed today under
 * "最近", the rest under "更多"); null for an empty list.
 */
public final class FileGrouper {

    private FileGrouper() {
    }

    public static ArrayList<FileGroup> groupFiles(List<EssFile> files) {
        ArrayList<EssFileGroupEntity> entities = GroupModel.getEssFileGroups(files);
        if (entities == null) {
            return null;
        }
        ArrayList<FileGroup> groups = new ArrayList<>();
        for (EssFileGroupEntity entity : entities) {
            groups.add(new FileGroup(entity.getHeader(), entity.getChildren()));
        }
        return groups;
    }
}

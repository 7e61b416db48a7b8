/*
 * Splits files into groups for a grouped list. Files that FileUtils.atDateDay accepts are sorted
 * with FileComparator and placed in the first group, and the rest keep their input order in a
 * second group.
 */
package com.zenbetro.filepicker.adapter.groupedadapter;

import com.zenbetro.filepicker.adapter.groupedadapter.entity.EssFileGroupEntity;
import com.zenbetro.filepicker.model.EssFile;
import com.zenbetro.filepicker.model.FileComparator;
import com.zenbetro.filepicker.util.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupModel {
    public static ArrayList<EssFileGroupEntity> getEssFileGroups(List<EssFile> files) {
        // An empty input yields null, not an empty list, so callers must check for null.
        if (files.isEmpty()) return null;
        ArrayList<EssFileGroupEntity> groups = new ArrayList<>();
        ArrayList<EssFile> needSort = new ArrayList<>();
        ArrayList<EssFile> noSort = new ArrayList<>();
        for (EssFile file : files) {
            if (FileUtils.atDateDay(file.getAbsolutePath())) {
                needSort.add(file);
            } else {
                noSort.add(file);
            }
        }
        Collections.sort(needSort, new FileComparator());
        // When some files match, two groups are built even if the second is empty; when none
        // match, one group with an empty header holds every file. For example, 5 files with 2
        // matches give groups of 2 and 3.
        if (!needSort.isEmpty()) {
            groups.add(new EssFileGroupEntity("最近", needSort));
            groups.add(new EssFileGroupEntity("更多", noSort));
        } else {
            groups.add(new EssFileGroupEntity("", noSort));
        }
        return groups;
    }
}

/*
 * Orders EssFile entries newest first by the last-modified time of their file.
 */
package com.zenbetro.filepicker.model;

import java.util.Comparator;

/**
 * 根据文件更新时间简单排序
 *
 */
public class FileComparator implements Comparator<EssFile> {

    @Override
    public int compare(EssFile o1, EssFile o2) {
        // A later timestamp returns -1, so a sort puts recently changed files ahead. Equal times
        // return 0.
        if (o1.getFile().lastModified() > o2.getFile().lastModified()) {
            return -1;
        } else if (o1.getFile().lastModified() == o2.getFile().lastModified()) {
            return 0;
        } else {
            return 1;
        }
    }
}

/*
 * A FileFilter for File.listFiles that never accepts directories and accepts files by extension
 * and by name key.
 */
package com.zenbetro.filepicker.model;

import java.io.File;
import java.io.FileFilter;

/**
 * 文件后缀搜索过滤
 *
 */
public class EssFileSearchFilter implements FileFilter {

    private String[] mTypes;
    private String key;

    public EssFileSearchFilter(String[] types, String key) {
        mTypes = types;
        this.key = key;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return false;
        } else {
            // When no types are given, every non-directory passes, hidden files included, and the
            // key is not checked.
            if(mTypes != null && mTypes.length > 0) {
                for (String type : mTypes) {
                    // Only all-lowercase or all-uppercase suffixes match, so with type "jpg" the
                    // file "a.Jpg" is rejected. A match also needs a non-hidden file whose name
                    // contains key.
                    if ((file.getName().endsWith(type.toLowerCase()) ||
                            file.getName().endsWith(type.toUpperCase())
                    ) && !file.isHidden() && file.getName().contains(key)) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }
    }
}

/*
 * Wraps files in FileInfo holders: buildFromFileList maps a file list to holders one-to-one,
 * keeping the order.
 */
package com.hpplay.happycast.model.entity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明:照片的相关信息
 */
public class FileInfo implements Serializable {
    public File file;

    public static List<FileInfo> buildFromFileList(List<File> fileList) {
        if (fileList != null) {
            List<FileInfo> fileInfoList = new ArrayList<>();
            for (File mFile : fileList) {
                FileInfo info = new FileInfo();
                info.file = mFile;
                fileInfoList.add(info);
            }
            return fileInfoList;
        }
        // A null input yields null rather than an empty list, so callers must check for it.
        return null;
    }
}

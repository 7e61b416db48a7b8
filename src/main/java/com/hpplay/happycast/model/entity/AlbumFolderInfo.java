package com.hpplay.happycast.model.entity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One local album (a folder of pictures or videos): its name and path, its newest file as the cover, its
 * files, and sortNum, the rank the album list is sorted by (videos 0, camera 1, screenshots 2, others 3).
 */
public class AlbumFolderInfo {
    public int sortNum;
    private String folderName;
    private String folderPath;
    private File frontCover;
    private List<FileInfo> fileInfoList = new ArrayList<>();

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public File getFrontCover() {
        return frontCover;
    }

    public void setFrontCover(File frontCover) {
        this.frontCover = frontCover;
    }

    public List<FileInfo> getFileInfoList() {
        return fileInfoList;
    }

    public void setFileInfoList(List<FileInfo> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }
}

/*
 * Holds one scan's results: the folders found, and a map from String keys to each folder's file
 * list. The setters store the given collections by reference, with no copying or checks.
 */
package com.hpplay.happycast.model.entity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文件扫描结果类，用于保存本次扫描结果的文件夹和每个文件夹下的文件列表
 */
public class FileScanResult {
    //保存文件夹及文件夹下每个文件的列表
    private Map<String, ArrayList<File>> albumFileListMap;
    private List<File> albumFolderList;//保存文件夹列表

    /**
     * Null until setAlbumFolderList is called.
     */
    public List<File> getAlbumFolderList() {
        return albumFolderList;
    }

    public void setAlbumFolderList(List<File> albumFolderList) {
        this.albumFolderList = albumFolderList;
    }

    public Map<String, ArrayList<File>> getAlbumFileListMap() {
        return albumFileListMap;
    }

    public void setAlbumFileListMap(Map<String, ArrayList<File>> videoAlbumFileListMap) {
        this.albumFileListMap = videoAlbumFileListMap;
    }
}

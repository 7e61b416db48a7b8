/*
 * An event that carries the currently selected files. The constructor stores the passed list
 * itself, so getSelectFiles returns that same list instance.
 */
package com.zenbetro.filepicker.model;

import java.util.ArrayList;

/**
 * 文件页选中文件变化事件
 *
 */
public class FileChangeActEvent {

    private ArrayList<EssFile> selectFiles = new ArrayList<>();

    public ArrayList<EssFile> getSelectFiles() {
        return selectFiles;
    }

    public FileChangeActEvent(ArrayList<EssFile> selectFiles) {
        this.selectFiles = selectFiles;
    }
}

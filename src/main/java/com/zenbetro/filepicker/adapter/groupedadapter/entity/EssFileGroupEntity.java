/*
 * Pairs a header label with its file list as one group; the constructor keeps the given list
 * itself, so later changes to that list show through getChildren.
 */
package com.zenbetro.filepicker.adapter.groupedadapter.entity;

import com.zenbetro.filepicker.model.EssFile;

import java.util.ArrayList;

public class EssFileGroupEntity {

    private ArrayList<EssFile> children;

    private String header;

    public String getHeader() {
        return header;
    }

    public ArrayList<EssFile> getChildren() {
        return children;
    }

    public EssFileGroupEntity(String header, ArrayList<EssFile> children) {
        this.header = header;
        this.children = children;
    }
}

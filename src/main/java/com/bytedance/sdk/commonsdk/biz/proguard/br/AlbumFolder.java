package com.bytedance.sdk.commonsdk.biz.proguard.br;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册目录：编号、名称、封面与其中的媒体。
 */
public class AlbumFolder {
    private int id;
    private String name;
    private String coverPath;
    protected List<MediaFile> mediaList;

    public AlbumFolder() {
        this(0, null, null, new ArrayList<MediaFile>());
    }

    public AlbumFolder(int id, String name, String coverPath, List<MediaFile> mediaList) {
        this.id = id;
        this.name = name;
        this.coverPath = coverPath;
        this.mediaList = mediaList;
    }

    /** 目录中的媒体 */
    public List<MediaFile> getMediaFiles() {
        return mediaList;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}

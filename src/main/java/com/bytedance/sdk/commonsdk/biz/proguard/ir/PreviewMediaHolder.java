package com.bytedance.sdk.commonsdk.biz.proguard.ir;

import com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the media list from the picker to its preview screen, which reads it back by index.
 */
public class PreviewMediaHolder {
    private static final PreviewMediaHolder INSTANCE = new PreviewMediaHolder();
    private List<MediaFile> mediaList = new ArrayList<>();

    public static PreviewMediaHolder getInstance() {
        return INSTANCE;
    }

    /** The list last handed over, never null. */
    public List<MediaFile> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<MediaFile> list) {
        mediaList = list == null ? new ArrayList<MediaFile>() : list;
    }
}

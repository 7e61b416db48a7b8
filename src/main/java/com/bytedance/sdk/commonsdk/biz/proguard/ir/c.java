package com.bytedance.sdk.commonsdk.biz.proguard.ir;

import com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the media list from the picker to its preview screen, which reads it back by index.
 */
public class c {
    private static final c INSTANCE = new c();
    private List<MediaFile> mediaList = new ArrayList<>();

    public static c a() {
        return INSTANCE;
    }

    /** The list last handed over, never null. */
    public List<MediaFile> b() {
        return mediaList;
    }

    public void c(List<MediaFile> list) {
        mediaList = list == null ? new ArrayList<MediaFile>() : list;
    }
}

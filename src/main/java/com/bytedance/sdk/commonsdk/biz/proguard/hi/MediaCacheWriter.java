package com.bytedance.sdk.commonsdk.biz.proguard.hi;

import com.bytedance.sdk.commonsdk.biz.proguard.mediacache.MediaCache;
import com.hpplay.picturelib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a media selection to the preview and upload screens through {@link MediaCache}, whose
 * media list they read.
 */
public class MediaCacheWriter {
    private static final MediaCacheWriter INSTANCE = new MediaCacheWriter();

    public static MediaCacheWriter getInstance() {
        return INSTANCE;
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        MediaCache.getInstance().setVideos(mediaList == null ? new ArrayList<LocalMedia>() : new ArrayList<>(mediaList));
    }
}

/*
 * Holds one process-wide cache of video and image LocalMedia lists and a string map. Getters
 * return the live collections and setters store the passed ones as they are, so every caller
 * shares and changes the same objects, with no locking.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.mediacache;

import com.hpplay.picturelib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 素材缓存管理类
 * 缓存图片、视频列表和键值对信息
 */
public class MediaCache {
    
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MediaCache instance;
    private List<LocalMedia> videos = new ArrayList<>();
    private List<LocalMedia> images = new ArrayList<>();
    private Map<String, String> extras = new HashMap<>();


    /**
     * Only the first caller creates the instance; later calls skip the lock once it is set.
     */
    public static MediaCache getInstance() {
        if (instance == null) {
            synchronized (MediaCache.class) {
                if (instance == null) {
                    instance = new MediaCache();
                }
            }
        }
        return instance;
    }

    /**
     * 清除图片缓存
     */
    public void clearImages() {
        images.clear();
    }

    /**
     * 清除视频缓存
     */
    public void clearVideos() {
        videos.clear();
    }

    /**
     * 清除额外信息缓存
     */
    public void clearExtras() {
        extras.clear();
    }

    // Getter方法
    public List<LocalMedia> getImages() {
        return images;
    }

    public List<LocalMedia> getVideos() {
        return videos;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    // Setter方法
    public void setImages(List<LocalMedia> imageCache) {
        // The caller's list itself is stored, so the caller's later changes show up through
        // getImages.
        this.images = imageCache;
    }

    public void setVideos(List<LocalMedia> videoCache) {
        this.videos = videoCache;
    }

    public void setExtras(Map<String, String> keyValueCache) {
        this.extras = keyValueCache;
    }
}

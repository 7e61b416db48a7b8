package com.bytedance.sdk.commonsdk.biz.proguard.gr;

import android.util.Pair;

import com.bytedance.sdk.commonsdk.biz.proguard.ir.MediaFileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * What the image picker has selected, in the order picked: the media items and their paths (a
 * path can be picked without an item, e.g. a photo just taken), up to a maximum count, and
 * whether the originals are sent.
 */
public final class MediaSelection {
    private static final MediaSelection INSTANCE = new MediaSelection();

    private final ArrayList<com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile> media = new ArrayList<>();
    private final ArrayList<String> paths = new ArrayList<>();
    private int maxCount = 1;
    private boolean original;

    private MediaSelection() {
    }

    public static MediaSelection getInstance() {
        return INSTANCE;
    }

    public void setMaxCount(int maxCount) {
        if (maxCount > 1) {
            this.maxCount = maxCount;
        } else {
            this.maxCount = 1;
        }
    }

    public int getMaxCount() {
        return maxCount;
    }

    public ArrayList<String> getSelectedPaths() {
        return paths;
    }

    public ArrayList<com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile> getSelectedMedia() {
        return media;
    }

    /** Whether one more may be picked. */
    public boolean canSelectMore() {
        return paths.size() < maxCount;
    }

    public boolean isSelected(String path) {
        return paths.contains(path);
    }

    /** Position of an item among the selected ones, or -1. */
    public int indexOf(com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile item) {
        return item == null ? -1 : paths.indexOf(item.getPath());
    }

    /**
     * A tap on an item: a selected one is unselected, another is selected while there is room.
     * Returns false only when the item could not be added.
     */
    public boolean toggle(com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile item) {
        if (item == null) {
            return false;
        }
        if (unselect(item)) {
            return true;
        }
        if (!canSelectMore()) {
            return false;
        }
        media.add(item);
        paths.add(item.getPath());
        return true;
    }

    /** Unselects an item; false when it was not selected. */
    public boolean unselect(com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile item) {
        return item != null && unselectPath(item.getPath());
    }

    /** Unselects the item of a path; false when it was not selected. */
    public boolean unselectPath(String path) {
        if (!paths.remove(path)) {
            return false;
        }
        for (int i = media.size() - 1; i >= 0; i--) {
            String p = media.get(i).getPath();
            if (p == null ? path == null : p.equals(path)) {
                media.remove(i);
            }
        }
        return true;
    }

    /** Selects a path with no item, e.g. a photo just taken; it counts against the maximum. */
    public void addPath(String path) {
        if (path != null && !paths.contains(path) && canSelectMore()) {
            paths.add(path);
        }
    }

    /** Selects the given paths, as far as there is room; ones already selected are kept once. */
    public void addPaths(List<String> list) {
        if (list == null) {
            return;
        }
        for (String path : list) {
            addPath(path);
        }
    }

    /** How many images and how many videos are selected (as first and second). */
    public Pair<Integer, Integer> countImagesAndVideos() {
        int images = 0;
        int videos = 0;
        for (com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile item : media) {
            String mime = item.getMimeType();
            if (mime != null && mime.startsWith("video")) {
                videos++;
            } else {
                images++;
            }
        }
        return new Pair<>(images, videos);
    }

    /** Whether two paths are of one media kind (both videos or both not). */
    public static boolean isSameType(String path, String otherPath) {
        return MediaFileUtils.isVideo(path) == MediaFileUtils.isVideo(otherPath);
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    /** Clears the selection; the maximum and the originals choice stay. */
    public void clear() {
        media.clear();
        paths.clear();
    }
}

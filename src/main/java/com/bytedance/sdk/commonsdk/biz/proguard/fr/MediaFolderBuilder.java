/*
 * Groups image and video MediaInfo lists into folders for a picker. An "all media" folder holds
 * every item sorted newest first. An "all video" folder holds the video list as given. Each image
 * bucket gets its own folder, keyed by bucket id. Folders are then ordered by item count, largest
 * first, and any unnamed folder gets a label derived from its cover path. A diagnostic log line is
 * written for each folder.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fr;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFolder;
import com.bytedance.sdk.commonsdk.biz.proguard.br.MediaInfo;
import com.valbelix.library.imagepicker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaFolderBuilder {
    /**
     * Negative ids mark the two synthetic folders, so they sit in the same map as the bucket
     * folders, which use real bucket ids.
     */
    public static final int ALL_MEDIA_ID = -1;
    public static final int ALL_VIDEO_ID = -2;
    /**
     * For example, a cover at /storage/emulated/0/DCIM/Camera/a.jpg gives "Camera". If the parent
     * directory is the external storage root, the internal-storage label is used instead. With no
     * usable path or parent name, the result is the unnamed-folder label.
     */
    private static String getFolderName(Context context, MediaFolder folder) {
        String path = getFirstPath(folder);
        if (!TextUtils.isEmpty(path)) {
            File pathFile = new File(path);
            File parent = pathFile.getParentFile();
            if (parent != null) {
                File externalRoot = Environment.getExternalStorageDirectory();
                if (externalRoot != null && parent.getAbsolutePath().equals(externalRoot.getAbsolutePath())) {
                    return context.getString(R.string.internal_storage_root);
                }

                String name = parent.getName();
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        }

        return context.getString(R.string.unnamed_folder);
    }
    /**
     * Prefers the cover path, then the first item with a non-empty path; a null folder or no such
     * path gives null.
     */
    private static String getFirstPath(MediaFolder folder) {
        if (folder == null) {
            return null;
        }

        if (!TextUtils.isEmpty(folder.getCoverPath())) {
            return folder.getCoverPath();
        }

        List<MediaInfo> items = folder.getMediaList();
        if (items != null) {
            for (MediaInfo item : items) {
                if (item != null && !TextUtils.isEmpty(item.getPath())) {
                    return item.getPath();
                }
            }
        }

        return null;
    }
    /**
     * Passing null videos means no "all video" folder is made, and "all media" holds only images.
     */
    public static List<MediaFolder> buildAllFolders(Context context, ArrayList<MediaInfo> images) {
        return buildFolders(context, images, null);
    }
    public static List<MediaFolder> buildFolders(Context context, ArrayList<MediaInfo> images, ArrayList<MediaInfo> videos) {
        Map<Integer, MediaFolder> folderMap = new HashMap<>();
        ArrayList<MediaInfo> allMedia = new ArrayList<>();
        if (images != null) {
            allMedia.addAll(images);
        }
        if (videos != null) {
            allMedia.addAll(videos);
        }
        // Sorts the combined list by date taken, newest first, so item 0 becomes the cover of the
        // "all media" folder.
        Collections.sort(allMedia, new Comparator<MediaInfo>() {
            @Override
            public int compare(MediaInfo lhs, MediaInfo rhs) {
                if (lhs.getDateTaken() > rhs.getDateTaken()) {
                    return -1;
                } else if (lhs.getDateTaken() < rhs.getDateTaken()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        // With both inputs null or empty, neither synthetic folder is created, and the result may
        // be an empty list.
        if (!allMedia.isEmpty()) {
            MediaFolder allMediaFolder = new MediaFolder(ALL_MEDIA_ID, context.getString(R.string.all_media),
                    allMedia.get(0).getPath(),
                    allMedia);
            folderMap.put(ALL_MEDIA_ID, allMediaFolder);
        }
        // The caller's videos list is used as is, unsorted, so its first element is the cover.
        // Videos never get per-bucket folders.
        if (videos != null && !videos.isEmpty()) {
            MediaFolder allVideoFolder = new MediaFolder(ALL_VIDEO_ID, context.getString(R.string.all_video),
                    videos.get(0).getPath(),
                    videos);
            folderMap.put(ALL_VIDEO_ID, allVideoFolder);
        }
        // Images are grouped in the caller's order, not the sorted order. A bucket's cover is the
        // first image seen for that bucket id, and each later image with the same id is appended
        // to the same folder.
        if (images != null && !images.isEmpty()) {
            int mediaSize = images.size();
            for (int i = 0; i < mediaSize; ++i) {
                MediaInfo mediaData = images.get(i);
                int photoFolderId = mediaData.getBucketId();
                MediaFolder mediaFolder = folderMap.get(photoFolderId);
                if (mediaFolder == null) {
                    mediaFolder = new MediaFolder(photoFolderId, mediaData.getBucketName(), mediaData.getPath(), new ArrayList<MediaInfo>());
                }
                List<MediaInfo> mediaList = mediaFolder.getMediaList();
                mediaList.add(mediaData);
                mediaFolder.setMediaList(mediaList);
                folderMap.put(photoFolderId, mediaFolder);
            }
        }
        List<MediaFolder> folders = new ArrayList<>();
        for (Integer key : folderMap.keySet()) {
            MediaFolder folder = folderMap.get(key);
            folders.add(folder);
        }
        // Sorts by count, largest first. For example, "all media" with 35 items, Camera with 30
        // and Screenshots with 5 come out in that order. Ties keep the order of the HashMap
        // iteration, which is not defined.
        Collections.sort(folders, new Comparator<MediaFolder>() {
            @Override
            public int compare(MediaFolder lhs, MediaFolder rhs) {
                if (lhs.getMediaList().size() > rhs.getMediaList().size()) {
                    return -1;
                } else if (lhs.getMediaList().size() < rhs.getMediaList().size()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        {
            // Only folders whose name is empty are renamed, so bucket display names and the
            // synthetic labels are kept.
            for (MediaFolder mf : folders) {
                if (TextUtils.isEmpty(mf.getName())) {
                    mf.setName(getFolderName(context, mf));
                }
            }
        }
        // The log reports each folder's id, name, count, cover and first path; it does not change
        // the result.
        Log.i("MediaHandler", "[DIAG] folders=" + folders.size());
        for (MediaFolder mf : folders) {
            List<MediaInfo> list = mf.getMediaList();
            MediaInfo first = (list != null && !list.isEmpty()) ? list.get(0) : null;
            Log.i("MediaHandler", "[DIAG] id=" + mf.getId() + " name=[" + mf.getName() + "] count="
                + (list == null ? 0 : list.size()) + " cover=" + mf.getCoverPath()
                + " firstPath=" + (first == null ? "null" : first.getPath()));
        }
        return folders;
    }
    /**
     * Passing null images gives at most two folders, "all media" (the videos sorted newest first)
     * and "all video", with no bucket folders.
     */
    public static List<MediaFolder> buildVideoFolders(Context context, ArrayList<MediaInfo> videos) {
        return buildFolders(context, null, videos);
    }
}

/*
 * Scans the device media store for images or videos and groups the files by parent folder.
 * loadFiles starts a LoaderManager cursor query for file paths. It collects each file's parent
 * folder and a map from folder path to files, sorts both newest-first by modification time, and
 * delivers them through the callback as a FileScanResult. archiveAlbumInfo turns that result into
 * AlbumFolderInfo entries, either one per folder or a single combined album, and stores them in
 * cacheMapFile. getAlbumFolderInfo reads that cache and clearCache empties it; all three share the
 * one instance from getInstance.
 */
package com.hpplay.happycast.helper;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.model.entity.AlbumFolderInfo;
import com.hpplay.happycast.model.entity.FileInfo;
import com.hpplay.happycast.model.entity.FileScanResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlbumsHelper {

    private static final String TAG = "AlbumsHelper";
    private static final String[] IMAGE_PROJECTION = new String[]{MediaStore.Images.Media.DATA};
    private static final String[] VIDEO_PROJECTION = new String[]{MediaStore.Video.Media.DATA};
    /**
     * Keyed by folder path for per-folder albums, or by the caller's name for the combined album.
     * It grows only through archiveAlbumInfo and empties only through clearCache.
     */
    private Map<String, AlbumFolderInfo> cacheMapFile = new HashMap<>();

    public static AlbumsHelper instance;

    /**
     * Locking on the class makes concurrent first calls create a single instance. The field is
     * read again outside the lock when returning.
     */
    public static AlbumsHelper getInstance() {
        synchronized (AlbumsHelper.class) {
            if (instance == null) {
                instance = new AlbumsHelper();
            }
        }
        return instance;
    }

    public AlbumFolderInfo getAlbumFolderInfo(String folderPath){
        return cacheMapFile.get(folderPath);
    }

    public void clearCache(){
        cacheMapFile.clear();
    }




    /**
     * 扫描文件
     *
     * @param isLoadImages  true图片 false视频
     */
    public void loadFiles(final Context context, LoaderManager loaderManager, boolean isLoadImages, final OnScanFileFinish callback) {
        // The anonymous callbacks capture context, isLoadImages and callback, so a single
        // loadFiles call decides the query type and where results go.
        final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
                LePlayLog.i(TAG, "-----onCreateLoader-----");
                // Both queries fetch only the file path column. Images are ordered by bucket name
                // and videos by title. Because the later sorts are stable, this order survives
                // only among files with equal modification times.
                CursorLoader cursorLoader = new CursorLoader(context,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                );
                if (!isLoadImages) {
                    cursorLoader = new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            VIDEO_PROJECTION, null, null, MediaStore.Video.Media.TITLE);
                }

                return cursorLoader;
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                try {
                    LePlayLog.i(TAG, "-----onLoadFinished-----");
                    // An empty cursor reports null to the callback. archiveAlbumInfo also returns
                    // null for a null result.
                    if (data.getCount() == 0) {
                        if (callback != null) {
                            callback.onFinish(null);
                        }
                        return;
                    }
                    int indexData = data.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (!isLoadImages) {
                        indexData = data.getColumnIndex(MediaStore.Video.Media.DATA);
                    }
                    ArrayList<File> listFolder = new ArrayList<File>();
                    HashMap<String, ArrayList<File>> albumFileListMap = new HashMap<>();//每个文件夹的文件
                    // For example, /sdcard/DCIM/Camera/a.jpg and b.jpg add one folder entry,
                    // /sdcard/DCIM/Camera, and one map entry holding both files.
                    while (data.moveToNext()) {
                        String str = data.getString(indexData);//文件绝对路径
                        File file = new File(str);
                        File folderFile = file.getParentFile();//父文件夹文件
                        // File.equals compares paths, so each folder appears once in listFolder.
                        // The check is a linear scan over the folders seen so far.
                        if (!listFolder.contains(folderFile)) {
                            listFolder.add(folderFile);
                        }

                        if (folderFile == null) {
                            continue;
                        }
                        String folderPath = folderFile.getAbsolutePath();//文件夹路径
                        ArrayList<File> fileList = albumFileListMap.get(folderPath);//所有的子文件列表
                        if (fileList == null) {
                            fileList = new ArrayList<>();
                            albumFileListMap.put(folderPath, fileList);
                        }
                        fileList.add(file);
                    }
                    // Folders are ordered by the folder's own modification time, not by the time
                    // of its newest file.
                    sortByFileLastModified(listFolder);
                    //将子文件通过最后修改时间排序
                    for (String key : albumFileListMap.keySet()) {
                        List<File> fileList = albumFileListMap.get(key);
                        sortByFileLastModified(fileList);
                    }
                    FileScanResult fileScanResult = new FileScanResult();

                    fileScanResult.setAlbumFolderList(listFolder);
                    fileScanResult.setAlbumFileListMap(albumFileListMap);

                    callback.onFinish(fileScanResult);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
                LePlayLog.i(TAG, "-----onLoaderReset-----");
            }


        };

        // Separate loader IDs give image and video scans their own loaders. initLoader reuses an
        // existing loader with the same ID and redelivers its last cursor instead of querying
        // again.
        if (isLoadImages) {
            loaderManager.initLoader(LOADER_IMAGES_ID, null, loaderCallbacks);
        } else {
            loaderManager.initLoader(LOADER_VIDEOS_ID, null, loaderCallbacks);
        }
    }


    /**
     * Returns null for a null result and an empty list when there are no folders or no map.
     * Otherwise vidoeFolderName selects between one combined album and one album per folder.
     */
    public List<AlbumFolderInfo> archiveAlbumInfo(FileScanResult fileScanResult,String vidoeFolderName) {
        if (fileScanResult == null) {
            return null;
        }
        List<File> fileList = fileScanResult.getAlbumFolderList();
        List<AlbumFolderInfo> localAlbumList = new ArrayList<>();
        Map<String, ArrayList<File>> albumFileListMap = fileScanResult.getAlbumFileListMap();
        if (fileList == null || fileList.size() <= 0 || albumFileListMap == null) {
            return localAlbumList;
        }

        //创建一个特殊专辑vidoeFolderName
        if(vidoeFolderName!=null){
            AlbumFolderInfo albumFolderInfo = createVideoAlbum(vidoeFolderName,albumFileListMap);
            if(albumFolderInfo!=null) {
                localAlbumList.add(albumFolderInfo);
                cacheMapFile.put(vidoeFolderName,albumFolderInfo);
            }
        }else{
            int size = fileList.size();
            for (int i = 0; i < size; i++) {
                File file = fileList.get(i);
                AlbumFolderInfo albumFolderInfo = new AlbumFolderInfo();
                String folderName = file.getName();

                // sortNum ranks Camera folders 1, Screenshot folders 2 and all others 3. The names
                // must match exactly and are case-sensitive. This method does not reorder the list
                // by sortNum.
                if (folderName.equals("Camera") || folderName.equals("Cameras")) {
                    albumFolderInfo.sortNum = 1;
                } else if (folderName.equals("Screenshot") || folderName.equals("Screenshots")) {
                    albumFolderInfo.sortNum = 2;
                }else{
                    albumFolderInfo.sortNum = 3;
                }
                albumFolderInfo.setFolderName(folderName);

                String folderPath = file.getAbsolutePath();
                albumFolderInfo.setFolderPath(folderPath);
                List<File> albumFiles = albumFileListMap.get(folderPath);
                // A folder with no map entry is left out of the returned list but still cached
                // below, without a cover or files.
                if (albumFiles != null) {
                    // The list was sorted newest-first, so the cover is the most recently modified
                    // file in the folder.
                    albumFolderInfo.setFrontCover(albumFiles.get(0));
                    List<FileInfo> fileInfoList = FileInfo.buildFromFileList(albumFiles);
                    albumFolderInfo.setFileInfoList(fileInfoList);
                    localAlbumList.add(albumFolderInfo);
                }
                cacheMapFile.put(folderPath,albumFolderInfo);
            }

        }


        return localAlbumList;
    }

    /**
     * Merges every folder's files into one album. The cover is the first file of the first
     * non-empty folder that HashMap iteration reaches, so which folder supplies it is unspecified.
     * The merged list follows that iteration order and is not re-sorted by date.
     */
    private  AlbumFolderInfo createVideoAlbum(String vidoeFolderName,Map<String, ArrayList<File>> album){
        if(album!=null) {
            AlbumFolderInfo albumFolderInfo = new AlbumFolderInfo();
            albumFolderInfo.sortNum = 0;
            albumFolderInfo.setFolderName(vidoeFolderName);
            boolean isSetCover = true;
            Set<String> key = album.keySet();
            List<File> albumFilesAll = new ArrayList<>();
            for (String folderPath : key) {
                List<File> albumFiles = album.get(folderPath);
                if(isSetCover && albumFiles!=null && albumFiles.size()>0){
                    albumFolderInfo.setFrontCover(albumFiles.get(0));
                    isSetCover = false;
                }
                albumFilesAll.addAll(albumFiles);
            }
            List<FileInfo> fileInfoList = FileInfo.buildFromFileList(albumFilesAll);
            albumFolderInfo.setFileInfoList(fileInfoList);
            return  albumFolderInfo;
        }
        return null;
    }

    //按照文件修改时间排序，最新的在最前
    private void sortByFileLastModified(List<File> fileList) {
        Collections.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                if (o1.lastModified() > o2.lastModified()) {
                    return -1;
                } else if (o1.lastModified() < o2.lastModified()) {
                    return 1;
                }
                return 0;
            }
        });
    }


    public interface OnScanFileFinish {
        void onFinish(FileScanResult result);
    }

    /**
     * Fixed IDs, so a repeated scan of the same kind reuses its existing loader rather than
     * creating another.
     */
    private static final int LOADER_IMAGES_ID = 1000;
    private static final int LOADER_VIDEOS_ID = 2000;

}

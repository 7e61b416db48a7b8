/*
 * Starts media scans by building a scanner task from the arguments and calling execute() on it,
 * passing the caller's listener to the task. scanInBackground instead runs a task's reset() on a
 * new plain thread. None of these methods returns a result directly.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.filescan2;

import android.content.ContentResolver;
import android.os.Bundle;

import com.bytedance.sdk.commonsdk.biz.proguard.filescan.DocScannerTask;
import com.bytedance.sdk.commonsdk.biz.proguard.filescan.DocumentResultListener;
import com.bytedance.sdk.commonsdk.biz.proguard.filescan.ListResultListener;
import com.bytedance.sdk.commonsdk.biz.proguard.filescan.PhotoScannerTask;
import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.FileType;
import com.hpplay.externalscreen.filescanner.models.PhotoDirectory;

import java.util.Comparator;
import java.util.List;

/**
 * 文件扫描助手类 - 提供启动文件扫描任务的工具方法
 */
public class FileScanHelper {

    /**
     * 加载照片目录
     */
    public static void loadPhotoDirectories(ContentResolver contentResolver, Bundle args,
                                            ListResultListener<PhotoDirectory> listener) {
        // Each call creates a new task, so two calls start two independent scans.
        PhotoScannerTask photoLoaderTask = new PhotoScannerTask(contentResolver, args, listener);
        photoLoaderTask.execute();
    }

    /**
     * 加载文档
     */
    public static void loadDocuments(ContentResolver contentResolver, List<FileType> types,
                                     Comparator<Document> comparator, DocumentResultListener listener) {
        DocScannerTask docLoaderTask = new DocScannerTask(contentResolver, types, comparator, listener);
        docLoaderTask.execute();
    }

    /**
     * 在后台线程中执行文档扫描任务的 reset
     */
    public static void scanInBackground(ContentResolver cr) {
        // This task gets only the ContentResolver, with no types, comparator or listener.
        final DocScannerTask task = new DocScannerTask(cr);
        // A new thread is started on every call, and the caller does not wait for reset() to
        // finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.reset();
            }
        }).start();
    }
}

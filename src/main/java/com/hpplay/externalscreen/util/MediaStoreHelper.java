/*
 * Static entry points that start media scans: getDocs and getDirs each build a new scanner task
 * from the caller's resolver, filters and callback and execute it. Since both return nothing, the
 * callback is the only way their results come back. preLoadDoc instead runs a document task's
 * loadToMemory on a new plain thread and reports nothing.
 */
package com.hpplay.externalscreen.util;

import android.content.ContentResolver;
import android.os.Bundle;

import com.hpplay.externalscreen.filescanner.cursors.DocScannerTask;
import com.hpplay.externalscreen.filescanner.cursors.FileMapResultCallback;
import com.hpplay.externalscreen.filescanner.cursors.FileResultCallback;
import com.hpplay.externalscreen.filescanner.cursors.PhotoScannerTask;
import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.FileType;
import com.hpplay.externalscreen.filescanner.models.PhotoDirectory;

import java.util.Comparator;
import java.util.List;

public class MediaStoreHelper {

    public static void getDocs(ContentResolver resolver, List<FileType> includeFilter, Comparator<Document> comparator,
                           final FileMapResultCallback resultCallback){
        new DocScannerTask(resolver, includeFilter, comparator, resultCallback).execute();
    }

    /**
     * The thread is not kept, so callers cannot join or cancel it.
     */
    public static void preLoadDoc(ContentResolver resolver){
        final DocScannerTask docScannerTask = new DocScannerTask(resolver);
        new Thread(new Runnable() {
            @Override
            public void run() {
                docScannerTask.loadToMemory();
            }
        }).start();
    }

    public static void getDirs(ContentResolver resolver, Bundle args, final FileResultCallback<PhotoDirectory> resultCallback){
        new PhotoScannerTask(resolver, args, resultCallback).execute();
    }
}

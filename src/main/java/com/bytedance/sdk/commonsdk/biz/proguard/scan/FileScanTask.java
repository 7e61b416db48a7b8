/*
 * Collects matching files under one folder on a new thread and hands them to ScanCallback on the
 * main thread. setRecursive decides whether collect walks subfolders. start wraps the found files
 * as EssFile entries, checks those whose absolute path is in the selection copy, sorts them with
 * FileComparator and posts the list with the queried path.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.scan;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.commonsdk.biz.proguard.selectable.ScanCallback;
import com.zenbetro.filepicker.model.EssFile;
import com.zenbetro.filepicker.model.EssFileSearchFilter;
import com.zenbetro.filepicker.model.FileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Scans a folder (and, when recursive, its subfolders) on a worker thread for files with the given
 * extensions, checks those already selected, orders them newest first and hands them to the
 * callback on the main thread.
 */
public class FileScanTask {
    private final List<EssFile> selectedFiles;
    private final String queryPath;
    private final String[] types;
    private final ScanCallback callback;
    private boolean recursive;

    public FileScanTask(List<EssFile> selectedFiles, String queryPath, String[] types, int sortType, ScanCallback callback) {
        // Copied, so later edits to the caller's list cannot change which files get checked
        // mid-scan.
        this.selectedFiles = new ArrayList<>(selectedFiles);
        this.queryPath = queryPath;
        this.types = types;
        this.callback = callback;
    }

    /**
     * Read by the worker thread; set it before start, which makes the write visible to that
     * thread.
     */
    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public void start() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<File> found = new ArrayList<>();
            // With a null path nothing is collected, and the callback still gets an empty list.
            if (queryPath != null) {
                collect(new File(queryPath), found);
            }
            List<EssFile> files = EssFile.getEssFileList(found);
            for (EssFile file : files) {
                for (EssFile selected : selectedFiles) {
                    if (selected.getAbsolutePath().equals(file.getAbsolutePath())) {
                        file.setChecked(true);
                        break;
                    }
                }
            }
            Collections.sort(files, new FileComparator());
            main.post(() -> callback.onScanResult(queryPath, files));
        }, "FileScanTask").start();
    }

    private void collect(File dir, List<File> out) {
        File[] matches = dir.listFiles(new EssFileSearchFilter(types, ""));
        // listFiles gives null for a path that is not a readable folder; that folder then adds
        // nothing.
        if (matches != null) {
            for (File f : matches) {
                if (f.isFile()) {
                    out.add(f);
                }
            }
        }
        if (!recursive) {
            return;
        }
        File[] children = dir.listFiles(File::isDirectory);
        if (children != null) {
            for (File child : children) {
                collect(child, out);
            }
        }
    }
}

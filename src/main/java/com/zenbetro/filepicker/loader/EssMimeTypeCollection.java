/*
 * Starts file scans for the configured suffixes and hands the results to the attached callback.
 * Each load raises a generation number. The result handler delivers only when its number is still
 * the latest, a callback is attached and the host fragment is added, so results of older scans and
 * results after detach are dropped. attach must come before load, which otherwise does nothing.
 */
package com.zenbetro.filepicker.loader;

import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.commonsdk.biz.proguard.scan.FileScanTask;
import com.zenbetro.filepicker.FilePickerConfig;
import com.zenbetro.filepicker.model.EssFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 按文件类型扫描手机存储：结果在主线程交给 Callback；detach 之后到达的结果丢弃。
 */
public class EssMimeTypeCollection {

    public interface Callback {
        void onScanStart();

        void onScanResult(List<EssFile> files);
    }

    private Fragment host;
    private Callback callback;
    /** Counts loads, so only the latest one answers. */
    private int generation;

    public void attach(Fragment host, Callback callback) {
        this.host = host;
        this.callback = callback;
    }

    /**
     * Scans path (the shared storage when null), into its subfolders when recursive, for the
     * configured suffixes.
     */
    public void load(String path, boolean recursive, int sortType, int loaderId) {
        // Without attach, or after detach, no scan starts and onScanStart is not called.
        if (callback == null) {
            return;
        }
        String root = path != null ? path : Environment.getExternalStorageDirectory().getAbsolutePath();
        List<String> suffixes = FilePickerConfig.getInstance().suffixes;
        // "ppt" also finds ".pptx"; FilePickerConfig sorts both under one type.
        String[] types = new String[suffixes.size() * 2];
        // Makes two entries per suffix: suffixes ["pdf", "doc"] give ".pdf", ".pdfx", ".doc" and
        // ".docx" at indexes 0 to 3.
        for (int i = 0; i < suffixes.size(); i++) {
            types[2 * i] = "." + suffixes.get(i);
            types[2 * i + 1] = "." + suffixes.get(i) + "x";
        }
        // This value is captured by the lambda; a later load raises generation, so this load's
        // result no longer matches.
        final int current = ++generation;
        callback.onScanStart();
        FileScanTask task = new FileScanTask(new ArrayList<>(), root, types, sortType, (scanned, files) -> {
            if (callback != null && current == generation && host != null && host.isAdded()) {
                callback.onScanResult(files);
            }
        });
        task.setRecursive(recursive);
        task.start();
    }

    public void detach() {
        host = null;
        callback = null;
    }
}

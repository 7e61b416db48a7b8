/*
 * Shows the scan results of one file type. It reuses the list fragment's arguments and scan flow
 * and adds its own type and lazy-load flag. Every result is filtered through FilePickerConfig
 * before the base list sees it.
 */
package com.zenbetro.filepicker.fragment;

import android.os.Bundle;

import com.zenbetro.filepicker.FilePickerConfig;
import com.zenbetro.filepicker.model.EssFile;

import java.util.List;

/**
 * 某一类型文件的列表（如 PDF 页签）：扫描结果只留这一类型。
 */
public class FileTypeListFragment extends FileAllListFragment {

    private static final String KEY_FILE_TYPE = "ARG_File_Type";
    private static final String KEY_LAZY_LOAD = "ARG_Lazy_Load";

    private String fileType;

    public static FileTypeListFragment newInstance(String fileType, boolean isSingle, int maxCount,
                                                   int sortBy, int loaderId, boolean lazyLoad) {
        FileTypeListFragment fragment = new FileTypeListFragment();
        // Starts from the base fragment's argument bundle so that the base onCreate finds its own
        // keys, then adds the two extra ones.
        Bundle args = FileAllListFragment.newInstance(isSingle, maxCount, sortBy, loaderId).getArguments();
        args.putString(KEY_FILE_TYPE, fileType);
        args.putBoolean(KEY_LAZY_LOAD, lazyLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are read after super.onCreate, so this argument's lazyLoad is the value kept,
        // whatever the base set.
        if (getArguments() != null) {
            fileType = getArguments().getString(KEY_FILE_TYPE);
            lazyLoad = getArguments().getBoolean(KEY_LAZY_LOAD);
        }
    }

    @Override
    public void onScanResult(List<EssFile> files) {
        // Filtering runs on each result before the base handles it.
        super.onScanResult(FilePickerConfig.getInstance().filesOfType(files, fileType));
    }
}

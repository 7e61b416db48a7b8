/*
 * Keeps one shared registry of document file types, each with a name, suffixes and a drawable
 * icon. It also holds a selected type and an other type built from DocumentTabConfig, and a page
 * size that defaults to 30. Callers get the instance and call init to fill the list. They call
 * setSelectedType and setOtherType before reading those types, because each getter returns null
 * until its setter has run.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.filescanner;

import android.os.Build;

import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.filescanner.models.FileType;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class FileTypeManager {

    private static FileTypeManager instance;

    /**
     * Keeps insertion order, so getFileTypes lists PDF, DOC, PPT, then XLS when present, then TXT.
     */
    private LinkedHashSet<FileType> fileTypes = new LinkedHashSet<>(); //文件类型集合

    private FileType otherType;
    private FileType selectedType;

    private int pageSize = 30;

    private void initFileTypes() {
        // 创建多个文件类型实例，并设置后缀和图标
        FileType pdfType = new FileType("PDF", new String[]{"pdf"}, getIconResource("PDF"));
        fileTypes.add(pdfType);
        FileType wordType = new FileType("DOC", new String[]{"doc", "docx","dot","dotx"}, getIconResource("DOC"));
        fileTypes.add(wordType);
        FileType pptType = new FileType("PPT", new String[]{"ppt", "pptx"}, getIconResource("PPT"));
        fileTypes.add(pptType);
        // On API 26 and above the list ends up with four types.
        if (Build.VERSION.SDK_INT < 26) {
            // Android 8.0 (API 26) 及以上不添加 xls 类型
            FileType excelType = new FileType("XLS", new String[]{"xls", "xlsx"}, getIconResource("XLS"));
            fileTypes.add(excelType);
        }
        FileType t = new FileType("TXT", new String[]{"txt"}, getIconResource("TXT"));
        fileTypes.add(t);
    }


    public static FileTypeManager getInstance() {
        // The instance is created on the first call, and its list stays empty until init runs.
        if (instance == null) {
            instance = new FileTypeManager();
        }
        return instance;
    }

    /**
     * Reads DocumentTabConfig when called, so later changes to DocumentTabConfig need another call. The icon
     * resource is 0.
     */
    public void setSelectedType() {
        selectedType = new FileType(DocumentTabConfig.selectedTypeName, DocumentTabConfig.typeSuffixes, 0);
    }

    /**
     * Also reads DocumentTabConfig.typeSuffixes when called, and its icon resource is 0 too.
     */
    public void setOtherType() {
        otherType = new FileType(DocumentTabConfig.otherTypeName, DocumentTabConfig.typeSuffixes, 0);
    }


    public FileType getSelectedType() {
        return selectedType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getIconResource(String fileType) {
        switch (fileType) {
            case "PDF":
                return R.drawable.icon_pdf;
            case "DOC":
                return R.drawable.icon_word;
            case "PPT":
                return R.drawable.icon_ppt;
            case "XLS":
                return R.drawable.icon_excel;
            case "TXT":
                return R.drawable.icon_txt;

            // Unknown names fall back to the text icon, so getIconResource("ZIP") returns the same
            // drawable as "TXT".
            default:
                return R.drawable.icon_txt;
        }
    }

    public ArrayList<FileType> getFileTypes() {
        // Returns a new list, so changes made by the caller do not alter the registry.
        return new ArrayList<>(fileTypes);
    }

    public FileType getOtherType() {
        return otherType;
    }

    public void init() {
        initFileTypes();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}

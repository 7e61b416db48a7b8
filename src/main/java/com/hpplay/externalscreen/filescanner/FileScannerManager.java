/*
 * Holds, in one process-wide instance, the document categories that the scanners sort files into,
 * plus the optional ALL and LAST_USE categories and a day-range setting. Callers register
 * categories first (supportAllDoc, addAllFileType). DocScannerTask then reads them through
 * getFileTypes and getAllFileType while it classifies each file.
 */
package com.hpplay.externalscreen.filescanner;

import android.os.Build;

import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.filescanner.models.FileType;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class FileScannerManager {

    private static FileScannerManager fileManager;
    private FileType allFileType;
    private FileType lastUseFileType;
    /**
     * Insertion order is kept, and DocScannerTask's getFileType returns the first category whose
     * extension matches, so PDF, DOC, PPT, XLS, TXT is also the match order.
     */
    private LinkedHashSet<FileType> fileTypes = new LinkedHashSet<>();
    private int dayDate = 30;   //默认时间，30天

    public static FileScannerManager getInstance() {
        if (fileManager == null) fileManager = new FileScannerManager();
        return fileManager;
    }

    public ArrayList<FileType> getFileTypes() {
        // Returns a copy, so callers cannot change the registered set through it.
        return new ArrayList<>(fileTypes);
    }

    public int getDayDate() {
        return dayDate;
    }

    //设置支持的天数范围
    public void supportDateDoc(int date) {
        this.dayDate = date;
    }

    public void supportAllDoc() {
        // Until this runs no categories exist, and DocScannerTask drops every MediaStore row
        // because no FileType matches.
        addDocTypes();
    }

    public void addAllFileType() {
        // allFileType stays null until this is called; DocScannerTask adds the ALL key to its
        // batches only when it is set.
        allFileType = new FileType(FileScannerConst.ALL, FileScannerConst.allDocExtensions, 0);
    }

    public void addLastUseFileType() {
        lastUseFileType = new FileType(FileScannerConst.LAST_USE, FileScannerConst.allDocExtensions, 0);
    }

    public FileType getAllFileType() {
        return allFileType;
    }

    public FileType getLastUseFileType() {
        return lastUseFileType;
    }

    private void addDocTypes() {
        fileTypes.add(new FileType(FileScannerConst.PDF, new String[]{"pdf"}, getDrawableWithTitle(FileScannerConst.PDF)));
        fileTypes.add(new FileType(FileScannerConst.DOC, new String[]{"doc", "docx", "dot", "dotx"}, getDrawableWithTitle(FileScannerConst.DOC)));
        fileTypes.add(new FileType(FileScannerConst.PPT, new String[]{"ppt", "pptx"}, getDrawableWithTitle(FileScannerConst.PPT)));
        // The XLS category is registered only below API 26. The scanners separately drop
        // .xls/.xlsx files from API 26 on.
        if (Build.VERSION.SDK_INT < 26) {
            fileTypes.add(new FileType(FileScannerConst.XLS, new String[]{"xls", "xlsx"}, getDrawableWithTitle(FileScannerConst.XLS)));
        }
        fileTypes.add(new FileType(FileScannerConst.TXT, new String[]{"txt"}, getDrawableWithTitle(FileScannerConst.TXT)));
    }


    public int getDrawableWithTitle(String title) {
        switch (title) {
            case FileScannerConst.PDF:
                return R.drawable.icon_pdf;
            case FileScannerConst.DOC:
                return R.drawable.icon_word;
            case FileScannerConst.PPT:
                return R.drawable.icon_ppt;
            case FileScannerConst.XLS:
                return R.drawable.icon_excel;
            case FileScannerConst.TXT:
                return R.drawable.icon_txt;
            // Any unknown title gets the same text icon as TXT.
            default:
                return R.drawable.icon_txt;
        }
    }
}

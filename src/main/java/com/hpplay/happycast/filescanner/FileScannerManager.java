/*
 * Keeps one shared set of document categories, each with the extensions it matches and an icon. It
 * also holds the two aggregate categories, all files and last used, plus a day count. Callers set
 * these up through the support and add methods, and the getters return whatever has been built so
 * far. The aggregate getters return null until their add method has run.
 */
package com.hpplay.happycast.filescanner;

import com.hpplay.happycast.R;
import com.hpplay.externalscreen.filescanner.models.FileType;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class FileScannerManager {

    /**
     * A LinkedHashSet keeps categories in insertion order: PDF, DOC, PPT, XLS, TXT.
     */
    private LinkedHashSet<FileType> fileTypes = new LinkedHashSet<>();

    /**
     * Created lazily by the first getInstance call and then reused for every later call.
     */
    private static FileScannerManager fileManager;


    private FileType allFileType;
    /**
     * Defaults to 30 until supportDateDoc replaces it.
     */
    private int dayDate = 30;

    private FileType lastUseFileType;

    public static FileScannerManager getInstance() {
        if (fileManager == null) {
            fileManager = new FileScannerManager();
        }
        return fileManager;
    }

    public ArrayList<FileType> getFileTypes() {
        // Returns a fresh list, so callers can reorder or trim it without touching the shared set.
        return new ArrayList<>(fileTypes);
    }

    public int getDayDate() {
        return dayDate;
    }

    public void supportDateDoc(int date) {
        this.dayDate = date;
    }

    public void supportAllDoc() {
        addDocTypes();
    }

    public void addAllFileType() {
        // Covers every document extension and passes 0 as its icon instead of a drawable resource.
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
        fileTypes.add(new FileType(FileScannerConst.XLS, new String[]{"xls", "xlsx"}, getDrawableWithTitle(FileScannerConst.XLS)));
        fileTypes.add(new FileType(FileScannerConst.TXT, new String[]{"txt"}, getDrawableWithTitle(FileScannerConst.TXT)));

    }

    /**
     * Any title outside the five categories, such as "ALL", falls back to icon_txt.
     */
    public int getDrawableWithTitle(String title) {
        int resourceId = R.drawable.icon_txt;
        switch (title) {
            case FileScannerConst.PDF:
                resourceId = R.drawable.icon_pdf;
                break;
            case FileScannerConst.DOC:
                resourceId = R.drawable.icon_word;
                break;
            case FileScannerConst.PPT:
                resourceId = R.drawable.icon_ppt;
                break;
            case FileScannerConst.XLS:
                resourceId = R.drawable.icon_excel;
                break;
            case FileScannerConst.TXT:
                resourceId = R.drawable.icon_txt;
                break;
        }
        return resourceId;
    }


}

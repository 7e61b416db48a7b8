/*
 * Shared keys, media-type codes, category titles and extension lists for the file scanners.
 */
package com.hpplay.externalscreen.filescanner;

import com.hpplay.common.util.Utils;
import com.hpplay.externalscreen.R;

public class FileScannerConst {
    public static final String EXTRA_BUCKET_ID = "EXTRA_BUCKET_ID";
    public static final String EXTRA_FILE_TYPE = "EXTRA_FILE_TYPE";
    public static final String ALL_PHOTOS_BUCKET_ID = "ALL_PHOTOS_BUCKET_ID";
    public static final int MEDIA_TYPE_IMAGE = 1;   //MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
    /**
     * Value 2 is this app's video code; PhotoScannerTask maps it to MediaStore's own video
     * constant rather than passing it into the query.
     */
    public static final int MEDIA_TYPE_VIDEO = 2;
    public static final int REQUEST_CODE_MEDIA_DETAIL = 233;

    /**
     * Both labels are read from resources when the class is first loaded, so Utils.getContext()
     * must already return a usable context by then.
     */
    public static final String LAST_USE = Utils.getContext().getResources().getString(R.string.last_use);
    public static final String ALL = Utils.getContext().getResources().getString(R.string.all_file);

    public static final String PDF = "PDF";
    public static final String DOC = "DOC";
    public static final String PPT = "PPT";
    public static final String XLS = "XLS";
    public static final String TXT = "TXT";

    //所有文档格式，用于默认搜索文档展示
    public static String[] allDocExtensions = new String[]{"pdf", "ppt", "pptx", "xls", "xlsx", "doc", "docx", "dot", "dotx", "txt"};
}
